/*
 * Replacement server: assessments (evacomment) and the principal's mailbox.
 */
package server;

import com.briverex.kindergarten.bean.ConfigValueBean;
import com.briverex.kindergarten.bean.HomeStaticBean;
import com.briverex.kindergarten.bean.MailBoxBean;
import com.briverex.kindergarten.bean.MailBoxDataBean;
import com.briverex.kindergarten.bean.MailBoxResBean;
import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.AssessRecordResBean;
import com.briverex.kindergarten.bean.res.AssessResBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.KinderServer.GSON;
import static server.KinderServer.route;

class AssessRoutes {

    /** assessments by id */
    static final Map<String, AssessResBean> assessments = new LinkedHashMap<>();

    /** A letter to the principal and the answers in its thread. */
    static class Letter {
        MailBoxBean box;
        final List<CommentResBean> replies = new ArrayList<>();
    }

    static final Map<String, Letter> letters = new LinkedHashMap<>();

    static void register() {
        assessments.clear();
        letters.clear();

        // id "" creates; an existing one only its writer may change.
        route("POST", "evacomment/save", req -> {
            AssessResBean body = req.json(AssessResBean.class);
            StudentInfoBean s = Store.students.get(body.inStudent);
            if (s == null || !Store.usersOfStudent(s.id).contains(req.user.info.id)) {
                throw new KinderServer.Refused("请选择学生");
            }
            if (empty(body.startTime) || empty(body.endTime)) {
                throw new KinderServer.Refused("请选择评测时间");
            }
            AssessResBean a;
            boolean created = empty(body.id);
            if (created) {
                a = new AssessResBean();
                a.id = Store.newId();
                a.createUser = req.user.info.id;
                a.createTime = Store.now();
            } else {
                a = own(body.id, req.user);
            }
            a.startTime = body.startTime;
            a.endTime = body.endTime;
            a.comment = body.comment == null ? "" : body.comment;
            a.inStudent = s.id;
            a.checks = body.checks == null ? "" : body.checks;
            a.status = "1";
            a.updateUser = req.user.info.id;
            a.updateTime = Store.now();
            assessments.put(a.id, a);
            if (created) {
                Inbox.send(req.user, Store.usersOfStudent(s.id), "2", "测评记录",
                        req.user.info.name + "：" + s.name + "的测评记录", a.id);
            }
            return a.id;
        });
        // deptId is a class id, or a child's id (parents).
        route("GET", "evacomment/page", req -> {
            String deptId = req.q("deptId");
            List<AssessResBean> list = new ArrayList<>();
            for (AssessResBean a : assessments.values()) {
                StudentInfoBean s = Store.students.get(a.inStudent);
                boolean asked = deptId.isEmpty() || a.inStudent.equals(deptId) || (s != null && s.inDept.equals(deptId));
                if (asked && Store.usersOfStudent(a.inStudent).contains(req.user.info.id)) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparing((AssessResBean a) -> a.updateTime).reversed());
            int size = req.q("pageSize").isEmpty() ? 20 : Integer.parseInt(req.q("pageSize"));
            int page = req.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(req.q("pageIndex"));
            AssessRecordResBean res = new AssessRecordResBean();
            res.resultData = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                res.resultData.add(view(list.get(i)));
            }
            return res;
        });
        route("GET", "evacomment/get", req -> {
            AssessResBean a = find(req.q("id"));
            if (!Store.usersOfStudent(a.inStudent).contains(req.user.info.id)) {
                throw new KinderServer.Refused("无权查看");
            }
            return view(a);
        });
        route("POST", "evacomment/del", req -> {
            for (String id : req.json(RecordDeleteReqBean.class).ids.split(",")) {
                own(id, req.user);
                assessments.remove(id);
            }
            return "success";
        });
        // The figures of a child over a date range (yyyy-MM-dd, both days counted).
        route("GET", "evacomment/getStuBusRecordsStatic", req -> {
            String studentId = req.q("studentId");
            String start = req.q("startDate");
            String end = req.q("endDate");
            if (!Store.students.containsKey(studentId) || !Store.usersOfStudent(studentId).contains(req.user.info.id)) {
                throw new KinderServer.Refused("学生不存在");
            }
            if (day(start) == null || day(end) == null) {
                throw new KinderServer.Refused("请选择评测时间");
            }
            List<String> codes = Arrays.asList(req.q("codes").split(","));
            AssessResBean res = new AssessResBean();
            res.checks = checks(studentId, start, end);
            res.gardenRecords = codes.contains("BUS006") ? homeStatic(studentId, start, end) : "";
            res.impmoments = codes.contains("BUS002") ? moments(studentId, start, end) : "";
            return res;
        });

        // A letter from the user to the principal.
        route("POST", "mailbox/send", req -> {
            MailBoxBean body = req.json(MailBoxBean.class);
            if (empty(body.content)) {
                throw new KinderServer.Refused("请输入内容");
            }
            Store.User principal = principal();
            Letter l = new Letter();
            l.box = new MailBoxBean(body.content);
            l.box.id = Store.newId();
            l.box.createUser = req.user.info.id;
            l.box.toUser = principal == null ? "" : principal.info.id;
            l.box.title = body.title;
            l.box.status = "1";
            l.box.inSource = "1";
            l.box.readState = "0";
            l.box.headImageUrl = req.user.info.headImageUrl;
            l.box.createTime = Store.now();
            l.box.updateTime = l.box.createTime;
            l.box.updateUser = req.user.info.id;
            letters.put(l.box.id, l);
            return "success";
        });
        // The principal sees every letter, everyone else their own; newest first.
        route("GET", "mailbox/page", req -> {
            List<Letter> list = new ArrayList<>();
            for (Letter l : letters.values()) {
                if (req.user.is("园长") || l.box.createUser.equals(req.user.info.id)) {
                    list.add(0, l);
                }
            }
            int size = req.q("pageSize").isEmpty() ? 20 : Integer.parseInt(req.q("pageSize"));
            int page = req.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(req.q("pageIndex"));
            MailBoxResBean res = new MailBoxResBean();
            res.resultData = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                res.resultData.add(view(list.get(i)));
            }
            return res;
        });
        // The thread; the principal's reading marks the letter read.
        route("GET", "mailbox/get", req -> {
            Letter l = letter(req.q("id"), req.user);
            if (req.user.info.id.equals(l.box.toUser)) {
                l.box.readState = "1";
            }
            return view(l);
        });
        route("POST", "mailbox/answer", req -> {
            Letter l = letter(req.q("id"), req.user);
            if (empty(req.q("content"))) {
                throw new KinderServer.Refused("请输入内容");
            }
            CommentResBean c = new CommentResBean();
            c.id = Store.newId();
            c.inBus = l.box.id;
            c.inUser = req.user.info.id;
            c.createUser = req.user.info.id;
            c.userName = req.user.info.name;
            c.headImageUrl = req.user.info.headImageUrl;
            c.content = req.q("content");
            c.createTime = Store.now();
            c.updateTime = c.createTime;
            l.replies.add(c);
            return "success";
        });
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static AssessResBean find(String id) {
        AssessResBean a = assessments.get(id);
        if (a == null) {
            throw new KinderServer.Refused("记录不存在");
        }
        return a;
    }

    static AssessResBean own(String id, Store.User me) {
        AssessResBean a = find(id);
        if (!a.createUser.equals(me.info.id)) {
            throw new KinderServer.Refused("只能修改自己的测评记录");
        }
        return a;
    }

    /** The assessment with the names the list shows. */
    static AssessResBean view(AssessResBean a) {
        AssessResBean v = GSON.fromJson(GSON.toJson(a), AssessResBean.class);
        StudentInfoBean s = Store.students.get(a.inStudent);
        v.studentName = s == null ? "" : s.name;
        Store.User creator = Store.users.get(a.createUser);
        v.createUserName = creator == null ? "" : creator.info.name;
        return v;
    }

    static Calendar day(String s) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(s));
            return c;
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    static boolean inRange(String time, String start, String end) {
        if (time == null || time.length() < 10) {
            return false;
        }
        String d = time.substring(0, 10);
        return d.compareTo(start) >= 0 && d.compareTo(end) <= 0;
    }

    /** "real,should": days the child checked in, and the weekdays of the range. */
    static String checks(String studentId, String start, String end) {
        Set<String> days = new LinkedHashSet<>();
        for (AttendanceCheckBean c : Store.checks) {
            if (studentId.equals(c.inStudent) && inRange(c.inTime, start, end)) {
                days.add(c.inTime.substring(0, 10));
            }
        }
        int should = 0;
        Calendar d = day(start);
        Calendar last = day(end);
        while (!d.after(last)) {
            int weekday = d.get(Calendar.DAY_OF_WEEK);
            if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                should++;
            }
            d.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days.size() + "," + should;
    }

    static List<RecordRoutes.Record> records(String code, String studentId, String start, String end) {
        List<RecordRoutes.Record> list = new ArrayList<>();
        for (RecordRoutes.Record r : RecordRoutes.records.values()) {
            if (code.equals(r.code) && Arrays.asList(r.inStudent.split(",")).contains(studentId)
                    && inRange(r.cookDate, start, end)) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * The home records' ratings counted per item and level: [{name, value "1"|"2"|"3", count}].
     * An item is stored as code "HOME001,按时睡觉" with value "3,优秀".
     */
    static String homeStatic(String studentId, String start, String end) {
        Map<String, HomeStaticBean> counts = new LinkedHashMap<>();
        for (RecordRoutes.Record r : records("BUS006", studentId, start, end)) {
            if (empty(r.gardenRecord)) {
                continue;
            }
            List<ConfigValueBean> items = GSON.fromJson(r.gardenRecord, new TypeToken<List<ConfigValueBean>>() {
            }.getType());
            for (ConfigValueBean item : items) {
                String code = item.code.split(",")[0];
                ConfigResBean cfg = Store.config("HomeRecord", code);
                String name = cfg != null ? cfg.name : item.code.substring(item.code.indexOf(',') + 1);
                String level = item.value.split(",")[0];
                HomeStaticBean h = counts.get(name + "|" + level);
                if (h == null) {
                    h = new HomeStaticBean();
                    h.name = name;
                    h.value = level;
                    h.count = "0";
                    counts.put(name + "|" + level, h);
                }
                h.count = String.valueOf(Integer.parseInt(h.count) + 1);
            }
        }
        return counts.isEmpty() ? "" : GSON.toJson(new ArrayList<>(counts.values()));
    }

    /** The big moments' tag names, "a,b". */
    static String moments(String studentId, String start, String end) {
        Set<String> names = new LinkedHashSet<>();
        for (RecordRoutes.Record r : records("BUS002", studentId, start, end)) {
            String name = RecordRoutes.name("Important", r.type);
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return String.join(",", names);
    }

    static Store.User principal() {
        for (Store.User u : Store.users.values()) {
            if (u.is("园长")) {
                return u;
            }
        }
        return null;
    }

    /** A letter its writer or the principal may read and answer. */
    static Letter letter(String id, Store.User me) {
        Letter l = letters.get(id);
        if (l == null) {
            throw new KinderServer.Refused("信件不存在");
        }
        if (!me.is("园长") && !l.box.createUser.equals(me.info.id)) {
            throw new KinderServer.Refused("无权查看");
        }
        return l;
    }

    static MailBoxDataBean view(Letter l) {
        MailBoxDataBean d = new MailBoxDataBean();
        d.mailBox = l.box;
        Store.User from = Store.users.get(l.box.createUser);
        if (from != null) {
            d.createUserName = from.info.name;
            d.createUserNickName = from.info.nickName;
            d.createUserNameHead = from.info.headImageUrl;
            d.createUserDeptName = deptName(from);
        }
        Store.User to = Store.users.get(l.box.toUser);
        if (to != null) {
            d.toUserName = to.info.name;
            d.toUserNickName = to.info.nickName;
            d.toUserNameHead = to.info.headImageUrl;
            d.toUserDeptName = deptName(to);
        }
        d.commentVos = new ArrayList<>(l.replies);
        return d;
    }

    static String deptName(Store.User u) {
        ClassInfoBean d = Store.depts.get(u.info.inDept);
        return d == null ? Store.garden.name : d.name;
    }
}
