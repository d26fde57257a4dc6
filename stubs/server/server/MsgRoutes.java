/*
 * Replacement server: class notices (news) and the message inbox (message/*).
 */
package server;

import com.briverex.kindergarten.bean.req.ReplyReqBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.bean.res.MsgResBean;
import com.briverex.kindergarten.bean.res.PushMsgBean;
import com.briverex.kindergarten.bean.res.PushMsgInfoBean;
import com.briverex.kindergarten.bean.res.PushResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.KinderServer.GSON;
import static server.KinderServer.route;

class MsgRoutes {

    /** news type 1-5 */
    static final String[] TYPES = {"", "调查", "讨论", "活动", "通知", "打卡任务"};
    /** inbox msg_type 1-5 */
    static final String[] CATEGORIES = {"", "园区动态", "学生动态", "考勤记录", "请假", "通知"};
    /** the class notices, each with its receivers (mapList: status 1 not viewed, 2 viewed) and their replies (newsReply: replyState 0/1) */
    static final List<MsgInfoBean> news = new ArrayList<>();

    static void register() {
        news.clear();
        // receivers: the chosen users, or the whole class (its teachers only when isReceive is not "0")
        route("POST", "news/add", req -> {
            ClassInfoBean dept = Store.depts.get(req.q("toDeptId"));
            if (dept == null) {
                throw new KinderServer.Refused("班级不存在");
            }
            MsgInfoBean n = new MsgInfoBean();
            n.id = Store.newId();
            n.title = req.q("title");
            n.content = req.q("content");
            n.type = req.q("type");
            n.toDeptId = dept.id;
            n.deptName = dept.name;
            n.toUserId = req.q("toUserId");
            n.endDate = req.q("endDate");
            n.isLook = req.q("isLook");
            n.isReceive = req.q("isReceive");
            n.createUser = req.user.info.id;
            n.userName = req.user.info.name;
            n.headImageUrl = req.user.info.headImageUrl;
            n.createTime = n.updateTime = Store.now();
            n.status = n.publishStatus = "1";
            if (!req.parts.isEmpty()) {
                n.enclosurePath = GSON.toJson(CommonRoutes.uploads(req, "files", ""));
            }
            Set<String> to = new LinkedHashSet<>();
            if (!n.toUserId.isEmpty()) {
                to.addAll(Arrays.asList(n.toUserId.split(",")));
            } else {
                for (Store.User u : Store.users.values()) {
                    if ((u.is("老师") && u.depts.contains(dept.id) && !"0".equals(n.isReceive)) || Store.parentOfDept(u, dept.id)) {
                        to.add(u.info.id);
                    }
                }
            }
            to.remove(req.user.info.id);
            n.mapList = new ArrayList<>();
            n.newsReply = new ArrayList<>();
            for (String id : to) {
                Store.User u = Store.users.get(id);
                if (u != null) {
                    ReplyReqBean look = receiver(u, dept.id);
                    look.status = "1";
                    n.mapList.add(look);
                    ReplyReqBean reply = receiver(u, dept.id);
                    reply.replyState = "0";
                    n.newsReply.add(reply);
                }
            }
            synchronized (news) {
                news.add(n);
            }
            Inbox.send(req.user, to, "5", name(TYPES, n.type), n.title, n.id);
            return n;
        });
        route("GET", "news/page", req -> {
            List<MsgInfoBean> list = new ArrayList<>();
            synchronized (news) {
                for (int i = news.size() - 1; i >= 0; i--) {
                    MsgInfoBean n = news.get(i);
                    boolean dept = req.q("deptId").isEmpty() || req.q("deptId").equals(n.toDeptId);
                    boolean type = req.q("type").isEmpty() || req.q("type").equals(n.type);
                    if (dept && type && sees(req.user, n)) {
                        list.add(n);
                    }
                }
            }
            MsgResBean res = new MsgResBean();
            res.resultData = page(list, number(req.q("pageIndex"), 1), 20);
            return res;
        });
        // reading marks the reader as having viewed, and its inbox message as read
        route("GET", "news/getDataById", req -> {
            MsgInfoBean n = find(req.q("id"));
            for (ReplyReqBean r : n.mapList) {
                if (r.to_user.equals(req.user.info.id) && "1".equals(r.status)) {
                    r.status = "2";
                    r.read_time = Store.now();
                }
            }
            Inbox.markRead(req.user.info.id, "5", n.id);
            return n;
        });
        route("POST", "news/reply", req -> {
            ReplyReqBean body = req.json(ReplyReqBean.class);
            MsgInfoBean n = find(body.newsId);
            ReplyReqBean row = null;
            for (ReplyReqBean r : n.newsReply) {
                if (r.to_user.equals(req.user.info.id)) {
                    row = r;
                }
            }
            if (row == null) {
                row = receiver(req.user, n.toDeptId);
                n.newsReply.add(row);
            }
            row.id = Store.newId();
            row.newsId = n.id;
            row.replyContent = body.replyContent;
            row.replyEnclosure = body.replyEnclosure;
            row.replyUserId = req.user.info.id;
            row.replyUserName = req.user.info.name;
            row.replyTime = row.createTime = Store.now();
            row.replyState = "1";
            return n.newsReply;
        });
        // the inbox: one row per category with the latest message and the unread count
        route("GET", "message/noReadCount2", req -> {
            List<PushMsgBean> list = new ArrayList<>();
            List<PushMsgInfoBean> mine = Inbox.of(req.user.info.id);
            for (int type = 1; type < CATEGORIES.length; type++) {
                String latest = "";
                int unread = 0;
                for (PushMsgInfoBean m : mine) {
                    if (m.msg_type.equals(String.valueOf(type))) {
                        latest = latest.isEmpty() ? m.msg_content : latest;
                        unread += "0".equals(m.status) ? 1 : 0;
                    }
                }
                list.add(new PushMsgBean(CATEGORIES[type], latest, String.valueOf(type), String.valueOf(unread)));
            }
            return list;
        });
        route("GET", "message/messagePage2", req -> inbox(req, req.q("msg_type")));
        route("GET", "message/messagePage", req -> inbox(req, req.q("msg_type")));
        route("GET", "message/updateStatus2", req -> {
            Inbox.markRead(req.user.info.id, req.q("msg_type"), null);
            return "success";
        });
        // msg_sqare (sic) names the subject read: a news article for msg_type 1.
        route("GET", "message/updateNoReadMessage", req -> {
            // a news article comes as its id; its messages keep the article's url
            String subject = "1".equals(req.q("msg_type")) ? ParkRoutes.urlOf(req.q("msg_sqare")) : req.q("msg_sqare");
            Inbox.markRead(req.q("to_user").isEmpty() ? req.user.info.id : req.q("to_user"), req.q("msg_type"), subject);
            return "success";
        });
    }

    /** A receiver's row: the user and, for a parent, the child in the class. */
    static ReplyReqBean receiver(Store.User u, String deptId) {
        ReplyReqBean r = new ReplyReqBean();
        r.to_user = u.info.id;
        r.to_user_name = u.info.name;
        r.head_image_url = u.info.headImageUrl;
        r.studentName = u.info.name;
        for (String child : u.children) {
            StudentInfoBean s = Store.students.get(child);
            if (s != null && s.inDept.equals(deptId)) {
                r.studentId = s.id;
                r.studentName = s.name;
                break;
            }
        }
        return r;
    }

    /** The publisher, the class's teachers, the principal and the receivers see a notice. */
    static boolean sees(Store.User u, MsgInfoBean n) {
        if (u.info.id.equals(n.createUser) || u.is("园长") || u.depts.contains(n.toDeptId)) {
            return true;
        }
        for (ReplyReqBean r : n.mapList) {
            if (r.to_user.equals(u.info.id)) {
                return true;
            }
        }
        return false;
    }

    static MsgInfoBean find(String id) {
        synchronized (news) {
            for (MsgInfoBean n : news) {
                if (n.id.equals(id)) {
                    return n;
                }
            }
        }
        throw new KinderServer.Refused("消息不存在");
    }

    /** The user's inbox, newest first, of one type or ("" ) all. */
    static PushResBean inbox(KinderServer.Req req, String type) {
        List<PushMsgInfoBean> list = new ArrayList<>();
        for (PushMsgInfoBean m : Inbox.of(req.user.info.id)) {
            if (type.isEmpty() || type.equals(m.msg_type)) {
                list.add(m);
            }
        }
        PushResBean res = new PushResBean();
        res.resultData = page(list, number(req.q("page"), 1), number(req.q("rows"), 20));
        return res;
    }

    static <T> List<T> page(List<T> list, int page, int rows) {
        int from = Math.min(list.size(), Math.max(0, (page - 1) * rows));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String name(String[] names, String index) {
        int i = number(index, 0);
        return i > 0 && i < names.length ? names[i] : "";
    }
}
