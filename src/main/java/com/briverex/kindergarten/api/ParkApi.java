/*
 * Park, record, album, comment and assessment requests, each built as a ParkService call and
 * handed with the caller's CustomObserver to RxUtils.subscribeAsync. Every method uses the one
 * static parkService. Several methods first pack their arguments into a request bean (record,
 * comment, assessment or delete) or turn files into multipart parts. The two file-upload methods
 * stop early with a toast when given no files.
 */
package com.briverex.kindergarten.api;

import android.content.Context;
import android.text.TextUtils;

import app.network.ServiceFactory;
import d.g.a.toast.ToastUtils;
import app.rx.RxUtils;

import com.google.gson.Gson;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.FailFileBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.AssessResBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.ParkService;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

public class ParkApi {
    /**
     * Created once when the class loads and reused by every method below, so no setup call is
     * needed before using them.
     */
    static ParkService parkService = ServiceFactory.createService(ParkService.class);

    /**
     * 获取token
     */
    public static void getToken(CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.getToken(),
                callback);
    }
    /**
     * 上传App config
     */
    public static void uploadConfig(ConfigResBean config, CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.uploadConfig(config),
                callback);
    }

    /**
     * 上传文件
     */
    public static void uploadFilesWithParts(Context context, String token , String auditNums, List<File> files, CustomObserver callback){
        // On a null or empty list only a toast is shown and the method returns, so the callback is
        // never invoked and the caller receives neither a result nor an error.
        if (files == null || files.size() <= 0) {
            ToastUtils.showToast(context, "文件解析失败");
            return;
        }
        // Uses filesToMultipartBodyPart, while batchUploadImages calls filesToMultipartBodyParts
        // instead, so changing one helper affects only one of the two uploads.
        List<MultipartBody.Part> filesParts =  KinderGartenUtils.filesToMultipartBodyPart(files);
        RxUtils.subscribeAsync(
                parkService.uploadFilesWithParts(token, auditNums, filesParts),
                callback);
    }

    /**
     * 新增记录或者行为描述
     * @param record_id 记录/行为描述 id
     * @param code 行为码
     * @param title 行为描述/记录主题
     * @param type 行为描述/记录内容/类型
     * @param content 行为描述/记录内容
     * @param cookDate 时间
     * @param inStudent 学生 id
     * @param gardenRecord 移动过来的xs对象
     * @param files 上传的文件，转为 json 格式
     */
    public static void saveRecord(String record_id, String code, String title, String type, String content,
                                  String cookDate, String inStudent, String gardenRecord, List<FileReqBean> files, String fileType,
                                  String inGarden, String isCheckFirst, String activityLabel,
                                  String activityType, String onlyClass, CustomObserver callback){
        RecordOrActionDesrcBean bean = new RecordOrActionDesrcBean();

        bean.code = code;
        bean.content = content;
        bean.title = title;
        bean.cookDate = cookDate;
        // The current time is formatted up front but is only used when code is BUS005.
        String time = DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm:ss");
        // Only when record_id is empty does createTime get cookDate; when an id is given,
        // createTime stays unset and only updateTime carries cookDate.
        if(TextUtils.isEmpty(record_id)) {
            bean.createTime = cookDate;
        }

        bean.updateTime = cookDate;

        // For BUS005 both timestamps are overwritten with the device clock at call time in
        // yyyy-MM-dd HH:mm:ss form, whatever cookDate was. This check must stay after the cookDate
        // assignments above, or they would overwrite it.
        if(TextUtils.equals(code, "BUS005")){
            bean.createTime = time;
            bean.updateTime = time;
        }
        bean.inStudent= inStudent;
        bean.type= type;

        // Files are sent as a single JSON array string built by Gson; a null or empty list becomes
        // an empty string rather than being left unset.
        if (files != null && files.size() > 0) {
            Gson gson = new Gson();
            String pathString = gson.toJson(files);
            bean.enclosure_path = pathString;
        }else {
            bean.enclosure_path = "";
        }
        bean.fileType=fileType;
        bean.id = record_id;
        bean.inGarden = inGarden;
        bean.gardenRecord = gardenRecord;
        bean.activityLabel = activityLabel;
        bean.activityType = activityType;
        bean.onlyClass = onlyClass;
        bean.isCheckFirst = isCheckFirst;
        RxUtils.subscribeAsync(
                parkService.save(bean),
                callback);
    }
    /**
     * 分页查询记录/行为描述，每页 20 条
     */
    public static void getCodeRecord(int startPage, String item_inGarden, String type, String item_cookDate,
                                     String updateTime, String inStudent, String code, String title, CustomObserver callback){
        // The page size is fixed at 20, so callers only choose startPage.
        RxUtils.subscribeAsync(
                parkService.getCodeRecord(startPage, 20,item_inGarden,type,item_cookDate,updateTime,inStudent,code,title),
                callback);
    }

    /**
     * 删除记录/行为描述
     * @param type 要删除的 id
     */
    public static void deleteRecord(String type, CustomObserver callback){
        RecordDeleteReqBean bean = new RecordDeleteReqBean();
        // The caller's string is passed unchanged as ids; despite its name, the parameter called
        // type holds the ids to delete.
        bean.ids = type;
        RxUtils.subscribeAsync(
                parkService.deleteRecord(bean),
                callback);
    }
//园区管理
    public static void getQrData(CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.getQrData(),
                callback);
    }
//获取相册
    /**
     * 获取班级教室相册数据
     * @param type 0班级  1教室
     */
    public static void getAlbum(String type, CustomObserver callback){

        RxUtils.subscribeAsync(
                parkService.getAlbum(type),
                callback);
    }
    //家校通
    /**
     * 批量上传图片
     * @param className 班级名称
     * @param cookDate 日期
     * @param files 文件
     */
    public static void batchUploadImages(Context context, String className, String cookDate, List<File> files,
                                         CustomObserver callback){
        // Same guard as uploadFilesWithParts: with no files the method shows a toast, returns
        // early and never calls the callback.
        if (files == null || files.size() <= 0) {
            ToastUtils.showToast(context, "文件解析失败");
            return;
        }
        List<MultipartBody.Part> filesParts =  KinderGartenUtils.filesToMultipartBodyParts(files);
        RxUtils.subscribeAsync(
                parkService.batchUploadImages(className, cookDate, filesParts),
                callback);
    }

    /**
     * 重新上传
     */
    public static void reBatchUpload(List<FileReqBean> files, CustomObserver callback){
        // The FileReqBean list is passed straight to the service, with no empty or null check
        // here.
        RxUtils.subscribeAsync(
                parkService.reBatchUpload(files),
                callback);
    }

    /**
     * 批量失败描述
     */
    public static void batchUploadFailDesc(FailFileBean bean, CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.batchUploadFailDesc(bean),
                callback);
    }

    /**
     * 查询行为描述
     * @param type 查询类型
     */
    public static void getDesrc(String type, CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.getDesrc(type),
                callback);
    }

    /**
     * 查询记录
     * @param type 查询类型
     */
    public static void getRecordOrActionForStudent(String inStudent, String type, CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.getRecordOrActionForStudent(inStudent,type),
                callback);
    }

    /**
     * 查询记录
     * @param type 查询类型
     * @param inClass 班级 id
     */
    public static void getRecordOrActionForClass(String inClass,String type, CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.getRecordOrActionForClass(inClass , type),
                callback);
    }

    /**
     * 查询学生点到信息
     */
    public static void getStuBusRecordsStatic(String inStudent, String startDate , String endDate,String type, CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.getStuBusRecordsStatic(inStudent , startDate, endDate,type),
                callback);
    }

    /**
     * 最近查看的分享信息，其实就是记录
     * @param startPage 起始页
     */
    public static void getZiXun(int startPage, CustomObserver callback){
        // The caller chooses only the page; the second argument is always the fixed string "2".
        RxUtils.subscribeAsync(
                parkService.getZiXun(startPage, "2"),
                callback);
    }

    /**
     * 评论
     * @param commentStatus 类型
     * @param content 内容
     * @param feedbackId 评论自身的 id
     * @param inBus 主题id
     * @param bean 留言的bean，可以传null
     */
    public static void comment(String commentStatus,String content,String feedbackId,String inBus,
                               CommentResBean bean,CustomObserver callback){
        // A new bean is built rather than reusing bean, which only supplies the three feedback
        // fields below.
        CommentResBean resBean = new CommentResBean();
        resBean.commentStatus = commentStatus;
        resBean.content = content;
        // When bean is null, feedbackId, feedbackUserId and feedbackName are all sent as empty
        // strings; otherwise they come from bean's id, inUser and userName.
        resBean.feedbackId = bean != null ? bean.id : "";
        resBean.inBus = inBus;
        resBean.isShow = "1";

        resBean.feedbackUserId = bean != null ? bean.inUser : "";
        resBean.feedbackName = bean != null ? bean.userName : "";
        // The feedbackId parameter ends up in the new bean's own id field, not in its feedbackId
        // field, which is filled from bean instead.
        resBean.id = feedbackId;

        RxUtils.subscribeAsync(
                parkService.comment(resBean),
                callback);
    }

    /**
     * 发表赞
     */
    public static void appraise(String inBus,CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.like(inBus),
                callback);
    }

    /**
     * 查询日记的评论列表
     */
    public static void commentList(String inBus,CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.commentList(inBus),
                callback);
    }

    /**
     * 获取考核结果
     */
    public static void getAssessRecord(int startPage,String inStudest,CustomObserver callback){
        // As in getCodeRecord, the page size is fixed at 20.
        RxUtils.subscribeAsync(
                parkService.getAssessRecord(startPage, 20,inStudest),
                callback);
    }

    /**
     * 保存考核
     */
    public static void saveAssess(String id,String startTime,String endTime,String comment,
                                  String inStudent,String checks,CustomObserver callback){
        AssessResBean bean = new AssessResBean();
        bean.id = id;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.comment = comment;
        bean.inStudent = inStudent;
        bean.checks = checks;
        RxUtils.subscribeAsync(
                parkService.saveAssess(bean),
                callback);
    }

    /**
     * 删除考核结果
     */
    public static void delAssess(String type,CustomObserver callback){
        RecordDeleteReqBean bean = new RecordDeleteReqBean();
        // Builds the same request shape as deleteRecord but sends it through delAssess instead.
        bean.ids = type;
        RxUtils.subscribeAsync(
                parkService.delAssess(bean),
                callback);
    }
    /**
     * 查询考核
     */
    public static void getAssessDesrc(String type,CustomObserver callback){
        RxUtils.subscribeAsync(
                parkService.getAssessDesrc(type),
                callback);
    }
}
