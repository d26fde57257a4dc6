// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.IMEventListener: told of each new message
// that reaches the logged-in user (added with TUIKit.addIMEventListener).
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public class IMEventListener {
    public void onNewMessage(V2TIMMessage msg) {
    }
}
