/*
 * Checks the device maker by comparing Build.BRAND and Build.MANUFACTURER with a fixed lowercase
 * name, ignoring case. A match in either field is enough.
 */
package com.briverex.kindergarten.utils;

import android.os.Build;

/**
 * 手机品牌判断，用于选择厂商推送通道
 */
public class BrandUtil {

    public static boolean isBrandXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
