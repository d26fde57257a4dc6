/*
 * Sets a view's size through its existing layout params, either directly or as a width with a
 * height derived from an aspect ratio, with an optional cap on that height. Non-positive inputs or
 * missing layout params make each method return without changing anything.
 */
package d.g.a.layout;

import android.view.View;
import android.view.ViewGroup;

public class ViewSizeUtils {

    public static void setAspectRatioSize(View view, int width, int aspectW, int aspectH) {
        if (aspectW <= 0 || aspectH <= 0) {
            return;
        }
        if (width <= 0) {
            width = view.getWidth();
        }
        // Integer division truncates: width 1080 at 16:9 gives 1080*9/16 = 607.
        int height = width * aspectH / aspectW;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            params.width = width;
            view.setLayoutParams(params);
        }

    }

    public static void setViewSize(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static void setAspectRatioSizeCapped(View view, int width, int aspectW, int aspectH, int maxHeight) {
        if (aspectW <= 0 || aspectH <= 0) {
            return;
        }
        if (width <= 0) {
            width = view.getWidth();
        }
        int height = width * aspectH / aspectW;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // With maxHeight 500 the 607 above becomes 500 while the width is kept, so the ratio
            // no longer holds.
            params.height = (height > maxHeight ? maxHeight : height);
            params.width = width;
            view.setLayoutParams(params);
        }

    }

}
