/*
 * Tag requests forwarded to the eventService field of EventApi, each handed with the caller's
 * CustomObserver to RxUtils.subscribeAsync. The add and delete calls first wrap their single
 * string argument in a fresh EventTagBean.
 */
package com.briverex.kindergarten.api;

import app.rx.RxUtils;

import com.briverex.kindergarten.bean.req.EventTagBean;
import com.briverex.kindergarten.config.CustomObserver;

public final class EventTagApi {

    /**
     *收藏标签
     */
    public static void getMyTag( CustomObserver callback){
        RxUtils.subscribeAsync(EventApi.eventService.getMyTag(),callback);
    }

    /**
     *推荐标签
     */
    public static void getOtherTag( CustomObserver callback){
        RxUtils.subscribeAsync(EventApi.eventService.getOtherTag(),callback);
    }


    /**
     * 添加标签
     */
    public static void addTag(String par, CustomObserver callback){
        EventTagBean bean = new EventTagBean ();
        // The string goes into dcIds here, whereas deleteTag puts its string into ids; in each
        // case the other field stays unset.
        bean.dcIds = par;
        RxUtils.subscribeAsync(EventApi.eventService.addTag(bean),callback);
    }
    /**
     * 删除
     */
    public static void deleteTag(String par, CustomObserver callback){
        EventTagBean bean = new EventTagBean ();
        bean.ids = par;
        RxUtils.subscribeAsync(EventApi.eventService.deleteTag(bean),callback);
    }

}
