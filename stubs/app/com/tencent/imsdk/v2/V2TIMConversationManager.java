// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMConversationManager: deletes the logged-in
// user's conversations ("c2c_<userID>" or "group_<groupID>") in the in-memory IMStore.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        IMStore store = IMStore.getInstance();
        boolean deleted = store.deleteConversation(store.getLoginUser(), conversationID);
        if (callback == null) return;
        if (deleted) callback.onSuccess();
        else callback.onError(IMStore.ERR_INVALID_PARAMETERS, "no such conversation");
    }
}
