package com.briverex.kindergarten.inter;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * 音视频通话相关的回调，离线推送跳转时传入
 */
public interface IBaseLiveListener {
    boolean isDialingMessage(V2TIMMessage msg);

    void handleOfflinePushCall(OfflineMessageBean bean);

    void handleOfflinePushCall(Intent intent);

    void refreshUserInfo();

    Fragment getSceneFragment();

    Intent putCallExtra(Intent intent, String callId, V2TIMMessage msg);

    void redirectCall(OfflineMessageBean bean);
}
