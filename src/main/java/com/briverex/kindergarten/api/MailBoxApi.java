/*
 * Static facade for mailbox messages: sending, paged listing, detail and reply. Each call goes
 * through one shared service and is subscribed asynchronously to the caller's observer.
 */
package com.briverex.kindergarten.api;

import com.briverex.kindergarten.bean.MailBoxBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.MailBoxService;

import app.network.ServiceFactory;
import app.rx.RxUtils;

/**
 * 家园互动，消息中心相关API
 */
public class MailBoxApi {
    static MailBoxService mailBoxService = ServiceFactory.createService(MailBoxService.class);

    /**
     * @param observer发送信箱
     */
    public static void sendMailbox(String pContent, CustomObserver observer) {
        // Content is wrapped in a MailBoxBean as the request body.
        MailBoxBean mailBoxBean = new MailBoxBean(pContent);
        RxUtils.subscribeAsync(mailBoxService.sendMailbox(mailBoxBean), observer);
    }

    /**
     * @param pageNo
     * @param observer
     * 获取信箱
     */
    public static void getMailBox(int pageNo, CustomObserver observer) {
        // Page size is fixed at 20; callers pass only the page number.
        RxUtils.subscribeAsync(mailBoxService.getMailBox(pageNo, 20), observer);
    }

    /**
     * @param id
     * @param observer
     * 信箱详情
     */

    public static void getMailBoxDesrc(String id, CustomObserver observer) {
        RxUtils.subscribeAsync(mailBoxService.getMailBoxDesrc(id), observer);
    }

    /**
     * @param id
     * @param pContent
     * @param observer
     * 内容回复
     */
    public static void answerMailBox(String id, String pContent, CustomObserver observer) {
        // Unlike sendMailbox, the id and content are passed as separate arguments rather than
        // wrapped in a bean.
        RxUtils.subscribeAsync(mailBoxService.answerMailBox(id, pContent), observer);
    }
}
