// Stand-in for HeyTap (OPPO) push's com.heytap.msp.push.HeytapPushManager: a device push service that
// this JVM build has no part of, so init does nothing.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }
}
