/*
 * Makes status bar icons and text dark by trying, in order, setMiuiDarkMode (a reflective window
 * flag), setMeizuDarkMode (a reflective layout-params field) and setDarkModeFlags (the standard
 * light-status-bar flag). The first approach that reports success is cached in darkModeType as 1,
 * 2 or 3, where 0 means none has been found yet. Later setDarkStatusBar calls replay only that
 * approach, and isDarkModeApplied reverts it. The standard path keeps the fullscreen and
 * navigation flags already set on the decor view.
 */
package d.g.a.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.system.SystemUtils;

public class StatusBarUtils {
    /**
     * 设置成功的模式
     */
    private static int darkModeType = 0;

    /**
     * 更改状态栏图标、文字颜色的方案是否是黑色
     *
     * @param activity 界面对象
     * @return 修改成功返回true, 否则返回false
     */
    public static boolean setDarkStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // This device check runs before the cache, so it refuses every call, not just the first.
        if(SystemUtils.isZteC2016()){
            return false;
        }
        // Once a type is cached the probing below is skipped. If the cached approach then fails,
        // the call returns false but the cache stays in place.
        if (darkModeType != 0) {
            return applyDarkModeByType(activity, darkModeType);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(isDarkModeSupported()){
                if(setMiuiDarkMode(activity.getWindow(), true)){
                    darkModeType = 1;
                    return true;
                }
            }
            // setMeizuDarkMode applies the system UI flags before its reflection, so those flags
            // stay set even when it returns false.
            if (setMeizuDarkMode(activity.getWindow(), true)) {
                darkModeType = 2;
                return true;
            }
            // setDarkModeFlags always returns true, so on API 23 and above this branch always
            // caches type 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDarkModeFlags(activity.getWindow(), true);
                darkModeType = 3;
                return true;
            }
        }
        return false;
    }

    private static boolean applyDarkModeByType(Activity activity, int type) {
        if (type == 1) {
            return setMiuiDarkMode(activity.getWindow(), true);
        } else if (type == 2) {
            return setMeizuDarkMode(activity.getWindow(), true);
        } else if (type == 3) {
            return setDarkModeFlags(activity.getWindow(), true);
        }
        return false;
    }

    /**
     * Reverts the cached approach by calling it with dark=false and returns that call's result.
     * With nothing cached there is nothing to revert, and it returns true.
     */
    public static boolean isDarkModeApplied(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (darkModeType == 0) {
            return true;
        }
        if (darkModeType == 1) {
            return setMiuiDarkMode(activity.getWindow(), false);
        } else if (darkModeType == 2) {
            return setMeizuDarkMode(activity.getWindow(), false);
        } else if (darkModeType == 3) {
            return setDarkModeFlags(activity.getWindow(), false);
        }
        return true;
    }

    /**
     * MIUI
     * 修改miui状态栏字体变黑
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkMode(Window window, boolean dark) {

        // setExtraFlags方法是隐藏的所以反射
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag value is read by reflection from a hidden class. If that class, field
                // or method is missing, the exception is swallowed and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // Passing the same bit as both arguments sets it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    // 清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static boolean setDarkModeFlags(Window window, boolean dark) {
        View decor = window.getDecorView();
        // Light mode starts from LIGHT_STATUS_BAR, while dark=false starts from LAYOUT_STABLE,
        // which drops the light flag. Any decor flags outside the preserved set are replaced by
        // this value.
        int newFlags = computeDarkFlags(window, dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decor.setSystemUiVisibility(newFlags);

        // Where isMiuiV9 holds, the reflective flag is also set, and its result is ignored.
        if (SystemUtils.isMiuiV9()) {
            setMiuiDarkMode(window, dark);
        }
        return true;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private static int computeDarkFlags(Window window, int sysuiFlags) {
        // keep the fullscreen, navigation and layout flags already set on the decor view
        sysuiFlags = addFlagIfSet(window, sysuiFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        sysuiFlags = addFlagIfSet(window, sysuiFlags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        sysuiFlags = addFlagIfSet(window, sysuiFlags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        sysuiFlags = addFlagIfSet(window, sysuiFlags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        sysuiFlags = addFlagIfSet(window, sysuiFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        sysuiFlags = addFlagIfSet(window, sysuiFlags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        return sysuiFlags;
    }


    public static int addFlagIfSet(Window window, int sysuiFlags, int intFlag) {
        View decor = window.getDecorView();
        // A flag is copied only when all its bits are set on the decor view. For example, with
        // FULLSCREEN (0x4) present, LIGHT_STATUS_BAR 0x2000 becomes 0x2004.
        return (decor.getSystemUiVisibility() & intFlag) == intFlag ? sysuiFlags | intFlag : sysuiFlags;
    }


    public static boolean setMeizuDarkMode(Window window, boolean dark) {
        //Flyme
        setDarkModeFlags(window, dark);

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads the static bit. The meizuFlags instance field is then set or
                // cleared and written back through setAttributes so the window sees the change.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static boolean isDarkModeSupported() {
        // True when isMiuiV9 holds below API 23, or when any of isMiuiV5 to isMiuiV8 holds. On API
        // 23 and above, a V9 device still gets the reflective flag through setDarkModeFlags.
        if (SystemUtils.isMiuiV9() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (SystemUtils.isMiuiV5() || SystemUtils.isMiuiV6() || SystemUtils.isMiuiV7() || SystemUtils.isMiuiV8()) {
            return true;
        }
        return false;
    }
}
