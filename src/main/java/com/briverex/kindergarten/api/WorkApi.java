/*
 * Labour-work requests on one static WorkService, each handed with the caller's CustomObserver to
 * RxUtils.subscribeAsync. save pairs each file with the student at the same index and builds
 * per-student image maps. It also builds a comma-joined student list and a JSON string of all
 * files, then sends everything in a single WorkBean.
 */
package com.briverex.kindergarten.api;

import android.text.TextUtils;

import app.network.ServiceFactory;
import app.rx.RxUtils;

import com.google.gson.Gson;
import com.briverex.kindergarten.bean.WorkBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.bean.res.StudentOrClassBaseBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.WorkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 劳动
 */
public class WorkApi {
    static WorkService workService = ServiceFactory.createService(WorkService.class);

    /**
     * 查询劳动
     * @param startPage 起始页
     */
    public static void getWork(int startPage,CustomObserver callback){
        // The page size is fixed at 20, so callers pick only startPage.
        RxUtils.subscribeAsync(
                workService.getWork(startPage, 20),
                callback);
    }


    /**
     * 保存劳动，每个文件对应同位置的学生
     */
    public static void save(String item_id, String groupName, String mType, String groupType, String inDept,
                            List<FileReqBean> enclosure_path, String fileType, List<StudentInfoBean> ids, String time,CustomObserver callback){
        List<HashMap<String,String>> imgs = new ArrayList<>();

        // Preconditions: enclosure_path and ids must be non-null, and ids needs at least as many
        // entries as enclosure_path, because ids.get(i) is read for every file index. Each file
        // becomes its own one-key map. For example, files f0 and f1 with students s0 and s1 give
        // [{s0.id: "[f0 json]"}, {s1.id: "[f1 json]"}], so a repeated student id yields two maps
        // rather than one merged map.
        for(int i = 0 ;i < enclosure_path.size() ; i++){
            StudentOrClassBaseBean bean = ids.get(i);
            FileReqBean fileBean = enclosure_path.get(i);

            List<FileReqBean> mList = new ArrayList<>();
            mList.add(fileBean);
            Gson gson = new Gson();
            String strJson = gson.toJson(mList);
            HashMap<String, String> map = new HashMap<>();
            map.put(bean.id, strJson);
            imgs.add(map);
        }

        String inStudent = "";

        // Every student in ids is joined, including any beyond the file count: ids a, b and c give
        // "a,b,c". An empty leading id is replaced by the next one, because the empty check looks
        // at the joined string so far.
        for(StudentInfoBean bean : ids){
            if(TextUtils.isEmpty(inStudent)){
                inStudent = bean.id;
            }else{
                inStudent += ","+bean.id;
            }
        }

        Gson gson = new Gson();
        // imagePath holds all files as one JSON array, alongside the per-student split kept in
        // imgs.
        String pathString = gson.toJson(enclosure_path);

        WorkBean bean = new WorkBean();
        bean.id = item_id;
        bean.deptName = groupName;
        bean.theme = mType;
        bean.type = groupType;
        bean.inDept = inDept;
        bean.imgs = imgs;
        bean.students = inStudent;
        bean.imagePath = pathString;
        bean.fileType = fileType;
        bean.upTime = time;

        RxUtils.subscribeAsync(
                workService.save(bean),
                callback);
    }
    /**
     * 删除记录
     * @param type 要删除的 id
     */
    public static void deleteRecord(String type,CustomObserver callback){
        RecordDeleteReqBean bean = new RecordDeleteReqBean();
        bean.ids = type;
        RxUtils.subscribeAsync(
                workService.deleteRecord(bean),
                callback);
    }
}
