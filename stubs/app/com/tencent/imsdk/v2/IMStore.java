// Not an SDK class: the in-memory store behind the IM SDK stand-in. It stands in for Tencent's IM server
// and the SDK's local database: one per process, holding every user's conversations, groups and
// messages, so users who log in one after another on this device each see their own.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMStore {
    public static final int C2C = 1;
    public static final int GROUP = 2;

    // error codes as the SDK names them
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_NO_PERMISSION = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_GROUP_MUTED = 10017;

    /** Told after every change; onNewMessage only for a message that reached the logged-in user. */
    public interface Listener {
        void onChanged();

        default void onNewMessage(V2TIMMessage msg) {
        }
    }

    /** One user's conversation: a peer user (C2C) or a group, with that user's unread count. */
    public class Conversation {
        final int type;
        final String id;
        int from;
        int unread;
        long seq;
        V2TIMMessage last;

        Conversation(int type, String id, int from) {
            this.type = type;
            this.id = id;
            this.from = from;
        }

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getConversationID() {
            return conversationID(type, id);
        }

        public int getUnread() {
            return unread;
        }

        public V2TIMMessage getLastMessage() {
            return last;
        }

        /** Group name, or the name the peer user was last opened under, else the id. */
        public String getTitle() {
            synchronized (IMStore.this) {
                String title = type == GROUP ? (groups.containsKey(id) ? groups.get(id).getGroupName() : null) : names.get(id);
                return title == null || title.isEmpty() ? id : title;
            }
        }
    }

    private static final IMStore sInstance = new IMStore();

    private String loginUser;
    private long seq;
    private int groupSeq;
    private final Map<String, List<V2TIMMessage>> threads = new HashMap<>();
    private final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static IMStore getInstance() {
        return sInstance;
    }

    public static String conversationID(int type, String id) {
        return (type == GROUP ? "group_" : "c2c_") + id;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Listener listener : listeners) listener.onChanged();
    }

    /** Forgets every user, group and message (the listeners stay). */
    public void reset() {
        synchronized (this) {
            loginUser = null;
            threads.clear();
            groups.clear();
            members.clear();
            conversations.clear();
            names.clear();
        }
        changed();
    }

    public void login(String userID) {
        synchronized (this) {
            loginUser = userID;
        }
        changed();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** Remembers the name a user is shown under in conversation lists. */
    public synchronized void setUserName(String userID, String name) {
        if (!isEmpty(userID) && !isEmpty(name)) names.put(userID, name);
    }

    private Conversation conversation(String user, int type, String id, int from) {
        Map<String, Conversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        Conversation c = map.get(conversationID(type, id));
        if (c == null && from >= 0) {
            c = new Conversation(type, id, from);
            map.put(c.getConversationID(), c);
        }
        return c;
    }

    private static String threadKey(int type, String id, String other) {
        if (type == GROUP) return "group_" + id;
        return id.compareTo(other) < 0 ? id + "|" + other : other + "|" + id;
    }

    /**
     * Sends msg from sender to a user (receiver) or a group (groupID): every member gets the message in
     * its conversation, unread for all but the sender. Returns 0 or an error code.
     */
    public int send(String sender, V2TIMMessage msg, String receiver, String groupID) {
        boolean reached;
        synchronized (this) {
            if (isEmpty(sender)) return ERR_NOT_LOGGED_IN;
            if (msg == null || msg.seq != 0) return ERR_INVALID_PARAMETERS;
            boolean group = !isEmpty(groupID);
            List<String> to;
            if (group) {
                V2TIMGroupInfo info = groups.get(groupID);
                if (info == null) return ERR_GROUP_NOT_FOUND;
                if (!members.get(groupID).contains(sender)) return ERR_NO_PERMISSION;
                if (info.isAllMuted() && !sender.equals(info.getOwner())) return ERR_GROUP_MUTED;
                to = new ArrayList<>(members.get(groupID));
            } else if (!isEmpty(receiver)) {
                to = sender.equals(receiver) ? Collections.singletonList(sender) : Arrays.asList(sender, receiver);
            } else {
                return ERR_INVALID_PARAMETERS;
            }
            msg.seq = ++seq;
            msg.msgID = "msg-" + msg.seq;
            msg.sender = sender;
            msg.groupID = group ? groupID : null;
            msg.timestamp = System.currentTimeMillis() / 1000;
            String key = group ? threadKey(GROUP, groupID, null) : threadKey(C2C, sender, receiver);
            List<V2TIMMessage> thread = threads.get(key);
            if (thread == null) {
                thread = new ArrayList<>();
                threads.put(key, thread);
            }
            thread.add(msg);
            for (String user : to) {
                String peer = group ? groupID : (user.equals(sender) ? receiver : sender);
                Conversation c = conversation(user, group ? GROUP : C2C, peer, thread.size() - 1);
                c.last = msg;
                c.seq = msg.seq;
                if (!user.equals(sender)) c.unread++;
            }
            reached = to.contains(loginUser) && !sender.equals(loginUser);
        }
        if (reached) {
            for (Listener listener : listeners) listener.onNewMessage(msg);
        }
        changed();
        return 0;
    }

    /** The messages of a user's conversation, oldest first (none before the user last deleted it). */
    public synchronized List<V2TIMMessage> getMessages(String user, int type, String id) {
        Conversation c = conversation(user, type, id, -1);
        if (c == null) return new ArrayList<>();
        List<V2TIMMessage> thread = threads.get(threadKey(type, id, user));
        return thread == null ? new ArrayList<>() : new ArrayList<>(thread.subList(c.from, thread.size()));
    }

    public void markRead(String user, int type, String id) {
        synchronized (this) {
            Conversation c = conversation(user, type, id, -1);
            if (c == null || c.unread == 0) return;
            c.unread = 0;
        }
        changed();
    }

    /** A user's conversations, the latest first. */
    public synchronized List<Conversation> getConversations(String user) {
        List<Conversation> list = new ArrayList<>();
        if (conversations.containsKey(user)) list.addAll(conversations.get(user).values());
        Collections.sort(list, (a, b) -> Long.compare(b.seq, a.seq));
        return list;
    }

    public synchronized int getUnreadTotal(String user) {
        int total = 0;
        for (Conversation c : getConversations(user)) total += c.unread;
        return total;
    }

    /** Removes a conversation from a user's list; its earlier messages stay hidden from that user. */
    public boolean deleteConversation(String user, String conversationID) {
        synchronized (this) {
            if (!conversations.containsKey(user) || conversations.get(user).remove(conversationID) == null) return false;
        }
        changed();
        return true;
    }

    /** Creates a group owned by owner with owner and the given members in it; returns its id. */
    public String createGroup(String owner, V2TIMGroupInfo info, List<String> memberIDs) {
        String id;
        synchronized (this) {
            id = isEmpty(info.getGroupID()) ? "@TGS#" + (++groupSeq) : info.getGroupID();
            if (groups.containsKey(id)) return null;
            V2TIMGroupInfo group = info.copy();
            group.setGroupID(id);
            group.setOwner(owner);
            groups.put(id, group);
            Set<String> set = new LinkedHashSet<>();
            set.add(owner);
            if (memberIDs != null) set.addAll(memberIDs);
            members.put(id, set);
        }
        changed();
        return id;
    }

    public synchronized List<V2TIMGroupInfo> getJoinedGroups(String user) {
        List<V2TIMGroupInfo> list = new ArrayList<>();
        for (V2TIMGroupInfo info : groups.values()) {
            if (members.get(info.getGroupID()).contains(user)) list.add(info.copy());
        }
        return list;
    }

    /** A copy of a group's profile, or null when there is no such group. */
    public synchronized V2TIMGroupInfo getGroupInfo(String groupID) {
        V2TIMGroupInfo info = groups.get(groupID);
        return info == null ? null : info.copy();
    }

    /** The owner changes the name and/or the mute-all flag that were set on info. */
    public int setGroupInfo(String user, V2TIMGroupInfo info) {
        synchronized (this) {
            V2TIMGroupInfo group = groups.get(info.getGroupID());
            if (group == null) return ERR_GROUP_NOT_FOUND;
            if (!group.getOwner().equals(user)) return ERR_NO_PERMISSION;
            if (info.nameSet) group.setGroupName(info.getGroupName());
            if (info.allMutedSet) group.setAllMuted(info.isAllMuted());
        }
        changed();
        return 0;
    }

    /** The owner dissolves a group: it and its conversation leave every member. */
    public int dismissGroup(String user, String groupID) {
        synchronized (this) {
            V2TIMGroupInfo group = groups.get(groupID);
            if (group == null) return ERR_GROUP_NOT_FOUND;
            if (!group.getOwner().equals(user)) return ERR_NO_PERMISSION;
            groups.remove(groupID);
            members.remove(groupID);
            threads.remove(threadKey(GROUP, groupID, null));
            for (Map<String, Conversation> map : conversations.values()) map.remove(conversationID(GROUP, groupID));
        }
        changed();
        return 0;
    }
}
