/*
 * Declares the Retrofit endpoints for growth records, uploads, comments, evaluations, the album,
 * class info, config and QR data. Each method returns an RxJava Observable that wraps a
 * BaseResBean around the typed payload. Uploads follow one path of matching types:
 * batchUploadImages and uploadFilesWithParts send multipart parts with three extra timeout
 * headers. The FailFileBean that batchUploadImages returns is the type batchUploadFailDesc posts.
 * The FileReqBean lists returned by the upload calls are the body type of reBatchUpload. save and
 * addOrUpdate post the same body type to the same busrecord/save path.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.QrCodeBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.FailFileBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.AlbumResBean;
import com.briverex.kindergarten.bean.res.AssessRecordResBean;
import com.briverex.kindergarten.bean.res.AssessResBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.bean.res.ZiXunResBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * describe 学校关服务
 */
public interface ParkService {

    /**批量上传成长记录图片，返回fielID用于关联
    @param files 图片 file 列表
     @param content 成长记录的文字内容，用于调用人脸识别
     @param singleFace是否单人类型 1：单人 0：多人 */
    @Headers({"CONNECT_TIMEOUT:100000","READ_TIMEOUT:100000", "WRITE_TIMEOUT:100000"})
    @Multipart
    @POST("busrecord/batchUploadImages")
    Observable<BaseResBean<FailFileBean>> batchUploadImages(@Query("content") String content,
                                                                     @Query("singleFace") String singleFace,@Part List<MultipartBody.Part> files);


    /**
     @param fileType 1：记录图片，2：平台图片（banner，海报等）-1个人设置图片 3问题图片
     */
    @Headers({"CONNECT_TIMEOUT:100000","READ_TIMEOUT:100000", "WRITE_TIMEOUT:100000"})
    @Multipart
    @POST("common/uploadFile")
    Observable<BaseResBean<List<FileReqBean>>> uploadFilesWithParts(@Query("fileType") String fileType,
                                                                                   @Query("studentId") String studentId,@Part List<MultipartBody.Part> files);



    /*获取上传凭证*/
    @GET("common/getToken")
    Observable<BaseResBean<String>> getToken();


    /**重新批量上传失败的记录
     对应的是上传失败的保存服务*/
    @POST("busrecord/uploadToGrowthRecord")
    Observable<BaseResBean<String>> reBatchUpload(@Body List<FileReqBean> beanList);


    /**
     * Fetches the comments attached to one business record, sending the id as the busId query.
     * like uses the same busId key, and comment posts a single CommentResBean and gets one back.
     */
    @GET("comment/list")
    Observable<BaseResBean<List<CommentResBean>>> commentList(@Query("busId")String id);

    //《----------------家评评论----------------》
    @POST("comment/comment")
    Observable<BaseResBean<CommentResBean>> comment(@Body CommentResBean bean);

    //    删除评价
    @POST("evacomment/del")
    Observable<BaseResBean<String>> delAssess(@Body RecordDeleteReqBean bean);

    //    学生记录相册列表
    @GET("busrecord/getAlbum")
    Observable<BaseResBean<AlbumResBean>> getAlbum(@Query("studentId")String studentId);

    //    点赞
    @POST("comment/thumbup")
    Observable<BaseResBean<String>> like(@Query("busId")String id);

    //《------------------作息议题（资讯）------------------》
    @GET("behavior/page")
    Observable<BaseResBean<ZiXunResBean>> getZiXun(@Query("pageIndex") int pageIndex,
                                          @Query("publish_status") String status);

    //   获取班级信息
    @GET("dept/get")
    Observable<BaseResBean<ClassInfoBean>> getClassInfo(@Query("id")String classId);

    //   保存评价
    @POST("evacomment/save")
    Observable<BaseResBean<String>> saveAssess(@Body AssessResBean assessResBean);

    //    上传参数配置
    @POST("param-cfg/save")
    Observable<BaseResBean<ConfigResBean>> uploadConfig(@Body ConfigResBean configResBean);

    //    获取记录详情
    @GET("busrecord/get")
    Observable<BaseResBean<RecordOrActionDesrcTypeBean>> getDesrc(@Query("id") String id);

    /**  编辑/添加成长记录  不支持批量数据 ,如果是问题记录，并且未作处理，编辑如果不发生变化 传null */
    @POST("busrecord/save")
    Observable<BaseResBean<String>> save(@Body RecordOrActionDesrcBean desrcBean);

    /**  编辑/添加成长记录  不支持批量数据 */
    @POST("busrecord/save")
    Observable<BaseResBean<String>> addOrUpdate(@Body RecordOrActionDesrcBean desrcBean);


    //根据记录id删除
    @POST("busrecord/del")
    Observable<BaseResBean<String>> deleteRecord(@Body RecordDeleteReqBean reqBean);

    //了解根据该码获取的数据，判断该问题码单条数据是否重复
    @GET("busrecord/page")
    Observable<BaseResBean<RecordResBean>> getCodeRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("code") String code,
            @Query("studentId") String studentId,
            @Query("deptId") String deptId,
            @Query("cookDateStart") String cooDate,
            @Query("inTheme") String inTheme,
            @Query("activityLabel") String activityLabel,
            @Query("isCheckFirst") String isCheckFirst);

    //    根据记录/活动code，studentId获取列表
    @GET("busrecord/getStuBusRecords")
    Observable<BaseResBean<List<RecordOrActionDesrcTypeBean>>> getRecordOrActionForStudent(@Query("code") String code, @Query("studentId") String studentId);

    /*根据记录code，classid获取班级列表
     @param deptId 被查询的班级id，班级码有且只有被查询班级的权限才能查询
     @param code code
     */
    @GET("busrecord/getBusRecords")
    Observable<BaseResBean<List<RecordOrActionDesrcTypeBean>>> getRecordOrActionForClass(@Query("code") String code, @Query("deptId") String classId);

    /**
     * Fetches evaluation statistics for one student over a date range, with codes passed as a
     * single string. The argument order is codes, end date, start date, student id, so callers
     * must pass the end date before the start date. The AssessResBean result is the same type that
     * saveAssess posts and getAssessDesrc returns.
     */
    @GET("evacomment/getStuBusRecordsStatic")
    Observable<BaseResBean<AssessResBean>>  getStuBusRecordsStatic(@Query("codes") String codes,@Query("endDate") String endDt,
                                                          @Query("startDate") String startDt,@Query("studentId") String studentId);

    //    查询家评的详细细节
    @GET("evacomment/get")
    Observable<BaseResBean<AssessResBean>>  getAssessDesrc(@Query("id") String id);

    /**
     * Fetches one page of evaluation records for a class. pageIndex and pageSize go out as decimal
     * query values, the same paging pair getCodeRecord uses, and the deptId string picks the
     * class.
     */
    @GET("evacomment/page")
    Observable<BaseResBean<AssessRecordResBean>>  getAssessRecord(@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize,
                                                            @Query("deptId") String deptId);

    //    获取二维码
    @GET("qrCode/getData")
    Observable<BaseResBean<QrCodeBean>> getQrData();

    //上传需要重新上传的详情图片
    @POST("busrecord/uploadImageDetails")
    Observable<BaseResBean<List<FileReqBean>>> batchUploadFailDesc(@Body FailFileBean desrcBean);

}
