/*
 * Shared-config and push-registration requests built on one static PubService, each handed with
 * the caller's CustomObserver to RxUtils.subscribeAsync.
 */
package com.briverex.kindergarten.api;

import app.network.ServiceFactory;
import app.rx.RxUtils;

import com.briverex.kindergarten.bean.JushInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.PubService;

/**
 * 公共部分
 */

public class PubApi {
    static PubService pubService = ServiceFactory.createService(PubService.class);

    public static void getConfig(String key, CustomObserver callback){
        RxUtils.subscribeAsync(
                pubService.getConfig(key),
                callback);
    }

    /**
     * 上传极光注册
     * @param registrationId jpush 注册的ID
     * @param alias 同步别名
     */
    public static void uploadJpushRegist(String registrationId,String alias,CustomObserver callback){
        // Both values go to the JushInfoBean constructor in this order, registration id first and
        // alias second.
        JushInfoBean bean = new JushInfoBean(registrationId,alias);
        RxUtils.subscribeAsync(
                pubService.uploadJpushRegist(bean),
                callback);
    }

}
