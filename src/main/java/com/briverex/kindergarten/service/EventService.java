/*
 * Declares Retrofit endpoints for label data: two parameterless GETs that fetch lists of
 * AttentionBean, and two POSTs that add or delete a label.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.req.EventTagBean;
import com.briverex.kindergarten.bean.res.AttentionBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface EventService {

    @GET("labelinfo/nome")
    Observable<BaseResBean<List<AttentionBean>>> getOtherTag();

    @GET("labelinfo/my")
    Observable<BaseResBean<List<AttentionBean>>> getMyTag();

    /**
     * Deletion and the addition below send the same EventTagBean type as the request body and
     * expect only a string inside the BaseResBean.
     */
    @POST("labelinfo/del")
    Observable<BaseResBean<String>> deleteTag(@Body EventTagBean eventTagBean);

    @POST("labelinfo/add")
    Observable<BaseResBean<String>> addTag(@Body EventTagBean eventTagBean);
}
