/*
 * Base for the app's screens. Subclasses supply a layout id and may override the status-bar flag.
 * The start helpers pass one Bundle under the single "EXTRA" key, and getBundleExtra reads it back
 * on the target screen.
 */
package com.briverex.kindergarten.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends AppCompatActivity {

    //获取布局
    protected abstract int getContentViewId();

    //状态栏深浅色设置
    protected boolean isStatusBarLightMode() {
        return true;
    }

    public BaseActivity() {
    }

    public Bundle getBundleExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // This is null when the caller of start passed no Bundle, because the key is then
            // never put.
            return intent.getBundleExtra("EXTRA");
        }
        return null;
    }

    public void start(Context context, Class<?> target, Bundle extra) {
        Intent intent = new Intent(context, target);
        if (extra != null) {
            intent.putExtra("EXTRA", extra);
        }
        context.startActivity(intent);
    }

    public void start(Context context, Class<?> target, Bundle extra, int returnCode) {
        Intent intent = new Intent(context, target);
        if (extra != null) {
            intent.putExtra("EXTRA", extra);
        }
        ((FragmentActivity)context).startActivityForResult(intent,returnCode);
    }
}
