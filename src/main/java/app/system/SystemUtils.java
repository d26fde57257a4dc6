/*
 * Wraps Android system services and build information: clipboard copy, opening the dialer, reading
 * the app's version name, and device checks. Each MIUI check compares ro.miui.ui.version.name with
 * one version string. That property is read reflectively through the hidden SystemProperties
 * class.
 */
package app.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 系统相关：剪贴板、拨号、版本号、机型判断
 */
public class SystemUtils {

    /**
     * 复制文字到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null; the copy is then skipped without error.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 打开拨号界面（不直接拨出，不需要权限）
     */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 当前应用的版本名，例如 1.0；取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isMiuiV5() {
        return "V5".equals(getMiuiVersionName());
    }

    public static boolean isMiuiV6() {
        return "V6".equals(getMiuiVersionName());
    }

    public static boolean isMiuiV7() {
        return "V7".equals(getMiuiVersionName());
    }

    public static boolean isMiuiV8() {
        return "V8".equals(getMiuiVersionName());
    }

    public static boolean isMiuiV9() {
        return "V9".equals(getMiuiVersionName());
    }

    /**
     * 中兴 C2016（该机型不改状态栏字色）
     */
    public static boolean isZteC2016() {
        // A substring match, so model strings with extra text around the name also count.
        return Build.MODEL != null && Build.MODEL.contains("ZTE C2016");
    }

    /**
     * MIUI 版本名（系统属性 ro.miui.ui.version.name，如 V9），非 MIUI 为空串
     */
    private static String getMiuiVersionName() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // "" is passed as the default, so a missing property, as on a non-MIUI device, gives
            // an empty string.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            // Any reflection failure also yields an empty string, so every isMiui check then
            // returns false.
            return "";
        }
    }
}
