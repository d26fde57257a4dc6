/*
 * Builds a title-less dialog from a layout resource and applies size, gravity and an optional
 * screen anchor from a Builder. The constructor reads the Builder's fields once, so changing the
 * Builder after create() does not affect that dialog. The inflated root is kept in mView, and the
 * helper methods look up views there by id.
 */
package com.briverex.kindergarten.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.system.ScreenUtils;

/**
 * 自定义布局的对话框，用 Builder 创建。宽高单位是 dp，未设置时包裹内容。
 */
public class CustomDialog extends Dialog {

    private final View mView;
    //返回键能否关闭（setCanceledOnTouchOutside(true) 会把 Dialog 自身设为可取消，所以单独记下）
    private final boolean backCancelable;

    private CustomDialog(Builder builder) {
        super(builder.context);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout_width and layout_height are ignored and
        // the window size comes from the Builder. If setContentView was never called on the
        // Builder, the id stays 0 and inflation fails.
        mView = LayoutInflater.from(builder.context).inflate(builder.layoutResId, null);
        setContentView(mView);
        backCancelable = builder.cancelable;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // theme's frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = builder.width > 0 ? ScreenUtils.dpToPx(builder.context, builder.width) : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = builder.height > 0 ? ScreenUtils.dpToPx(builder.context, builder.height) : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = builder.gravity;
            if (builder.location != null) {
                // 锚点在屏幕上的位置：对话框放在锚点左侧，顶部与锚点对齐
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                // With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner. A
                // 200 dp width at density 2 is 400 px; with the anchor at x = 600, this gives x =
                // 200. A wider dialog is clamped to 0. WRAP_CONTENT is negative, so in that case
                // the left edge sits at the anchor's x.
                lp.x = lp.width > 0 ? Math.max(0, builder.location[0] - lp.width) : builder.location[0];
                lp.y = builder.location[1];
            }
            window.setAttributes(lp);
        }
    }

    @Override
    public void onBackPressed() {
        // When the Builder turned off cancelling, Back does nothing, even if
        // setCanceledOnTouchOutside(true) made the dialog cancelable again.
        if (backCancelable) {
            super.onBackPressed();
        }
    }

    /**
     * 按 id 取布局里的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        // The cast is unchecked: asking for the wrong type throws ClassCastException where the
        // result is assigned, and an id not in the layout returns null.
        return (T) mView.findViewById(viewId);
    }

    /**
     * 设置布局里某个 TextView 的文字
     */
    public void setText(int viewId, String text) {
        // viewId must name a TextView in this layout; otherwise the lookup or the cast fails.
        TextView textView = mView.findViewById(viewId);
        textView.setText(text);
    }

    /**
     * 给布局里某个控件设置点击事件
     */
    public void addOnItemClickListener(int viewId, View.OnClickListener listener) {
        mView.findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int layoutResId;
        private int width;
        private int height;
        private int gravity = Gravity.CENTER;
        /**
         * Two-element screen position of the anchor, x then y. Left null, the dialog is placed by
         * gravity alone.
         */
        private int[] location;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setContentView(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        //宽，单位 dp
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        //高，单位 dp
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        //锚点控件在屏幕上的坐标（getLocationOnScreen）
        public Builder setLocation(int[] location) {
            this.location = location;
            return this;
        }

        public CustomDialog create() {
            return new CustomDialog(this);
        }
    }
}
