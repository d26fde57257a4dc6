/*
 * Replacement server: the records (busrecord; codes BUS001 photo/video, BUS002 big moment,
 * BUS003 event, BUS004 work, BUS005 diet, BUS006 home record) with their comments and likes.
 */
package server;

import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.AppraiseBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.KinderServer.route;

public class RecordRoutes {

    /** A stored record: the app's record plus what only the server keeps. */
    public static class Record extends RecordOrActionDesrcBean {
        /** the works theme a BUS004 record belongs to */
        public String inTheme = "";
        transient final List<CommentResBean> comments = new ArrayList<>();
        transient final Set<String> likes = new LinkedHashSet<>();
    }

    public static final Map<String, Record> records = new LinkedHashMap<>();

    static void register() {
        records.clear();
        route("POST", "busrecord/save", req -> {
            RecordOrActionDesrcBean body = req.json(RecordOrActionDesrcBean.class);
            return save(req.user, body, "").id;
        });
        route("GET", "busrecord/page", req -> {
            RecordResBean res = new RecordResBean();
            res.resultData = new ArrayList<>();
            List<Record> list = new ArrayList<>();
            for (Record r : records.values()) {
                if (matches(r, req)) {
                    list.add(r);
                }
            }
            list.sort(Comparator.comparing((Record r) -> r.cookDate + r.createTime).reversed());
            int size = req.q("pageSize").isEmpty() ? 20 : Integer.parseInt(req.q("pageSize"));
            int page = req.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(req.q("pageIndex"));
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                res.resultData.add(view(list.get(i), req.user));
            }
            return res;
        });
        route("GET", "busrecord/get", req -> view(find(req.q("id")), req.user));
        route("POST", "busrecord/del", req -> {
            for (String id : req.json(RecordDeleteReqBean.class).ids.split(",")) {
                Record r = find(id);
                if (!r.createUser.equals(req.user.info.id)) {
                    throw new KinderServer.Refused("只能删除自己发布的记录");
                }
                records.remove(id);
            }
            return "success";
        });
        route("GET", "comment/list", req -> find(req.q("busId")).comments);
        // commentStatus 1 adds a comment (a reply when feedbackId is set), 2 deletes one's own.
        route("POST", "comment/comment", req -> {
            CommentResBean c = req.json(CommentResBean.class);
            Record r = find(c.inBus);
            if ("2".equals(c.commentStatus)) {
                CommentResBean old = null;
                for (CommentResBean x : r.comments) {
                    if (x.id.equals(c.id)) {
                        old = x;
                    }
                }
                if (old == null || !old.inUser.equals(req.user.info.id)) {
                    throw new KinderServer.Refused("只能删除自己的评论");
                }
                String oldId = old.id;
                r.comments.remove(old);
                r.comments.removeIf(x -> oldId.equals(x.feedbackId));
                return old;
            }
            if (c.content == null || c.content.trim().isEmpty()) {
                throw new KinderServer.Refused("请输入评论内容");
            }
            c.id = Store.newId();
            c.inUser = req.user.info.id;
            c.userName = req.user.info.name;
            c.headImageUrl = req.user.info.headImageUrl;
            c.createUser = req.user.info.id;
            c.createTime = Store.now();
            c.updateTime = c.createTime;
            c.childComment = null;
            r.comments.add(c);
            return c;
        });
        // A like toggles: the second press takes it back.
        route("POST", "comment/thumbup", req -> {
            Record r = find(req.q("busId"));
            String me = req.user.info.id;
            if (!r.likes.remove(me)) {
                r.likes.add(me);
                return "1";
            }
            return "0";
        });
    }

    /** Creates (id "") or updates a record and tells the users it concerns. */
    public static Record save(Store.User me, RecordOrActionDesrcBean body, String inTheme) {
        Record r;
        boolean created = body.id == null || body.id.isEmpty();
        if (created) {
            r = new Record();
            r.id = Store.newId();
            r.createUser = me.info.id;
            r.createTime = body.createTime == null || body.createTime.isEmpty() ? Store.now() : body.createTime;
            r.inGarden = Store.garden.id;
        } else {
            r = find(body.id);
        }
        r.code = body.code;
        r.title = body.title;
        r.type = body.type;
        r.content = body.content;
        r.cookDate = body.cookDate == null || body.cookDate.isEmpty() ? r.createTime : body.cookDate;
        r.inStudent = body.inStudent == null ? "" : body.inStudent;
        r.gardenRecord = body.gardenRecord;
        r.enclosure_path = body.enclosure_path;
        r.fileType = body.fileType;
        r.isCheckFirst = body.isCheckFirst;
        r.activityLabel = body.activityLabel;
        r.activityType = body.activityType;
        r.onlyClass = body.onlyClass;
        r.inTheme = inTheme;
        r.updateUser = me.info.id;
        // the app sends the record's own time (the growth timeline goes by day on it)
        r.updateTime = body.updateTime == null || body.updateTime.isEmpty() ? Store.now() : body.updateTime;
        records.put(r.id, r);
        // a work's families are told once for its whole theme (EventRoutes)
        if (created && inTheme.isEmpty()) {
            Inbox.send(me, concerned(r, me), "2", r.code, me.info.name + "：" + (r.content == null ? "" : r.content), r.id);
        }
        return r;
    }

    /** A child's record concerns its family and class; one with no child, the whole garden. */
    static Set<String> concerned(Record r, Store.User me) {
        Set<String> to = new LinkedHashSet<>();
        if (r.inStudent.isEmpty()) {
            to.addAll(Store.users.keySet());
        }
        for (String s : r.inStudent.split(",")) {
            if (!s.isEmpty()) {
                to.addAll(Store.usersOfStudent(s));
            }
        }
        return to;
    }

    public static Record find(String id) {
        Record r = records.get(id);
        if (r == null) {
            throw new KinderServer.Refused("记录不存在");
        }
        return r;
    }

    /** The filters of busrecord/page; with no child or class asked for, the user's own. */
    static boolean matches(Record r, KinderServer.Req req) {
        String code = req.q("code");
        if (!code.isEmpty() && !code.equals(r.code)) {
            return false;
        }
        List<String> students = Arrays.asList(r.inStudent.split(","));
        String studentIds = req.q("studentId");
        String deptId = req.q("deptId");
        if (!studentIds.isEmpty() && !overlap(students, Arrays.asList(studentIds.split(",")))) {
            return false;
        }
        if (!deptId.isEmpty() && !inDept(students, deptId)) {
            return false;
        }
        // A works theme's wall shows the whole class's works; the themes themselves are the class's.
        if (studentIds.isEmpty() && deptId.isEmpty() && req.q("inTheme").isEmpty() && !r.inStudent.isEmpty() && !mine(students, req.user)) {
            return false;
        }
        // An event for its own class only is seen by that class's teachers and families.
        if ("1".equals(r.onlyClass) && !sameClass(Store.users.get(r.createUser), req.user)) {
            return false;
        }
        if (!req.q("cookDateStart").isEmpty() && (r.cookDate == null || !r.cookDate.startsWith(req.q("cookDateStart")))) {
            return false;
        }
        if (!req.q("inTheme").isEmpty() && !req.q("inTheme").equals(r.inTheme)) {
            return false;
        }
        if (!req.q("activityLabel").isEmpty()
                && !Arrays.asList(req.q("activityLabel").split(",")).contains(r.activityLabel)) {
            return false;
        }
        return req.q("isCheckFirst").isEmpty() || req.q("isCheckFirst").equals(r.isCheckFirst);
    }

    static boolean sameClass(Store.User creator, Store.User u) {
        if (creator == null || creator == u || u.is("园长")) {
            return true;
        }
        for (ClassInfoBean d : Store.deptsOf(creator)) {
            if (u.depts.contains(d.id) || Store.parentOfDept(u, d.id)) {
                return true;
            }
        }
        return false;
    }

    static boolean overlap(List<String> a, List<String> b) {
        for (String x : a) {
            if (!x.isEmpty() && b.contains(x)) {
                return true;
            }
        }
        return false;
    }

    static boolean inDept(List<String> students, String deptId) {
        for (String s : students) {
            StudentInfoBean st = Store.students.get(s);
            if (st != null && st.inDept.equals(deptId)) {
                return true;
            }
        }
        return false;
    }

    static boolean mine(List<String> students, Store.User u) {
        if (u.is("园长") || overlap(students, u.children)) {
            return true;
        }
        for (String d : u.depts) {
            if (inDept(students, d)) {
                return true;
            }
        }
        return false;
    }

    /** The record as the lists and details show it: names joined, likes and comments counted. */
    public static RecordOrActionDesrcTypeBean view(Record r, Store.User me) {
        RecordOrActionDesrcTypeBean v = new RecordOrActionDesrcTypeBean();
        v.busRecord = r;
        v.id = r.id;
        v.createTime = r.createTime;
        v.updateTime = r.updateTime;
        v.inStudent = r.inStudent;
        Store.User creator = Store.users.get(r.createUser);
        if (creator != null) {
            v.nickName = creator.info.nickName;
            v.createUserName = creator.info.name;
            v.headImageUrl = creator.info.headImageUrl;
            v.userId = creator.info.id;
        }
        StudentInfoBean s = Store.students.get(r.inStudent.split(",")[0]);
        if (s != null) {
            v.stuName = s.name;
            v.studentName = s.name;
            v.studentId = s.id;
            v.deptName = s.deptName;
            v.inDept = s.inDept;
            v.sex = s.sex;
        }
        v.impName = name("Important", r.type);
        v.eatName = name("Cook", r.title);
        v.workTypeName = name("WorkType", r.activityType);
        v.thumbups = new ArrayList<>();
        for (String id : r.likes) {
            AppraiseBean a = new AppraiseBean();
            a.createUser = id;
            a.name = Store.users.containsKey(id) ? Store.users.get(id).info.name : "";
            a.upStatus = "1";
            v.thumbups.add(a);
        }
        v.comments = new ArrayList<>(r.comments);
        v.count = String.valueOf(r.likes.size());
        v.commentCount = String.valueOf(r.comments.size());
        return v;
    }

    static String name(String type, String code) {
        ConfigResBean c = code == null ? null : Store.config(type, code);
        return c == null ? "" : c.name;
    }
}
