// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.utils.TUIKitConstants: the custom message version.
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    public static String version = "1";
}
