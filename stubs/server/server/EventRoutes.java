/*
 * Replacement server: event tags (labelinfo) and works themes (worktheme).
 */
package server;

import com.briverex.kindergarten.bean.WorkBean;
import com.briverex.kindergarten.bean.WorkResBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.EventTagBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.AttentionBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.KinderServer.GSON;
import static server.KinderServer.route;

public class EventRoutes {

    /** user id -> the SchoolActivity setting ids the user follows */
    public static final Map<String, Set<String>> follows = new HashMap<>();
    /** works themes by id; each one's works are BUS004 records with inTheme = its id */
    public static final Map<String, WorkBean> themes = new LinkedHashMap<>();

    static void register() {
        follows.clear();
        themes.clear();
        route("GET", "labelinfo/my", req -> tags(req.user, true));
        route("GET", "labelinfo/nome", req -> tags(req.user, false));
        route("POST", "labelinfo/add", req -> {
            Set<String> mine = follows.computeIfAbsent(req.user.info.id, k -> new LinkedHashSet<>());
            for (String id : req.json(EventTagBean.class).dcIds.split(",")) {
                if (tag(id) == null) {
                    throw new KinderServer.Refused("标签不存在");
                }
                mine.add(id);
            }
            return "success";
        });
        route("POST", "labelinfo/del", req -> {
            Set<String> mine = follows.computeIfAbsent(req.user.info.id, k -> new LinkedHashSet<>());
            for (String id : req.json(EventTagBean.class).ids.split(",")) {
                mine.remove(id);
            }
            return "success";
        });
        route("POST", "worktheme/save", req -> saveTheme(req.user, req.json(WorkBean.class)).id);
        // The themes of the user's classes (a parent's: the children's classes), newest first.
        route("GET", "worktheme/page", req -> {
            List<WorkBean> list = new ArrayList<>();
            for (WorkBean t : themes.values()) {
                if (seesDept(req.user, t.inDept)) {
                    list.add(0, view(t));
                }
            }
            int size = req.q("pageSize").isEmpty() ? 20 : Integer.parseInt(req.q("pageSize"));
            int page = req.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(req.q("pageIndex"));
            WorkResBean res = new WorkResBean();
            res.resultData = new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
            return res;
        });
        route("POST", "worktheme/del", req -> {
            for (String id : req.json(RecordDeleteReqBean.class).ids.split(",")) {
                WorkBean t = theme(id);
                if (!t.updateUser.equals(req.user.info.id)) {
                    throw new KinderServer.Refused("只能删除自己发布的作品");
                }
                themes.remove(id);
                RecordRoutes.records.values().removeIf(r -> id.equals(r.inTheme));
            }
            return "success";
        });
    }

    /** The SchoolActivity tags the user follows (mine) or does not follow. */
    static List<AttentionBean> tags(Store.User u, boolean mine) {
        Set<String> followed = follows.getOrDefault(u.info.id, new LinkedHashSet<>());
        List<AttentionBean> list = new ArrayList<>();
        for (ConfigResBean c : Store.configs.getOrDefault("SchoolActivity", new ArrayList<>())) {
            if (followed.contains(c.id) == mine) {
                AttentionBean a = new AttentionBean();
                a.id = c.id;
                a.name = c.name;
                list.add(a);
            }
        }
        return list;
    }

    static ConfigResBean tag(String id) {
        for (ConfigResBean c : Store.configs.getOrDefault("SchoolActivity", new ArrayList<>())) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Creates (id "") or updates a theme. imgs holds one {studentId: "[file]"} per work: each becomes
     * (or updates) that student's BUS004 record; the works of students no longer listed are dropped.
     */
    public static WorkBean saveTheme(Store.User me, WorkBean body) {
        boolean created = body.id == null || body.id.isEmpty();
        WorkBean t = created ? new WorkBean() : theme(body.id);
        if (created) {
            t.id = Store.newId();
            t.createTime = Store.now();
            t.inGarden = Store.garden.id;
            t.inSource = "1";
        }
        ClassInfoBean dept = Store.depts.get(body.inDept);
        t.theme = body.theme;
        t.type = body.type;
        t.inDept = body.inDept;
        t.deptName = dept == null ? body.deptName : dept.name;
        t.fileType = body.fileType;
        t.students = body.students;
        t.imagePath = body.imagePath;
        t.upTime = body.upTime == null || body.upTime.isEmpty() ? Store.now() : body.upTime;
        t.status = "2";
        t.updateUser = me.info.id;
        t.updateTime = Store.now();
        ConfigResBean type = Store.config("WorkType", body.type == null ? "" : body.type);
        t.typeName = type == null ? "" : type.name;
        Map<String, RecordRoutes.Record> old = new HashMap<>();
        for (RecordRoutes.Record r : RecordRoutes.records.values()) {
            if (t.id.equals(r.inTheme)) {
                old.put(r.inStudent, r);
            }
        }
        Set<String> kept = new LinkedHashSet<>();
        for (Map<String, String> img : body.imgs) {
            for (Map.Entry<String, String> e : img.entrySet()) {
                StudentInfoBean s = Store.students.get(e.getKey());
                if (s == null) {
                    throw new KinderServer.Refused("学生不存在");
                }
                RecordOrActionDesrcBean work = new RecordOrActionDesrcBean();
                RecordRoutes.Record was = old.get(s.id);
                work.id = was == null ? "" : was.id;
                work.code = "BUS004";
                work.title = t.theme;
                work.content = t.theme;
                work.createTime = t.upTime;
                work.cookDate = t.upTime;
                work.inStudent = s.id;
                work.enclosure_path = e.getValue();
                work.fileType = t.fileType;
                work.activityType = t.type;
                RecordRoutes.save(me, work, t.id);
                kept.add(s.id);
            }
        }
        RecordRoutes.records.values().removeIf(r -> t.id.equals(r.inTheme) && !kept.contains(r.inStudent));
        themes.put(t.id, t);
        if (created) {
            Set<String> families = new LinkedHashSet<>();
            for (Store.User u : Store.users.values()) {
                if (RecordRoutes.overlap(new ArrayList<>(kept), u.children)) {
                    families.add(u.info.id);
                }
            }
            Inbox.send(me, families, "2", "BUS004", me.info.name + "：" + t.theme, t.id);
        }
        return t;
    }

    static WorkBean theme(String id) {
        WorkBean t = themes.get(id);
        if (t == null) {
            throw new KinderServer.Refused("作品不存在");
        }
        return t;
    }

    static boolean seesDept(Store.User u, String deptId) {
        return u.is("园长") || u.depts.contains(deptId) || Store.parentOfDept(u, deptId);
    }

    /** The theme as the list shows it: its thumbnails under img_path. */
    static WorkBean view(WorkBean t) {
        WorkBean v = GSON.fromJson(GSON.toJson(t), WorkBean.class);
        v.imgs = new ArrayList<>();
        List<FileReqBean> files = GSON.fromJson(t.imagePath, new TypeToken<List<FileReqBean>>() {
        }.getType());
        if (files != null) {
            for (FileReqBean f : files) {
                HashMap<String, String> img = new HashMap<>();
                img.put("img_path", f.enclosure_path);
                v.imgs.add(img);
            }
        }
        return v;
    }
}
