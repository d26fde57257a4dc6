// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMManager: login and the managers, working on the
// in-memory IMStore instead of the SDK's native library and Tencent's server.
package com.tencent.imsdk.v2;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager sInstance = new V2TIMManager();
    private static final V2TIMGroupManager sGroupManager = new V2TIMGroupManager();
    private static final V2TIMMessageManager sMessageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager sConversationManager = new V2TIMConversationManager();
    private static final V2TIMOfflinePushManager sOfflinePushManager = new V2TIMOfflinePushManager();

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return sGroupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return sMessageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return sConversationManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return sOfflinePushManager;
    }

    /** The stand-in's own version. */
    public String getVersion() {
        return "1.0.0";
    }

    /** Makes userID the current user; the user signature is not checked (there is no server). */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            if (callback != null) callback.onError(IMStore.ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        IMStore.getInstance().login(userID);
        if (callback != null) callback.onSuccess();
    }

    public int getLoginStatus() {
        return getLoginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return IMStore.getInstance().getLoginUser();
    }

    /** The owner dissolves a group. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        int code = IMStore.getInstance().dismissGroup(getLoginUser(), groupID);
        if (callback == null) return;
        if (code == 0) callback.onSuccess();
        else callback.onError(code, "dismiss group failed");
    }
}
