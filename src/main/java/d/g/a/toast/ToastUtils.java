/*
 * Shows a short toast unless the message is null or empty. Any exception from making or showing it
 * goes to LogUtils.log, which discards it.
 */
package d.g.a.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import d.g.a.logging.LogUtils;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                LogUtils.log("日志打印：",e.toString());
            }
        }
    }

}
