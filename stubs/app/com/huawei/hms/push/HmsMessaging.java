// Stand-in for Huawei HMS push's com.huawei.hms.push.HmsMessaging: a device push service that this JVM
// build has no part of; turning push on completes at once.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static HmsMessaging sInstance;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (sInstance == null) sInstance = new HmsMessaging();
        return sInstance;
    }

    public Task<Void> turnOnPush() {
        return new Task<>(true);
    }
}
