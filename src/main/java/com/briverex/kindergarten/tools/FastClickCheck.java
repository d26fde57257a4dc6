package com.briverex.kindergarten.tools;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：同一个 View 在间隔内再次点击视为快速点击
 */
public class FastClickCheck {

    private static final long INTERVAL = 500;
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime = 0;

    /**
     * @return true 表示是间隔内的重复点击
     */
    public static boolean check(View view) {
        long now = SystemClock.elapsedRealtime();
        if (view.getId() == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = view.getId();
        lastClickTime = now;
        return false;
    }
}
