// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMOfflinePushManager: there is no offline push
// server on this device, so foreground/background reports are only answered.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    public void doForeground(V2TIMCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
