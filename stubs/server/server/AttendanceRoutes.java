/*
 * Replacement server: attendance checks, leaves and health checks.
 * A school day is a weekday on which the gate recorded anyone, or today when it is a weekday.
 * The attendance answers count: actIn = check-ins, shouldIn = expected ones (school days up to
 * today); per day for the children asked for, and summed under the "actIn" key.
 */
package server;

import com.briverex.kindergarten.bean.AttendanceActInBean;
import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.bean.AttendanceStatisticRecordBean;
import com.briverex.kindergarten.bean.LeaveApplyBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.KinderServer.route;

public class AttendanceRoutes {

    /** the parents' daily health checks */
    public static final List<RecordOrActionDesrcTypeBean> healths = new ArrayList<>();

    static void register() {
        healths.clear();
        // Per day "yyyy-MM-dd": one entry per child (its check and the leaves that touch the day).
        route("GET", "check/getCheckForDays1", req -> {
            List<StudentInfoBean> students = scope(req.user, req.q("staticId"));
            Map<String, List<AttendanceActInBean>> map = new LinkedHashMap<>();
            int act = 0;
            int should = 0;
            for (LocalDate day : days(req.q("startDate"), req.q("endDate"), students)) {
                List<AttendanceActInBean> list = new ArrayList<>();
                int dayAct = 0;
                for (StudentInfoBean s : students) {
                    AttendanceActInBean a = new AttendanceActInBean();
                    a.studentName = s.name;
                    a.inStudent = s.id;
                    a.date = String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    a.check = check(s.id, day);
                    a.leaves = leaves(s.id, day);
                    dayAct += a.check != null && !a.check.inTime.isEmpty() ? 1 : 0;
                    list.add(a);
                }
                int dayShould = schoolDay(day) && !day.isAfter(LocalDate.now()) ? students.size() : 0;
                for (AttendanceActInBean a : list) {
                    a.actIn = String.valueOf(dayAct);
                    a.shouldIn = String.valueOf(dayShould);
                }
                act += dayAct;
                should += dayShould;
                map.put(day.toString(), list);
            }
            AttendanceActInBean sum = new AttendanceActInBean();
            sum.actIn = String.valueOf(act);
            sum.shouldIn = String.valueOf(should);
            map.put("actIn", new ArrayList<>(Arrays.asList(sum)));
            return map;
        });
        // Per child of the class: check-ins and school days in the range.
        route("GET", "check/getCheckForDays", req -> {
            List<StudentInfoBean> students = scope(req.user, req.q("staticId"));
            List<LocalDate> days = days(req.q("startDate"), req.q("endDate"), new ArrayList<>());
            List<AttendanceStatisticRecordBean> list = new ArrayList<>();
            for (StudentInfoBean s : students) {
                AttendanceStatisticRecordBean r = new AttendanceStatisticRecordBean();
                r.inStudent = s.id;
                r.studentName = s.name;
                int act = 0;
                int should = 0;
                for (LocalDate day : days) {
                    AttendanceCheckBean c = check(s.id, day);
                    act += c != null && !c.inTime.isEmpty() ? 1 : 0;
                    should += day.isAfter(LocalDate.now()) ? 0 : 1;
                }
                r.actIn = String.valueOf(act);
                r.shouldIn = String.valueOf(should);
                list.add(r);
            }
            return list;
        });
        // A teacher's manual check: fills the child's check of that day, or adds one.
        route("POST", "check/recast", req -> {
            AttendanceCheckBean body = req.json(AttendanceCheckBean.class);
            StudentInfoBean s = student(req.user, body.inStudent);
            if (body.inTime == null || body.inTime.length() < 10) {
                throw new KinderServer.Refused("请选择入园时间");
            }
            if (body.outTime != null && !body.outTime.isEmpty() && body.outTime.compareTo(body.inTime) < 0) {
                throw new KinderServer.Refused("离园时间不能早于入园时间");
            }
            AttendanceCheckBean c = check(s.id, LocalDate.parse(body.inTime.substring(0, 10)));
            if (c == null) {
                c = new AttendanceCheckBean();
                c.id = Store.newId();
                c.inStudent = s.id;
                c.studentName = s.name;
                c.createUser = req.user.info.id;
                c.createUserName = req.user.info.name;
                Store.checks.add(c);
            }
            c.inTime = body.inTime;
            c.outTime = body.outTime == null ? "" : body.outTime;
            c.inText = "补卡";
            c.outText = c.outTime.isEmpty() ? "" : "补卡";
            c.updateUser = req.user.info.id;
            c.updateUserName = req.user.info.name;
            Inbox.check(c);
            return c;
        });
        route("POST", "leaveapply/submit", req -> {
            LeaveApplyBean l = req.json(LeaveApplyBean.class);
            StudentInfoBean s = student(req.user, l.inStudent);
            if (l.startDate.isEmpty() || l.endDate.isEmpty()) {
                throw new KinderServer.Refused("请选择请假时间");
            }
            if ((l.endDate + l.endState).compareTo(l.startDate + l.startState) < 0) {
                throw new KinderServer.Refused("结束时间不能早于开始时间");
            }
            ConfigResBean type = Store.config("LeaveType", l.leaveTypeId);
            if (type == null) {
                throw new KinderServer.Refused("请选择请假类型");
            }
            l.id = Store.newId();
            l.applyId = req.user.info.id;
            l.applyName = req.user.info.name;
            l.createUser = req.user.info.id;
            l.createTime = Store.now();
            l.updateTime = l.createTime;
            l.inStudent = s.id;
            l.studentName = s.name;
            l.inDept = s.inDept;
            l.deptName = s.deptName;
            l.leaveTypeId = type.id;
            Store.leaves.add(l);
            List<String> teachers = new ArrayList<>();
            for (Store.User u : Store.users.values()) {
                if (u.is("老师") && u.depts.contains(s.inDept)) {
                    teachers.add(u.info.id);
                }
            }
            Inbox.send(req.user, teachers, "4", "请假", s.name + "请假：" + l.startDate + "~" + l.endDate + " " + l.reason, l.id);
            return l.id;
        });
        route("GET", "leaveapply/getLeaveById", req -> {
            for (LeaveApplyBean l : Store.leaves) {
                if (l.id.equals(req.q("id"))) {
                    student(req.user, l.inStudent);
                    return l;
                }
            }
            throw new KinderServer.Refused("请假条不存在");
        });
        // healthStatus comes as cfg codes; it is kept as codes and names.
        route("POST", "healthy/save", req -> {
            RecordOrActionDesrcTypeBean h = req.json(RecordOrActionDesrcTypeBean.class);
            StudentInfoBean s = student(req.user, h.inStudent);
            List<String> names = new ArrayList<>();
            for (String code : h.healthStatus.split(",")) {
                ConfigResBean c = Store.config("Healthy", code);
                if (c == null) {
                    throw new KinderServer.Refused("请选择健康状态");
                }
                names.add(c.name);
            }
            h.id = Store.newId();
            h.healthStatusCode = h.healthStatus;
            h.healthStatus = String.join(",", names);
            h.inStudent = s.id;
            h.studentId = s.id;
            h.studentName = s.name;
            h.inDept = s.inDept;
            h.deptName = s.deptName;
            h.userId = req.user.info.id;
            h.createUserName = req.user.info.name;
            h.createTime = h.createTime.isEmpty() ? Store.now() : h.createTime;
            h.updateTime = h.createTime;
            healths.add(h);
            return h.id;
        });
        route("GET", "healthy/page", AttendanceRoutes::healthPage);
        route("GET", "healthy/pageForTeacher", AttendanceRoutes::healthPage);
    }

    /** Health checks of the children (comma list) or the class, or all the user's, in the date range; newest first. */
    static RecordResBean healthPage(KinderServer.Req req) {
        List<String> ids = new ArrayList<>();
        if (!req.q("studentId").isEmpty()) {
            for (String id : req.q("studentId").split(",")) {
                ids.add(student(req.user, id).id);
            }
        } else {
            for (StudentInfoBean s : scope(req.user, req.q("deptId"))) {
                ids.add(s.id);
            }
        }
        List<RecordOrActionDesrcTypeBean> list = new ArrayList<>();
        for (RecordOrActionDesrcTypeBean h : healths) {
            String day = h.updateTime.substring(0, 10);
            if (ids.contains(h.inStudent) && (req.q("startDate").isEmpty() || day.compareTo(req.q("startDate")) >= 0)
                    && (req.q("endDate").isEmpty() || day.compareTo(req.q("endDate")) <= 0)) {
                list.add(h);
            }
        }
        list.sort(Comparator.comparing((RecordOrActionDesrcTypeBean h) -> h.updateTime).reversed());
        int size = req.q("pageSize").isEmpty() ? 20 : Integer.parseInt(req.q("pageSize"));
        int page = req.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(req.q("pageIndex"));
        RecordResBean res = new RecordResBean();
        res.resultData = new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        return res;
    }

    /** The children the user may see: its own and those of its classes (the principal's: all). */
    static List<StudentInfoBean> visible(Store.User u) {
        List<StudentInfoBean> list = new ArrayList<>();
        for (StudentInfoBean s : Store.students.values()) {
            if (RecordRoutes.mine(Arrays.asList(s.id), u)) {
                list.add(s);
            }
        }
        return list;
    }

    static StudentInfoBean student(Store.User u, String id) {
        for (StudentInfoBean s : visible(u)) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw new KinderServer.Refused("未获取到学生信息");
    }

    /** A class id gives its children the user may see, a child id that child, "" all the user's. */
    static List<StudentInfoBean> scope(Store.User u, String id) {
        List<StudentInfoBean> list = new ArrayList<>();
        for (StudentInfoBean s : visible(u)) {
            if (id.isEmpty() || s.id.equals(id) || s.inDept.equals(id)) {
                list.add(s);
            }
        }
        return list;
    }

    static boolean schoolDay(LocalDate day) {
        if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return false;
        }
        if (day.equals(LocalDate.now())) {
            return true;
        }
        for (AttendanceCheckBean c : Store.checks) {
            if (c.inTime.startsWith(day.toString())) {
                return true;
            }
        }
        return false;
    }

    /** The school days of the range, and the days the children's leaves cover. */
    static List<LocalDate> days(String start, String end, List<StudentInfoBean> students) {
        List<LocalDate> list = new ArrayList<>();
        if (start.isEmpty() || end.isEmpty()) {
            throw new KinderServer.Refused("请选择日期");
        }
        for (LocalDate day = LocalDate.parse(start); !day.isAfter(LocalDate.parse(end)); day = day.plusDays(1)) {
            boolean leave = false;
            for (StudentInfoBean s : students) {
                leave = leave || !leaves(s.id, day).isEmpty();
            }
            if (schoolDay(day) || leave) {
                list.add(day);
            }
        }
        return list;
    }

    static AttendanceCheckBean check(String studentId, LocalDate day) {
        for (AttendanceCheckBean c : Store.checks) {
            if (c.inStudent.equals(studentId) && c.inTime.startsWith(day.toString())) {
                return c;
            }
        }
        return null;
    }

    static List<LeaveApplyBean> leaves(String studentId, LocalDate day) {
        List<LeaveApplyBean> list = new ArrayList<>();
        for (LeaveApplyBean l : Store.leaves) {
            if (l.inStudent.equals(studentId) && l.startDate.compareTo(day.toString()) <= 0 && l.endDate.compareTo(day.toString()) >= 0) {
                list.add(l);
            }
        }
        return list;
    }
}
