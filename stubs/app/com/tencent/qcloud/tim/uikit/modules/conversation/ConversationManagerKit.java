// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit: the
// logged-in user's unread total and its watchers.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.IMStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {
    private static final ConversationManagerKit sInstance = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();

    private ConversationManagerKit() {
        IMStore.getInstance().addListener(() -> {
            int total = getUnreadTotal();
            for (MessageUnreadWatcher watcher : mUnreadWatchers) watcher.updateUnread(total);
        });
    }

    public static ConversationManagerKit getInstance() {
        return sInstance;
    }

    /** Adds a watcher and tells it the current total; it is told again on every change. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher == null || mUnreadWatchers.contains(watcher)) return;
        mUnreadWatchers.add(watcher);
        watcher.updateUnread(getUnreadTotal());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    public int getUnreadTotal() {
        IMStore store = IMStore.getInstance();
        return store.getUnreadTotal(store.getLoginUser());
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
