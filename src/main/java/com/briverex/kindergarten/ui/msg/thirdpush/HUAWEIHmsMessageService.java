/*
 * Extends the HMS push service and adds a static helper that sets the app icon's badge count
 * through a launcher content provider call.
 */
package com.briverex.kindergarten.ui.msg.thirdpush;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;

import d.g.a.logging.LogUtils;

/**
 * 华为推送服务：设置桌面角标
 */
public class HUAWEIHmsMessageService extends HmsMessageService {

    /**
     * 设置华为桌面的角标数；没有华为桌面时忽略
     */
    public static void updateBadge(final Context context, final int number) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", "com.briverex.kindergarten.ui.logo.LogoActivity");
            extra.putInt("badgenumber", number);
            // The provider gets the package, an activity class name and the count as the call's
            // extras. Any exception, such as one for an unknown provider, is caught and logged, so
            // callers get no exception from it.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            LogUtils.logInfo("updateBadge failed: " + e.getMessage());
        }
    }
}
