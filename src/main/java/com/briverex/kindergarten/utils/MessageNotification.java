/*
 * Shows a chat message received while the app is in the background as a system notification, on
 * Android 8 and later through one of two channels made when the instance is built. The constructor
 * fetches the NotificationManager and registers the common-message and incoming-call channels.
 * notify() turns a message into a notification whose tap opens LogoActivity, carrying a
 * JSON-encoded OfflineMessageBean. A Handler held by the instance can be cleared with
 * cancelTimeout().
 */
package com.briverex.kindergarten.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.ui.logo.LogoActivity;

import d.g.a.resources.ResourceHelper;

public class MessageNotification {
    private static final String TAG = "MessageNotification";

    private static final int DIALING_DURATION = 30 * 1000;

    private static final String NOTIFICATION_CHANNEL_COMMON = "tuikit_common_msg";
    private static final String NOTIFICATION_CHANNEL_CALL = "tuikit_call_msg";

    /**
     * notify() always posts under this one ID, so each new message replaces the notification
     * already shown instead of adding another.
     */
    private static final int NOTIFICATION_ID_COMMON = 520;
    private static final int NOTIFICATION_ID_CALL = 521;

    private static MessageNotification sNotification;

    private NotificationManager mManager;
    /**
     * Bound to the Looper of the thread that creates the instance; cancelTimeout() drops
     * everything queued on it.
     */
    private Handler mHandler = new Handler();

    // 通知
    private MessageNotification(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager no channels are made, and notify() later returns early for the same
        // reason.
        if (mManager == null) {
            return;
        }
        createNotificationChannel(context, false);
        createNotificationChannel(context, true);
    }

    private void createNotificationChannel(Context context, boolean isIncomingCall) {
        if (mManager == null) {
            return;
        }
        // Channels only exist from API 26; on older systems the builder's own settings are used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            if (isIncomingCall) {
                channel = new NotificationChannel(NOTIFICATION_CHANNEL_CALL,
                        ResourceHelper.getInstance(context).getString2(R.string.call_notification), NotificationManager.IMPORTANCE_HIGH);
                // The call channel rings with the default ringtone; passing null AudioAttributes
                // leaves the platform default.
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), null);
                channel.setDescription(ResourceHelper.getInstance(context).getString2(R.string.background_tip));
                // Android vibration pattern: wait 0 ms, then alternate 1000 ms on and 1000 ms off.
                channel.setVibrationPattern(new long[]{0, 1000, 1000, 1000, 1000});
            } else {
                channel = new NotificationChannel(NOTIFICATION_CHANNEL_COMMON,
                        ResourceHelper.getInstance(context).getString2(R.string.new_msg_notification), NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(ResourceHelper.getInstance(context).getString2(R.string.background_tip));
            }
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Re-creating a channel with an existing ID only updates its name and description;
            // sound, vibration and lights keep their first values.
            mManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns sNotification when it is set, otherwise a newly built instance, which registers both
     * channels again.
     */
    public static MessageNotification getInstance(Context context) {
        if (sNotification == null) {
            return new MessageNotification(context);
        }
        return sNotification;
    }

    // 后台收到新消息：在普通消息通道上通知，点击经启动页打开该会话（与离线推送的点击相同）
    public void notify(Context context, V2TIMMessage message) {
        if (mManager == null || message == null) {
            return;
        }
        OfflineMessageBean bean = new OfflineMessageBean();
        // chatType is 1 for a one-to-one message, meaning no group ID, and 2 for a group message.
        bean.chatType = TextUtils.isEmpty(message.getGroupID()) ? 1 : 2;
        // The title shows the sender for one-to-one chats and the group ID for group chats.
        bean.sender = bean.chatType == 1 ? message.getSender() : message.getGroupID();
        Intent intent = new Intent(context, LogoActivity.class);
        intent.putExtra("ext", new Gson().toJson(bean));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and swaps in the
        // latest extras; FLAG_IMMUTABLE is required on API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_COMMON)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(bean.sender)
                .setContentText(MessageInfoUtil.getDisplayString(message))
                .setWhen(message.getTimestamp() * 1000)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        mManager.notify(NOTIFICATION_ID_COMMON, notification);
    }

    public void cancelTimeout() {
        // A null token removes every pending callback and message on this Handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
