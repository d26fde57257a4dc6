/*
 * Sets up process-wide services at startup and then tracks whether any activity is visible. The
 * static block registers default pull-to-refresh header and footer factories before any layout is
 * built. onCreate starts crash reporting, then configures and initializes the TUIKit IM layer,
 * then the push channel for the device brand, and last registers the lifecycle callback. That
 * callback counts started activities. On each switch between foreground and background it informs
 * the IM offline push manager and attaches or detaches listeners that matter only while the app is
 * hidden.
 */
package com.briverex.kindergarten;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.push.HmsMessaging;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils;
import com.briverex.kindergarten.ui.logo.LogoActivity;
import com.briverex.kindergarten.ui.msg.thirdpush.HUAWEIHmsMessageService;
import com.briverex.kindergarten.utils.BrandUtil;
import com.briverex.kindergarten.utils.MessageNotification;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.crash.CrashHandler;
import app.storage.FileUtils;

import java.io.File;

public class KinderGartenApplication extends MultiDexApplication {

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created afterwards gets a
        // ClassicsHeader with white primary colors unless it sets its own header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        // Default footer for every SmartRefreshLayout is a ClassicsFooter whose drawable size is
        // set to 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashHandler.getInstance().init(this);
        // 初始化IM
        GeneralConfig configs = new GeneralConfig();
        configs.setShowRead(true);
        // IM cache files are placed under the app's private files directory.
        configs.setAppCacheDir(getFilesDir().getPath());
        // 存在该标记文件时使用测试环境
        File testEnv = new File(FileUtils.getCacheDirectory(this) + "/111222333");
        // Only whether the marker file exists in the FileUtils cache directory is checked; its
        // contents are never read.
        if (testEnv.exists()) {
            configs.setTestEnv(true);
        }
        // The general config must be stored before TUIKit.init below, which receives
        // TUIKit.getConfigs() and so picks up these settings.
        TUIKit.getConfigs().setGeneralConfig(configs);
        //表情设置
        TUIKit.getConfigs().setCustomFaceConfig(null);
        TUIKit.init(getApplicationContext(), 1400498402, TUIKit.getConfigs());
        // Heytap push is initialized on every device, while the Xiaomi and Huawei channels below
        // are each registered only on their own brand; on other brands neither branch runs.
        HeytapPushManager.init(this, true);
        // 厂商通道
        if (BrandUtil.isBrandXiaoMi()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (BrandUtil.isBrandHuawei()) {
            // Huawei push is switched on asynchronously, and onCreate returns without waiting for
            // the result.
            HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    boolean isComplete = task.isSuccessful();
                }
            });
        }
        // Registered last, so foreground and background tracking begins only after IM and push
        // have been set up.
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
    }

    /**
     * Counts activities that have started but not stopped to tell when the whole app enters or
     * leaves the foreground. While the app is in the background it keeps mIMEventListener and
     * mUnreadWatcher attached, so new messages can raise notifications and the badge follows the
     * unread total; both are detached again when the app returns.
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Incremented in onActivityStarted and decremented in onActivityStopped; 0 means no
         * activity is visible.
         */
        private int foregroundActivities = 0;

        /**
         * Set in onActivityStopped when the stop comes from a configuration change such as
         * rotation, so the restart that follows is not treated as a return to the foreground.
         */
        private boolean isChangingConfiguration;

        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                // Posts a local notification only when the IM SDK version compares lower than
                // 5.0.1; otherwise this listener does nothing.
                if (TUIKitUtils.compareVersion(V2TIMManager.getInstance().getVersion(), "5.0.1") < 0) {
                    MessageNotification.getInstance(KinderGartenApplication.this).notify(KinderGartenApplication.this, msg);
                }
            }
        };

        private ConversationManagerKit.MessageUnreadWatcher mUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
                // Passes the unread total straight to the badge updater, so the launcher badge
                // tracks ConversationManagerKit's count while the app is in the background.
                HUAWEIHmsMessageService.updateBadge(KinderGartenApplication.this, count);
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A non-null saved state means the activity is being recreated from saved state rather
            // than opened fresh; in that case LogoActivity is started in a new task, whichever
            // activity was recreated.
            if (null != savedInstanceState) {
                Intent intent = new Intent(activity, LogoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            foregroundActivities++;
            // Example: rotation stops the only activity (count goes from 1 to 0 with
            // isChangingConfigurations true), so the background step is skipped and the flag is
            // set. The recreated activity then starts (0 to 1), the flag blocks the foreground
            // step, and the flag is then cleared.
            if (foregroundActivities == 1) {
                if (!isChangingConfiguration) {
                    V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    // Back in the foreground, the background-only listener and watcher are
                    // detached and the notification timeout is cancelled.
                    TUIKit.removeIMEventListener(mIMEventListener);
                    ConversationManagerKit.getInstance().removeUnreadWatcher(mUnreadWatcher);
                    MessageNotification.getInstance(KinderGartenApplication.this).cancelTimeout();
                }
            }
            // Cleared on every start, so only the first restart after a configuration-change stop
            // is skipped.
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundActivities--;
            // Only the last visible activity stopping for a reason other than a configuration
            // change counts as the app entering the background.
            if (foregroundActivities == 0 && !activity.isChangingConfigurations()) {
                // The unread total at this moment is passed to doBackground along with the switch.
                int unreadCount = ConversationManagerKit.getInstance().getUnreadTotal();
                V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                // Attached only while in the background; the next foreground switch in
                // onActivityStarted removes them.
                TUIKit.addIMEventListener(mIMEventListener);
                ConversationManagerKit.getInstance().addUnreadWatcher(mUnreadWatcher);
            }
            // Recorded after the check, so the next onActivityStarted can tell whether this stop
            // was a configuration change.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
