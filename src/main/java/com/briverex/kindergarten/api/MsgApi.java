/*
 * Static facade for notices: listing, detail, publishing, read marking, deletion, unread counts
 * and replies. Most methods forward their arguments to the shared MsgService and subscribe the
 * call asynchronously to the caller's observer. updateNoReadMessage with a user id and replyMsg
 * also read the current user from the cache through the observer's context, so that observer must
 * be able to supply one.
 */
package com.briverex.kindergarten.api;

import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.req.ReplyReqBean;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.MsgService;
import com.briverex.kindergarten.tools.CacheQueryUtils;

import app.network.ServiceFactory;
import app.rx.RxUtils;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * 家园互动，消息中心相关API
 */
public class MsgApi {
    static MsgService msgService = ServiceFactory.createService(MsgService.class);


    /**
     * @param type
     * @param userId
     * @param observer
     * 园长获取
     */
    public static void getMsg(int pageNo, String type, String userId, CustomObserver observer) {
        RxUtils.subscribeAsync(msgService.getMsg(pageNo, type, userId), observer);
    }

    /**
     * @param id
     * @param observer
     * 园长详情
     */
    public static void getDataById(String id, CustomObserver observer) {
        RxUtils.subscribeAsync(msgService.getDataById(id), observer);
    }


    /**
     * @param msgInfoBean
     * @param wcs
     * @param observer
     * 园长发布通知
     */
    public static void publishMsg(MsgInfoBean msgInfoBean, List<MultipartBody.Part> wcs, CustomObserver observer) {
        // Picks the service overload by attachments: when there is at least one part the multipart
        // version is used; a null or empty list uses the version without parts. The other fields
        // come from msgInfoBean in the same order in both calls.
        if (wcs != null && wcs.size() > 0) {
            RxUtils.subscribeAsync(msgService.publishMsg(msgInfoBean.isReceive, msgInfoBean.title, msgInfoBean.toDeptId, msgInfoBean.type, msgInfoBean.toUserId, msgInfoBean.endDate, msgInfoBean.isLook, msgInfoBean.content, wcs), observer);
        } else {
            RxUtils.subscribeAsync(msgService.publishMsg(msgInfoBean.isReceive, msgInfoBean.title, msgInfoBean.toDeptId, msgInfoBean.type, msgInfoBean.toUserId, msgInfoBean.endDate, msgInfoBean.isLook, msgInfoBean.content), observer);
        }

    }

    /**
     * @param observer教师自己获取
     */
    public static void getMsgList(String userId, String type, CustomObserver observer) {
        RxUtils.subscribeAsync(msgService.getMsgList(userId, type), observer);
    }

    /**
     * @param id
     * @param observer
     * 教师和家长阅读通知
     */
    public static void updateNoReadMessage(String id, CustomObserver observer) {
        RxUtils.subscribeAsync(msgService.updateNoReadMessage(id), observer);
    }

    /**
     * @param id
     * @param userId
     * @param observer
     * 回复之后阅读通知
     */
    public static void updateNoReadMessage(String id, String userId, CustomObserver observer) {
        // Sends three ids: the notice id, the given userId, and the current user's id from the
        // cache.
        RxUtils.subscribeAsync(msgService.updateNoReadMessage(id, userId, CacheQueryUtils.getUserId(observer.getContext())), observer);
    }

    /**
     * @param id
     * @param observer
     * 删除
     */
    public static void delMsg(String id, CustomObserver observer) {
        RecordDeleteReqBean recordDeleteReqBean=new RecordDeleteReqBean();
        // The single id is placed in the ids field of the delete request.
        recordDeleteReqBean.ids=id;
        RxUtils.subscribeAsync(msgService.delMsg(recordDeleteReqBean), observer);
    }



    /**
     * 8教师App首页根据用户id获取通知接口
     * @param userId
     * @param observer
     */
    public static void getNoReadCount(String userId, CustomObserver observer) {
        RxUtils.subscribeAsync(msgService.getNoReadCount(userId), observer);
    }

    /**
     * 8教师App获取教师和家长未读通知详情
     * @param userId
     * @param observer
     */
    public static void getNoReadMsg(String userId, int pageNo,CustomObserver observer) {
        // Page size is passed as the string "50".
        RxUtils.subscribeAsync(msgService.getNoReadMsg(userId,pageNo,"50"), observer);
    }

    public static void getPushMsg(int pageNo,CustomObserver observer) {
        // Only pageNo varies; the remaining arguments are fixed, with "50" in the fourth position
        // and empty strings elsewhere.
        RxUtils.subscribeAsync(msgService.getPushMsg(pageNo,"","","50","",""), observer);
    }

    public static void replyMsg(String replyContent,String replyEnclosure,String newsId,CustomObserver observer) {
        ReplyReqBean replyReqBean=new ReplyReqBean();
        replyReqBean.replyContent=replyContent;
        replyReqBean.replyEnclosure=replyEnclosure;
        replyReqBean.newsId=newsId;
        // The replying user's id and name come from the cache via the observer's context, not from
        // the arguments.
        replyReqBean.replyUserId= CacheQueryUtils.getUserId(observer.getContext());
        replyReqBean.replyUserName=CacheQueryUtils.getUserName(observer.getContext());
        // Every reply is sent with replyState set to "1".
        replyReqBean.replyState="1";
        RxUtils.subscribeAsync(msgService.replyMsg(replyReqBean), observer);
    }

}
