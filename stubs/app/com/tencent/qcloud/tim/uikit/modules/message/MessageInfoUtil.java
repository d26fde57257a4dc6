// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil: builds custom
// messages and the text a message is shown as.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
    }

    /** The text of a text message; for a custom (MessageCustom) message its user and content. */
    public static String getDisplayString(V2TIMMessage msg) {
        if (msg == null) return "";
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) return msg.getTextElem().getText();
        String data = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
        try {
            MessageCustom custom = new Gson().fromJson(data, MessageCustom.class);
            if (custom != null && custom.content != null) return (custom.opUser != null ? custom.opUser : "") + custom.content;
        } catch (RuntimeException e) {
            // 不是 MessageCustom，原样显示
        }
        return data;
    }
}
