// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout: a plain view showing the
// messages of its ChatInfo's conversation (title, message rows, input box and send button). While it
// is shown, the conversation is kept read for the logged-in user.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.IMStore;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {
    private final TextView mTitle;
    private final ScrollView mScrollView;
    private final MessageLayoutUI mMessageLayout;
    private final InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    private final IMStore.Listener mListener = () -> {
        if (Looper.myLooper() == Looper.getMainLooper()) refresh();
        else post(this::refresh);
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub builds its views in the constructor, while TUIKit's ChatLayout lays itself out in
     * initDefault, which this stub lacks.
     */
    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(17);
        mTitle.setPadding(0, 24, 0, 24);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mScrollView = new ScrollView(context);
        mMessageLayout = new MessageLayoutUI(context);
        mScrollView.addView(mMessageLayout);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        mInputLayout.getSendButton().setOnClickListener(v -> sendText());
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo.getType() != IMStore.GROUP) IMStore.getInstance().setUserName(chatInfo.getId(), chatInfo.getChatName());
        mTitle.setText(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        refresh();
    }

    public MessageLayoutUI getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    private boolean isGroup() {
        return mChatInfo.getType() == IMStore.GROUP;
    }

    /** Marks the conversation read and shows its messages. */
    private void refresh() {
        IMStore store = IMStore.getInstance();
        String user = store.getLoginUser();
        if (mChatInfo == null || user == null) return;
        int type = isGroup() ? IMStore.GROUP : IMStore.C2C;
        store.markRead(user, type, mChatInfo.getId());
        mMessageLayout.setMessages(store.getMessages(user, type, mChatInfo.getId()), mChatInfo);
        mScrollView.post(() -> mScrollView.fullScroll(FOCUS_DOWN));
    }

    /**
     * Only typed text can be sent in this stub, while TUIKit's input area also sends pictures,
     * voice and files.
     */
    private void sendText() {
        String text = mInputLayout.getInputText().getText().toString().trim();
        if (mChatInfo == null || text.isEmpty()) return;
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(msg, isGroup() ? null : mChatInfo.getId(), isGroup() ? mChatInfo.getId() : null,
                0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        mInputLayout.getInputText().setText("");
                        refresh();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(code == IMStore.ERR_GROUP_MUTED ? "全员禁言中" : desc);
                    }
                });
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
}
