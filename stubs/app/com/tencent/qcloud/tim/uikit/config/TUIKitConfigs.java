// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.config.TUIKitConfigs: takes the configs; the stand-in uses none.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    public void setGeneralConfig(GeneralConfig generalConfig) {
    }

    /** The app sets no custom faces (null); the stand-in shows no face panel. */
    public void setCustomFaceConfig(Object customFaceConfig) {
    }
}
