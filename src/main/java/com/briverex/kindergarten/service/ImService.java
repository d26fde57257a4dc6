/*
 * Declares one Retrofit GET on the vCode path that sends a user id as the userid query and returns
 * a string.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ImService {
    /**
     * 获取IM id
     *
     * @param userid
     * @return
     */
    @GET("vCode")
    Observable<BaseResBean<String>> getIMId(@Query("userid") String userid);
}
