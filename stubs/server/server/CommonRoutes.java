/*
 * Replacement server: what many screens share: classes, students, users of a class, the garden's
 * settings (param-cfg) and file uploads.
 */
package server;

import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static server.KinderServer.GSON;
import static server.KinderServer.route;

class CommonRoutes {

    static void register() {
        // a teacher's or the principal's classes, a parent's children's
        route("GET", "dept/list", req -> {
            List<ClassInfoBean> list = new ArrayList<>();
            for (ClassInfoBean d : Store.depts.values()) {
                if (Store.deptsOf(req.user).contains(d) || Store.parentOfDept(req.user, d.id)) {
                    list.add(d);
                }
            }
            return list;
        });
        route("GET", "dept/get", req -> {
            ClassInfoBean d = Store.depts.get(req.q("id"));
            if (d == null) {
                throw new KinderServer.Refused("班级不存在");
            }
            d.studentCount = String.valueOf(Store.studentsOfDept(d.id).size());
            return d;
        });
        route("GET", "student/list", req -> Store.studentsOfDept(req.q("deptId")));
        // An empty class id means "mine": a parent's children, a teacher's classes.
        route("GET", "student/getStudents", req -> {
            String dept = req.q("deptId");
            List<StudentInfoBean> list = new ArrayList<>();
            if (!dept.isEmpty()) {
                return Store.studentsOfDept(dept);
            }
            for (StudentInfoBean s : Store.students.values()) {
                if (req.user.children.contains(s.id)) {
                    list.add(s);
                }
            }
            if (list.isEmpty()) {
                for (ClassInfoBean d : Store.deptsOf(req.user)) {
                    list.addAll(Store.studentsOfDept(d.id));
                }
            }
            return list;
        });
        // type 1: the class's teachers, type 2: the parents of its children; an empty class id means
        // the classes of the user (a teacher's or the principal's classes, a parent's children's).
        route("GET", "user/getRoleUsers", req -> {
            List<TeacherOrParentBean> list = new ArrayList<>();
            List<String> depts = new ArrayList<>();
            if (!req.q("deptId").isEmpty()) {
                depts.add(req.q("deptId"));
            }
            for (ClassInfoBean d : Store.depts.values()) {
                if (req.q("deptId").isEmpty() && (Store.deptsOf(req.user).contains(d) || Store.parentOfDept(req.user, d.id))) {
                    depts.add(d.id);
                }
            }
            for (Store.User u : Store.users.values()) {
                for (String dept : depts) {
                    boolean teacher = "1".equals(req.q("type")) && u.is("老师") && u.depts.contains(dept);
                    boolean parent = "2".equals(req.q("type")) && Store.parentOfDept(u, dept);
                    if (teacher || parent) {
                        list.add(person(u));
                        break;
                    }
                }
            }
            return list;
        });
        route("GET", "user/getParents", req -> {
            List<TeacherOrParentBean> list = new ArrayList<>();
            for (Store.User u : Store.users.values()) {
                if (u.children.contains(req.q("studentId"))) {
                    list.add(person(u));
                }
            }
            return list;
        });
        route("GET", "param-cfg/get", req -> Store.configs.getOrDefault(req.q("paramType"), new ArrayList<>()));
        // The app sends a placeholder code: a new setting gets the next free code of its type.
        route("POST", "param-cfg/save", req -> {
            ConfigResBean bean = req.json(ConfigResBean.class);
            if (bean.name == null || bean.name.trim().isEmpty()) {
                throw new KinderServer.Refused("请输入名称");
            }
            List<ConfigResBean> list = Store.configs.computeIfAbsent(bean.paramType, k -> new ArrayList<>());
            for (ConfigResBean c : list) {
                if (c.name.equals(bean.name.trim())) {
                    return c;
                }
            }
            String prefix = bean.code.replaceAll("\\d+$", "");
            bean.code = String.format("%s%03d", prefix, list.size() + 1);
            while (Store.config(bean.paramType, bean.code) != null) {
                bean.code = bean.code + "1";
            }
            bean.id = Store.newId();
            bean.name = bean.name.trim();
            bean.createTime = Store.now();
            list.add(bean);
            return bean;
        });
        route("POST", "common/uploadFile", req -> uploads(req, "file", req.q("fileType")));
    }

    /** Keeps the parts of that name and describes each as the app's FileReqBean. */
    static List<FileReqBean> uploads(KinderServer.Req req, String partName, String fileType) {
        List<FileReqBean> list = new ArrayList<>();
        for (KinderServer.Part p : req.parts) {
            if (!p.name.equals(partName)) {
                continue;
            }
            FileReqBean f = new FileReqBean();
            f.enclosure = p.filename;
            f.enclosure_path = Store.saveFile(p.filename, p.bytes);
            f.fileType = fileType == null || fileType.isEmpty() ? (p.contentType.startsWith("video") ? "video" : "image") : fileType;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(p.bytes));
                if (image != null) {
                    f.width = String.valueOf(image.getWidth());
                    f.height = String.valueOf(image.getHeight());
                }
            } catch (Exception e) {
                // not an image: no size
            }
            list.add(f);
        }
        if (list.isEmpty()) {
            throw new KinderServer.Refused("请选择文件");
        }
        return list;
    }

    static TeacherOrParentBean person(Store.User u) {
        return GSON.fromJson(GSON.toJson(u.info), TeacherOrParentBean.class);
    }
}
