/*
 * Declares Retrofit endpoints for the mailbox: a paged list, one entry by id, sending a new entry
 * as a body, and answering one. Each returns an RxJava Observable of a BaseResBean.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.MailBoxBean;
import com.briverex.kindergarten.bean.MailBoxDataBean;
import com.briverex.kindergarten.bean.MailBoxResBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * answerMailBox is a POST without a body. Both the id and the reply content travel as URL-encoded
 * query parameters, so long content lengthens the request URL.
 */
public interface MailBoxService {

    /**
     * 获取分页信息
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("mailbox/page")
    Observable<BaseResBean<MailBoxResBean>> getMailBox(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取详情
     * @param id
     * @return
     */
    @GET("mailbox/get")
    Observable<BaseResBean<MailBoxDataBean>> getMailBoxDesrc(
            @Query("id") String id
    );

    /**
     * 发布信箱
     * @param body
     * @return
     */
    @POST("mailbox/send")
    Observable<BaseResBean<String>> sendMailbox(@Body MailBoxBean body);


    /**
     * 回复
     * @param id
     * @param content
     */
    @POST("mailbox/answer")
    Observable<BaseResBean<String>> answerMailBox(@Query("id") String id, @Query("content") String content);
}
