package com.briverex.kindergarten.ui.msg.thirdpush;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

/**
 * 配置消息面板界面
 */
public class ConversationLayoutHelper {
	/**
	 * Sets text sizes and the avatar corner radius on the conversation list items.
	 */
	public static void customizeConversation(final ConversationLayout layout) {
		ConversationListLayout listLayout = layout.getConversationList();
		//设置列表项Title文字大小
		listLayout.setItemTopTextSize(16);

		//设置列表项BottomText文字大小
		listLayout.setItemBottomTextSize(12);
		//设置列表项时间文字大小
		listLayout.setItemDateTextSize(10);

		//设置头像圆角
		listLayout.setItemAvatarRadius(5);

		// Passing false leaves the unread dot enabled on list items.
		listLayout.disableItemUnreadDot(false);
	}
}
