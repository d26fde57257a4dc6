// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.TUIKit: init, login and the IM event listeners,
// on top of the IM SDK stand-in (com.tencent.imsdk.v2, in memory).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.IMStore;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static Context sAppContext;
    private static TUIKitConfigs sConfigs = new TUIKitConfigs();
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    static {
        // 收到发给当前用户的新消息时通知监听者
        IMStore.getInstance().addListener(new IMStore.Listener() {
            @Override
            public void onChanged() {
            }

            @Override
            public void onNewMessage(V2TIMMessage msg) {
                for (IMEventListener listener : sIMEventListeners) listener.onNewMessage(msg);
            }
        });
    }

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    /**
     * The sdkAppID is ignored in this stub, unlike TUIKit, whose init starts the IM SDK with that
     * app ID; only the context and configs are kept.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        if (configs != null) sConfigs = configs;
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError("TUIKit", code, desc);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) sIMEventListeners.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
