// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.config.GeneralConfig: takes the general settings; the stand-in uses none.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    public void setShowRead(boolean showRead) {
    }

    public void setAppCacheDir(String appCacheDir) {
    }

    public void setTestEnv(boolean testEnv) {
    }
}
