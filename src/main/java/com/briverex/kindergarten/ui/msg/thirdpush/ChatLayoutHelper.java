package com.briverex.kindergarten.ui.msg.thirdpush;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.briverex.kindergarten.R;

/**
 * 配置聊天窗口界面
 */
public class ChatLayoutHelper {

    private static final String TAG = "ChatLayoutHelper";
    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * Applies the default avatar, the avatar corner radius, a 48x48 avatar size, and the name and
     * message font sizes. The layout must already provide its message layout.
     */
    public void customizeChatLayout(final ChatLayout layout) {

        MessageLayoutUI messageLayout = layout.getMessageLayout();
        messageLayout.setAvatar(R.mipmap.ic_default_boy_header);
        messageLayout.setAvatarRadius( 50);
        messageLayout.setAvatarSize(new int[]{48, 48});

        //昵称大小
        messageLayout.setNameFontSize(12);
        // ARGB value with the alpha byte at 0xFF, so the name colour is fully opaque.
        messageLayout.setNameFontColor(0xFF8B5A2B);

        //消息字体大小
        messageLayout.setChatContextFontSize(15);

        layout.getInputLayout();
    }
}
