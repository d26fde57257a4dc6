// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient: a device push service that this JVM
// build has no part of, so registering does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appID, String appKey) {
    }
}
