/*
 * Turns the "ext" extra of a push-launched Intent into an OfflineMessageBean and opens the
 * matching chat. parseOfflineMessage returns the bean only when it has a sender. redirect checks
 * this again before jumping, so it also accepts a null from parsing and returns false.
 */
package com.briverex.kindergarten.ui.msg.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.briverex.kindergarten.inter.IBaseLiveListener;
import com.briverex.kindergarten.utils.KinderGartenUtils;

/**
 * 离线推送点击的解析与跳转。推送把 OfflineMessageBean 的 JSON（chatType、sender、nickname）放在
 * extra "ext" 里
 */
public class OfflineMessageDispatcher {

    /**
     * 不是推送点击（没有 "ext" 或内容不对）时返回 null
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            // Malformed JSON makes Gson throw, and the catch turns that into null. A bean without
            // a sender is rejected because the chat jump needs the sender id.
            OfflineMessageBean bean = new Gson().fromJson(ext, OfflineMessageBean.class);
            if (bean == null || TextUtils.isEmpty(bean.sender)) {
                return null;
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 打开推送对应的聊天界面
     */
    public static boolean redirect(Context context, OfflineMessageBean bean, IBaseLiveListener listener) {
        if (bean == null || TextUtils.isEmpty(bean.sender)) {
            return false;
        }
        // When nickname is empty, the sender id is also used as the chat title.
        KinderGartenUtils.jumpToChat(context, bean.chatType, bean.sender, TextUtils.isEmpty(bean.nickname) ? bean.sender : bean.nickname);
        return true;
    }
}
