// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout: a text box
// and a send button (ChatLayout sends what is typed).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {
    private final EditText mInputText;
    private final Button mSendButton;

    /**
     * This stub has only a text box and a send button, without TUIKit's emoji, voice and more
     * panels.
     */
    public InputLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mInputText = new EditText(context);
        mInputText.setHint("输入消息");
        addView(mInputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputText() {
        return mInputText;
    }

    public Button getSendButton() {
        return mSendButton;
    }
}
