/*
 * A RecyclerView that ignores its parent's height limit and measures against a huge AT_MOST bound.
 */
package com.briverex.kindergarten.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerView  extends RecyclerView{

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Let the list take its full content height (e.g. inside a scroll view)
        int heightSpec_ = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);
        // The shift by 2 keeps the size clear of the top two bits, where MeasureSpec stores the
        // mode.
        super.onMeasure(widthSpec, heightSpec_);
    }
}
