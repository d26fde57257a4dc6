// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo: one row
// of the logged-in user's conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.IMStore;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ConversationInfo {
    private final String id;
    private final String conversationId;
    private final boolean group;
    private final String title;
    private final int unRead;
    private final V2TIMMessage lastMessage;

    public ConversationInfo(IMStore.Conversation conversation) {
        id = conversation.getId();
        conversationId = conversation.getConversationID();
        group = conversation.getType() == IMStore.GROUP;
        title = conversation.getTitle();
        unRead = conversation.getUnread();
        lastMessage = conversation.getLastMessage();
    }

    /** The peer user id, or the group id. */
    public String getId() {
        return id;
    }

    /** "c2c_<userID>" or "group_<groupID>", as V2TIMConversationManager.deleteConversation takes it. */
    public String getConversationId() {
        return conversationId;
    }

    public boolean isGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public int getUnRead() {
        return unRead;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
