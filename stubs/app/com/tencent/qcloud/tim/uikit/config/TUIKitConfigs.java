// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.config.TUIKitConfigs: keeps the configs it is given.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private GeneralConfig generalConfig;
    private Object customFaceConfig;

    public void setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }

    /** The app sets no custom faces (null); the stand-in shows no face panel. */
    public void setCustomFaceConfig(Object customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
    }
}
