// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout: a plain
// scrolling view around the ConversationListLayout.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout mConversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub has only the list in a ScrollView, with no title bar, unlike TUIKit's
     * ConversationLayout.
     */
    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        mConversationList = new ConversationListLayout(context);
        scrollView.addView(mConversationList);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the logged-in user's conversations into the list. */
    public void initDefault() {
        mConversationList.refresh();
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }
}
