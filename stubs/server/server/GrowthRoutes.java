/*
 * Replacement server: growth records: the cloud album and the batch upload with its assignment.
 */
package server;

import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.FailFileBean;
import com.briverex.kindergarten.bean.res.AlbumResBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.KinderServer.GSON;
import static server.KinderServer.route;

class GrowthRoutes {

    /** A batch-uploaded file no face was found on: it waits until a teacher names its child. */
    static class Pending {
        FileReqBean file;
        String content;
    }

    /** user id -> the files of that user's batch uploads still waiting for a child */
    static final Map<String, List<Pending>> pending = new LinkedHashMap<>();

    static void register() {
        pending.clear();
        // The home record items are rated: paramValue maps each rating's label to its score.
        for (ConfigResBean c : Store.configs.get("HomeRecord")) {
            c.paramValue = "{\"优秀\":3,\"良好\":2,\"一般\":1}";
        }
        // Photos and videos of the growth records and big moments, and the works, of a child; with
        // no child given, of the user's children or classes. Newest first.
        route("GET", "busrecord/getAlbum", req -> {
            List<String> students = req.q("studentId").isEmpty() ? studentsOf(req.user) : Arrays.asList(req.q("studentId").split(","));
            AlbumResBean album = new AlbumResBean();
            album.images = new ArrayList<>();
            album.videos = new ArrayList<>();
            album.works = new ArrayList<>();
            for (RecordRoutes.Record r : RecordRoutes.records.values()) {
                if (!RecordRoutes.overlap(Arrays.asList(r.inStudent.split(",")), students)) {
                    continue;
                }
                if ("BUS004".equals(r.code)) {
                    album.works.add(0, r);
                } else if ("BUS001".equals(r.code) || "BUS002".equals(r.code)) {
                    ("video".equals(r.fileType) ? album.videos : album.images).add(0, r);
                }
            }
            return album;
        });
        // No face recognition can be had here: every file counts as failed and waits for a child.
        route("POST", "busrecord/batchUploadImages", req -> {
            List<FileReqBean> files = CommonRoutes.uploads(req, "fileO", "image");
            List<Pending> mine = pending.computeIfAbsent(req.user.info.id, k -> new ArrayList<>());
            for (FileReqBean f : files) {
                Pending p = new Pending();
                p.file = f;
                p.content = req.q("content");
                mine.add(p);
            }
            FailFileBean res = new FailFileBean();
            res.failedSize = files.size();
            res.totalSize = files.size();
            return res;
        });
        route("POST", "busrecord/uploadImageDetails", req -> {
            List<FileReqBean> list = new ArrayList<>();
            for (Pending p : pending.getOrDefault(req.user.info.id, Collections.emptyList())) {
                list.add(p.file);
            }
            return list;
        });
        // Each waiting file becomes a photo record of the child it was given (ids).
        route("POST", "busrecord/uploadToGrowthRecord", req -> {
            List<FileReqBean> files = GSON.fromJson(req.body, new TypeToken<List<FileReqBean>>() {
            }.getType());
            List<Pending> mine = pending.getOrDefault(req.user.info.id, new ArrayList<>());
            List<Pending> chosen = new ArrayList<>();
            for (FileReqBean f : files) {
                Pending p = null;
                for (Pending x : mine) {
                    if (x.file.enclosure_path.equals(f.enclosure_path)) {
                        p = x;
                    }
                }
                if (p == null) {
                    throw new KinderServer.Refused("文件不存在");
                }
                if (f.ids == null || !Store.students.containsKey(f.ids)) {
                    throw new KinderServer.Refused("请选择对应的学生");
                }
                chosen.add(p);
            }
            for (int i = 0; i < files.size(); i++) {
                Pending p = chosen.get(i);
                RecordOrActionDesrcBean r = new RecordOrActionDesrcBean();
                r.id = "";
                r.code = "BUS001";
                r.content = p.content;
                r.inStudent = files.get(i).ids;
                r.enclosure_path = GSON.toJson(Collections.singletonList(p.file));
                r.fileType = "image";
                RecordRoutes.save(req.user, r, "");
                mine.remove(p);
            }
            return "success";
        });
    }

    /** A parent's children; the students of a teacher's (the principal's: all) classes. */
    static List<String> studentsOf(Store.User u) {
        List<String> list = new ArrayList<>(u.children);
        for (ClassInfoBean d : Store.deptsOf(u)) {
            for (StudentInfoBean s : Store.studentsOfDept(d.id)) {
                list.add(s.id);
            }
        }
        return list;
    }
}
