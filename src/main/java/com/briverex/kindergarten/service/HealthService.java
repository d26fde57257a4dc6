/*
 * Declares Retrofit endpoints for health records: two paged queries returning a RecordResBean,
 * plus delete, save and single-record lookup calls, each returning an RxJava Observable of a
 * BaseResBean.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two paged methods take identical arguments and differ only in path, healthy/page versus
 * healthy/pageForTeacher. pageIndex and pageSize are ints, so they are always sent. Retrofit drops
 * a null studentId, deptId or date from the query.
 */
public interface HealthService {

    /**
     * 分页，根据用户加载本人或本班的健康记录
     * @return
     */
    @GET("healthy/page")
    Observable<BaseResBean<RecordResBean>> getHealthRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("studentId") String userId,
            @Query("deptId") String deptId,
            @Query("startDate") String startData,
            @Query("endDate") String endDate
    );

    /**
     * 管理端分页，根据用户加载本人或本班的健康记录
     * @return
     */
    @GET("healthy/pageForTeacher")
    Observable<BaseResBean<RecordResBean>> getHealthRecordTeacher(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("studentId") String userId,
            @Query("deptId") String deptId,
            @Query("startDate") String startData,
            @Query("endDate") String endDate
    );

    @POST("healthy/del")
    Observable<BaseResBean<String>> delHealth(@Body RecordDeleteReqBean recordDeleteReqBean);

    @POST("healthy/save")
    Observable<BaseResBean<String>> saveHealth(@Body RecordOrActionDesrcTypeBean health);

    /**
     * Although this is a POST, it sends the id only as a URL query parameter with no body, and the
     * result is typed as a plain string.
     */
    @POST("healthy/getDataById")
    Observable<BaseResBean<String>> getHealthById(@Query("id") String id);
}
