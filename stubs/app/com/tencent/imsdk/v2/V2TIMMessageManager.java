// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessageManager: builds and sends messages
// through the in-memory IMStore.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data));
    }

    /** Sends as the logged-in user to receiver (one-to-one) or groupID; returns the message id. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        IMStore store = IMStore.getInstance();
        int code = store.send(store.getLoginUser(), message, receiver, groupID);
        if (callback != null) {
            if (code == 0) {
                callback.onProgress(100);
                callback.onSuccess(message);
            } else {
                callback.onError(code, "send message failed");
            }
        }
        return code == 0 ? message.getMsgID() : null;
    }
}
