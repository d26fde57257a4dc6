// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout: the
// logged-in user's conversations, one row each (title, last message, time, unread count), latest first.
// It opens nothing itself: clicks and long clicks go to the listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.IMStore;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * Unlike TUIKit's ConversationListLayout, which is a RecyclerView whose rows come from an adapter
 * that other code fills, this stub is a LinearLayout that reads the conversations from IMStore
 * itself, rebuilding every row when attached, when a text size or the unread dot setting changes,
 * and on each IMStore notification.
 */
public class ConversationListLayout extends LinearLayout {
    private int mTopTextSize = 16;
    private int mBottomTextSize = 12;
    private int mDateTextSize = 10;
    private boolean mDisableUnreadDot;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private final IMStore.Listener mListener = () -> {
        if (Looper.myLooper() == Looper.getMainLooper()) refresh();
        else post(this::refresh);
    };

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setItemTopTextSize(int size) {
        mTopTextSize = size;
        refresh();
    }

    public void setItemBottomTextSize(int size) {
        mBottomTextSize = size;
        refresh();
    }

    public void setItemDateTextSize(int size) {
        mDateTextSize = size;
        refresh();
    }

    /** Ignored: the rows have no avatar. */
    public void setItemAvatarRadius(int radius) {
    }

    public void disableItemUnreadDot(boolean disable) {
        mDisableUnreadDot = disable;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Rebuilds the rows from the logged-in user's conversations. */
    public void refresh() {
        removeAllViews();
        IMStore store = IMStore.getInstance();
        int position = 0;
        for (IMStore.Conversation conversation : store.getConversations(store.getLoginUser())) {
            final ConversationInfo info = new ConversationInfo(conversation);
            final int index = position++;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(info.getTitle());
            title.setTextSize(mTopTextSize);
            title.setTextColor(Color.BLACK);
            texts.addView(title);
            TextView last = new TextView(getContext());
            last.setText(MessageInfoUtil.getDisplayString(info.getLastMessage()));
            last.setTextSize(mBottomTextSize);
            last.setSingleLine(true);
            last.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(last);
            row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView date = new TextView(getContext());
            if (info.getLastMessage() != null) date.setText(DateFormat.format("MM-dd HH:mm", info.getLastMessage().getTimestamp() * 1000));
            date.setTextSize(mDateTextSize);
            row.addView(date);
            TextView unread = new TextView(getContext());
            unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(dp(5), 0, dp(5), 0);
            unread.setVisibility(info.getUnRead() > 0 && !mDisableUnreadDot ? VISIBLE : GONE);
            row.addView(unread);
            row.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, index, info);
            });
            row.setOnLongClickListener(v -> {
                if (mOnItemLongClickListener == null) return false;
                mOnItemLongClickListener.onItemLongClick(v, index, info);
                return true;
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IMStore.getInstance().addListener(mListener);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        IMStore.getInstance().removeListener(mListener);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }
}
