/*
 * Replacement server: the message inbox (the push log). What the other endpoints do files a
 * message here for the users it concerns; the message/* endpoints list, count and mark them.
 * msg_type: 1 news, 2 a record (msg_type_desc holds its BUS code), 3 attendance, 4 leave, 5 notice.
 */
package server;

import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.bean.res.PushMsgInfoBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Inbox {

    public static final List<PushMsgInfoBean> messages = new ArrayList<>();

    /** Files one message for each receiver except the sender. */
    public static synchronized void send(Store.User from, Collection<String> toUserIds, String msgType, String typeDesc,
                                         String content, String spare) {
        for (String to : toUserIds) {
            if (from != null && to.equals(from.info.id)) {
                continue;
            }
            Store.User user = Store.users.get(to);
            PushMsgInfoBean m = new PushMsgInfoBean();
            m.id = Store.newId();
            m.to_user = to;
            m.to_user_name = user == null ? "" : user.info.name;
            m.create_user = from == null ? "" : from.info.id;
            m.create_user_name = from == null ? "" : from.info.name;
            m.create_time = Store.now();
            m.msg_type = msgType;
            m.msg_type_desc = typeDesc;
            m.msg_content = content;
            m.msg_spare = spare;
            m.status = "0";
            messages.add(m);
        }
    }

    /** Tells the child's parents of a check: msg_spare is its time and id, the day the calendar opens on. */
    public static void check(AttendanceCheckBean c) {
        List<String> parents = new ArrayList<>();
        for (Store.User u : Store.users.values()) {
            if (u.children.contains(c.inStudent)) {
                parents.add(u.info.id);
            }
        }
        send(null, parents, "3", "考勤记录", c.studentName + c.inText + "：" + c.inTime, c.inTime + "_" + c.id);
    }

    public static synchronized List<PushMsgInfoBean> of(String userId) {
        List<PushMsgInfoBean> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).to_user.equals(userId)) {
                list.add(messages.get(i));
            }
        }
        return list;
    }

    /** Marks a user's messages of a type read, those about one subject (spare) alone when it is given. */
    public static synchronized void markRead(String userId, String msgType, String spare) {
        for (PushMsgInfoBean m : of(userId)) {
            if (m.msg_type.equals(msgType) && (spare == null || spare.equals(m.msg_spare)) && "0".equals(m.status)) {
                m.status = "1";
                m.read_time = Store.now();
            }
        }
    }

    static synchronized void reset() {
        messages.clear();
    }
}
