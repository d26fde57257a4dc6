package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.WorkBean;
import com.briverex.kindergarten.bean.WorkResBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * describe 作息表服务
 */
public interface WorkService {
    //    创建作息表
    @POST("worktheme/save")
    Observable<BaseResBean<String>> save(@Body WorkBean bean);
//    根据记录id删除
    @POST("worktheme/del")
    Observable<BaseResBean<String>> deleteRecord(@Body RecordDeleteReqBean reqBean);
//    获取作息表列表
    @GET("worktheme/page")
    Observable<BaseResBean<WorkResBean>> getWork(@Query("pageIndex")int pageIndex,
            @Query("pageSize")int pageSize);

}
