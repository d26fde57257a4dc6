// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI: the
// message rows of a chat (avatar, sender name, text), styled by the setters.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub is a plain LinearLayout that rebuilds every row on each change, where TUIKit's
 * MessageLayoutUI is a RecyclerView that recycles rows.
 */
public class MessageLayoutUI extends LinearLayout {
    private int mAvatar;
    private int mAvatarRadius;
    private int[] mAvatarSize = {40, 40};
    private int mNameFontSize = 12;
    private int mNameFontColor = Color.GRAY;
    private int mChatContextFontSize = 15;
    private List<V2TIMMessage> mMessages = new ArrayList<>();
    private ChatInfo mChatInfo;

    public MessageLayoutUI(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAvatar(int resId) {
        mAvatar = resId;
        rebuild();
    }

    public void setAvatarRadius(int radius) {
        mAvatarRadius = radius;
        rebuild();
    }

    public void setAvatarSize(int[] size) {
        if (size != null && size.length == 2) mAvatarSize = size;
        rebuild();
    }

    public void setNameFontSize(int size) {
        mNameFontSize = size;
        rebuild();
    }

    public void setNameFontColor(int color) {
        mNameFontColor = color;
        rebuild();
    }

    public void setChatContextFontSize(int size) {
        mChatContextFontSize = size;
        rebuild();
    }

    /** Shows these messages, oldest first: one row each, the user's own on the right. */
    public void setMessages(List<V2TIMMessage> messages, ChatInfo chatInfo) {
        mMessages = messages;
        mChatInfo = chatInfo;
        rebuild();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void rebuild() {
        removeAllViews();
        for (V2TIMMessage msg : mMessages) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(dp(8), dp(6), dp(8), dp(6));
            row.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            texts.setPadding(dp(6), 0, dp(6), 0);
            TextView name = new TextView(getContext());
            boolean peer = !msg.isSelf() && mChatInfo != null && mChatInfo.getType() == 1 && !TextUtils.isEmpty(mChatInfo.getChatName());
            name.setText(peer ? mChatInfo.getChatName() : msg.getSender());
            name.setTextSize(mNameFontSize);
            name.setTextColor(mNameFontColor);
            texts.addView(name);
            TextView content = new TextView(getContext());
            content.setText(MessageInfoUtil.getDisplayString(msg));
            content.setTextSize(mChatContextFontSize);
            texts.addView(content);
            ImageView avatar = new ImageView(getContext());
            if (mAvatar != 0) avatar.setImageResource(mAvatar);
            avatar.setClipToOutline(true);
            avatar.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dp(mAvatarRadius));
                }
            });
            LayoutParams avatarParams = new LayoutParams(dp(mAvatarSize[0]), dp(mAvatarSize[1]));
            if (msg.isSelf()) {
                row.addView(texts);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(texts);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
