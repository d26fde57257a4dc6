/*
 * Declares Retrofit endpoints in two groups. The news paths page, list, read, reply to, delete and
 * publish news items. The message paths fetch unread counts and message pages and mark messages
 * read. Every method returns an RxJava Observable emitting a BaseResBean around the typed payload.
 * Paging differs between the groups: news/page takes only an int pageIndex, while the message
 * pages take an int page and a String rows. Filters such as type, deptId and the dates are
 * Strings, so passing null makes Retrofit leave that query out. Query names such as studengId and
 * msg_sqare are sent exactly as spelled.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.req.ReplyReqBean;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.bean.res.MsgResBean;
import com.briverex.kindergarten.bean.res.PushMsgBean;
import com.briverex.kindergarten.bean.res.PushResBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MsgService {
    /**
     * 获取消息分页
     *
     * @param type 消息类型
     * @return
     */
    @GET("news/page")
    Observable<BaseResBean<MsgResBean>> getMsg(
            @Query("pageIndex") int pageIndex,
            @Query("type") String type,
            @Query("deptId") String deptId
    );

    /**
     * 获取消息列表
     *
     * @param type 消息类型
     * @return
     */
    @GET("news/list")
    Observable<BaseResBean<List<MsgInfoBean>>> getMsgList(
            @Query("type") String type,
            @Query("deptId") String deptId
    );

    /**
     * 获取消息详情
     *
     * @param id 消息id
     * @return
     */
    @GET("news/getDataById")
    Observable<BaseResBean<MsgInfoBean>> getDataById(
            @Query("id") String id
    );

    /**
     * 评论或回复
     *
     * @param replyReqBean
     * @return
     */
    @POST("news/reply")
    Observable<BaseResBean<List<ReplyReqBean>>> replyMsg(@Body ReplyReqBean replyReqBean);

    /**
     * 删除消息
     *
     * @param recordDelete
     * @return
     */
    @POST("news/del")
    Observable<BaseResBean<String>> delMsg(@Body RecordDeleteReqBean recordDelete);

    /**
     * 发布消息
     *
     * @return
     */
    @POST("news/add")
    Observable<BaseResBean<MsgInfoBean>> publishMsg(
            @Query("isReceive") String isReceive,
            @Query("title") String title,
            @Query("toDeptId") String toDeptId,
            @Query("type") String type,
            @Query("toUserId") String toUserId,
            @Query("endDate") String endDate,
            @Query("isLook") String isLook,
            @Query("content") String content
    );

    /**
     * 发布消息
     * @return
     */
    @Multipart
    @POST("news/add")
    Observable<BaseResBean<MsgInfoBean>> publishMsg(
            @Query("isReceive") String isReceive,
            @Query("title") String title,
            @Query("toDeptId") String toDeptId,
            @Query("type") String type,
            @Query("toUserId") String toUserId,
            @Query("endDate") String endDate,
            @Query("isLook") String isLook,
            @Query("content") String content,
            @Part List<MultipartBody.Part> list
    );

    /**
     * 获取未读消息
     *
     * @param studengId
     * @return
     */
    @GET("message/noReadCount2")
    Observable<BaseResBean<List<PushMsgBean>>> getNoReadCount(@Query("studengId") String studengId);


    /**
     * 消息列表
     *
     * @param msg_type  消息类型
     * @param page
     * @param rows
     * @return
     */
    @GET("message/messagePage2")
    Observable<BaseResBean<PushResBean>> getNoReadMsg(
            @Query("msg_type") String msg_type,
            @Query("page") int page,
            @Query("rows") String rows
    );

    /**
     * 获取消息列表
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param status
     * @param msg_type  消息类型
     * @param page
     * @param rows
     * @return
     */
    @GET("message/messagePage")
    Observable<BaseResBean<PushResBean>> getPushMsg(
            @Query("page") int page,
            @Query("endDate") String endDate,
            @Query("msg_type") String msg_type,
            @Query("rows") String rows,
            @Query("startDate") String startDate,
            @Query("status") String status
    );

    /**
     * 设置消息已读
     *
     * @param msg_type 消息类型
     * @return
     */
    @GET("message/updateStatus2")
    Observable<BaseResBean<String>> updateNoReadMessage(@Query("msg_type") String msg_type);

    /**
     * 设置消息已读
     *
     * @param msg_type  消息类型
     * @param msg_sqare
     * @param to_user
     * @return
     */
    @GET("message/updateNoReadMessage")
    Observable<BaseResBean<String>> updateNoReadMessage(
            @Query("msg_type") String msg_type,
            @Query("msg_sqare") String msg_sqare,
            @Query("to_user") String to_user
    );
}
