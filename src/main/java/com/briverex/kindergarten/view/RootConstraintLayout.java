/*
 * A ConstraintLayout whose top padding is set to the status bar height when it is built, so its
 * content starts below the status bar.
 */
package com.briverex.kindergarten.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;

public class RootConstraintLayout extends ConstraintLayout {

    public RootConstraintLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once.
        this(context, null);
    }


    private void init(Context context){
        // The cast requires an Activity context, and any top padding from XML is overwritten.
        setPadding(getPaddingLeft(), ImmersionBar.getStatusBarHeight((Activity) context),
                getPaddingRight(), getPaddingBottom());
    }

    public RootConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RootConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }
}
