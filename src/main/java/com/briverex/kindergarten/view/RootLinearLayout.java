/*
 * A LinearLayout that, once constructed, replaces its top padding with the status bar height,
 * keeping the other three sides unchanged.
 */
package com.briverex.kindergarten.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;

public class RootLinearLayout extends LinearLayout {

    public RootLinearLayout(Context context) {
        // Every constructor ends in the three-argument one, which calls init.
        this(context, null);
    }


    private void init(Context context){
        // Inflating this with a non-Activity context fails at this cast.
        setPadding(getPaddingLeft(), ImmersionBar.getStatusBarHeight((Activity) context),
                getPaddingRight(), getPaddingBottom());
    }

    public RootLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }
}
