/*
 * The replacement server's data, in memory, seeded with a garden, two classes, a teacher, the
 * principal, two parents and their children, and the garden's settings (param-cfg).
 */
package server;

import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.bean.LeaveApplyBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static final String FILES = "files/";
    public static final String ALL_CODES = "0101,0102,0103,0104,0105,0106,0107,0108";

    /** A user: the profile the app reads, the password, the role and what it may see. */
    public static class User {
        public LoginResBean.UserBean info = new LoginResBean.UserBean();
        public String password;
        public String role;
        public String codes;
        /** a teacher's classes; the principal has all */
        public List<String> depts = new ArrayList<>();
        /** a parent's children */
        public List<String> children = new ArrayList<>();

        public boolean is(String roleName) {
            return roleName.equals(role);
        }
    }

    static final AtomicLong ids = new AtomicLong();
    public static LoginResBean.GardenBean garden;
    public static final Map<String, User> users = new LinkedHashMap<>();
    public static final Map<String, User> sessions = new ConcurrentHashMap<>();
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public static final Map<String, ClassInfoBean> depts = new LinkedHashMap<>();
    public static final Map<String, StudentInfoBean> students = new LinkedHashMap<>();
    public static final Map<String, List<ConfigResBean>> configs = new LinkedHashMap<>();
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** a child's check-in and check-out of a day, as the gate's devices write them (times "yyyy-MM-dd HH:mm:ss") */
    public static final List<AttendanceCheckBean> checks = new ArrayList<>();
    public static final List<LeaveApplyBean> leaves = new ArrayList<>();

    public static String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps an uploaded file; the path it gets is relative to the media host. */
    public static String saveFile(String name, byte[] data) {
        String path = FILES + newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, data);
        return path;
    }

    public static User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.info.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The classes a user works in: the principal's are all of the garden's. */
    public static List<ClassInfoBean> deptsOf(User u) {
        List<ClassInfoBean> list = new ArrayList<>();
        for (ClassInfoBean d : depts.values()) {
            if (u.is("园长") || u.depts.contains(d.id)) {
                list.add(d);
            }
        }
        return list;
    }

    public static List<StudentInfoBean> studentsOfDept(String deptId) {
        List<StudentInfoBean> list = new ArrayList<>();
        for (StudentInfoBean s : students.values()) {
            if (s.inDept.equals(deptId)) {
                list.add(s);
            }
        }
        return list;
    }

    /** Whether the user is a parent of a child in the class. */
    public static boolean parentOfDept(User u, String deptId) {
        for (String child : u.children) {
            StudentInfoBean s = students.get(child);
            if (s != null && s.inDept.equals(deptId)) {
                return true;
            }
        }
        return false;
    }

    /** The users a child concerns: its parents, the teachers of its class and the principal. */
    public static List<String> usersOfStudent(String studentId) {
        List<String> list = new ArrayList<>();
        StudentInfoBean s = students.get(studentId);
        for (User u : users.values()) {
            if (u.children.contains(studentId) || u.is("园长") || (s != null && u.depts.contains(s.inDept))) {
                list.add(u.info.id);
            }
        }
        return list;
    }

    public static ConfigResBean config(String type, String code) {
        for (ConfigResBean c : configs.getOrDefault(type, new ArrayList<>())) {
            if (c.code.equals(code) || c.id.equals(code)) {
                return c;
            }
        }
        return null;
    }

    static synchronized void reset() {
        ids.set(1000);
        users.clear();
        sessions.clear();
        smsCodes.clear();
        depts.clear();
        students.clear();
        configs.clear();
        files.clear();
        checks.clear();
        leaves.clear();
        garden = new LoginResBean.GardenBean();
        garden.id = "g1";
        garden.name = "阳光幼儿园";
        garden.logo = "[]";
        dept("d1", "大一班");
        dept("d2", "小二班");
        // staff may also chat privately with a child's parents (0110)
        User teacher = user("u1", "13800000001", "王老师", "老师", "0", "d1");
        teacher.depts.add("d1");
        teacher.codes = ALL_CODES + ",0110";
        user("u2", "13800000002", "李家长", "家长", "1", "d1");
        user("u3", "13800000003", "张园长", "园长", "0", "").codes = ALL_CODES + ",0110";
        // the second parent is granted fewer tiles: growth, attendance, events, diet
        user("u4", "13800000004", "赵家长", "家长", "1", "d1").codes = "0101,0102,0103,0105,0106,0108";
        student("s1", "李小明", "d1", "u2", "5岁");
        student("s2", "赵小红", "d1", "u4", "5岁");
        student("s3", "李小华", "d2", "u2", "3岁");
        seedChecks();
        config("LeaveType", "LEAVE001", "事假");
        config("LeaveType", "LEAVE002", "病假");
        config("Cook", "COOK001", "早餐");
        config("Cook", "COOK002", "午餐");
        config("Cook", "COOK003", "晚餐");
        config("Important", "IMPORT001", "第一次走路");
        config("Important", "IMPORT002", "第一次画画");
        config("HomeRecord", "HOME001", "按时睡觉");
        config("HomeRecord", "HOME002", "自己吃饭");
        config("SchoolActivity", "SCHOOLACTIVITY001", "运动会");
        config("SchoolActivity", "SCHOOLACTIVITY002", "亲子活动");
        config("WorkType", "WORK001", "绘画");
        config("WorkType", "WORK002", "手工");
        config("Healthy", "HEAL001", "正常");
        config("Healthy", "HEAL002", "咳嗽");
        config("Healthy", "HEAL003", "流涕");
    }

    static void dept(String id, String name) {
        ClassInfoBean d = new ClassInfoBean(id, name);
        d.inGarden = garden.id;
        d.gardenName = garden.name;
        depts.put(id, d);
    }

    static User user(String id, String mobile, String name, String role, String userType, String dept) {
        User u = new User();
        u.info.id = id;
        u.info.mobile = mobile;
        u.info.loginId = mobile;
        u.info.name = name;
        u.info.nickName = name;
        u.info.userType = userType;
        u.info.inDept = dept;
        u.info.inGarden = garden.id;
        u.info.cardNo = "NO" + id;
        u.info.userSign = "sig-" + id;
        u.info.createTime = now();
        u.password = "123456";
        u.role = role;
        u.codes = ALL_CODES;
        users.put(id, u);
        return u;
    }

    static void student(String id, String name, String deptId, String parentId, String age) {
        StudentInfoBean s = new StudentInfoBean(name, id);
        s.age = age;
        s.inDept = deptId;
        s.deptName = depts.get(deptId).name;
        s.inGarden = garden.id;
        s.gardenName = garden.name;
        s.imgPath = "[]";
        students.put(id, s);
        users.get(parentId).children.add(id);
        depts.get(deptId).studentCount = String.valueOf(studentsOfDept(deptId).size());
    }

    /** The gate's records of the last ten weekdays before today: every child came, but s2 missed the latest one. */
    static void seedChecks() {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int found = 0;
        while (found < 10) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
                continue;
            }
            found++;
            for (StudentInfoBean s : students.values()) {
                if (found == 1 && s.id.equals("s2")) {
                    continue;
                }
                AttendanceCheckBean c = new AttendanceCheckBean();
                c.id = newId();
                c.inStudent = s.id;
                c.studentName = s.name;
                c.inTime = format.format(day.getTime()) + " 08:1" + found % 10 + ":00";
                c.outTime = format.format(day.getTime()) + " 17:0" + found % 10 + ":00";
                c.inText = "入园";
                c.outText = "离园";
                checks.add(c);
                Inbox.check(c);
            }
        }
    }

    static void config(String type, String code, String name) {
        ConfigResBean c = new ConfigResBean(code, name);
        c.id = newId();
        c.paramType = type;
        c.paramValue = "0";
        configs.computeIfAbsent(type, k -> new ArrayList<>()).add(c);
    }
}
