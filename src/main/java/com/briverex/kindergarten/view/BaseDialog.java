/*
 * Thin Dialog subclass: the theme goes to Dialog's constructor, and the layout id is set as
 * content before the constructor returns.
 */
package com.briverex.kindergarten.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 指定主题和布局的对话框，构造时就设置好布局，之后即可 findViewById
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
