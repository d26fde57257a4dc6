/*
 * Declares Retrofit endpoints shared across the app. They read parameter configuration by type,
 * post a push-registration record, and fetch upload file-size settings.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.JushInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.UploadPhotoResBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * describe 公共服务
 */
public interface PubService {
    /**
     @param key 为参数的key，如果不传则获取所有的参数配置
     value 如果key为文件git对应的value为文件路径path*/
    @GET("param-cfg/get")
    Observable<BaseResBean<List<ConfigResBean>>> getConfig(@Query("paramType") String key);

//    注册极光推送
    @POST("common/msg")
    Observable<BaseResBean<String>> uploadJpushRegist(@Body JushInfoBean bean);

    /**
     * Takes no parameters. Its UploadPhotoResBean is the type that
     * CacheQueryUtils.getUploadPhotoInfo later decodes from the local cache.
     */
    @GET("common/getFileSize")
    Observable<BaseResBean<UploadPhotoResBean>> getFileSize();


}
