/*
 * Reuses FlowLayout's measuring and placement but turns on row centring through the isRowCentered
 * hook. It also exposes the adapter and a refresh that rebuilds every child.
 */
package com.briverex.kindergarten.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 每行居中的流式布局；数据改变后调用 notifydataset 重新生成子控件
 */
public class CenterFlowLayout extends FlowLayout {

    public CenterFlowLayout(Context context) {
        super(context);
    }

    public CenterFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isRowCentered() {
        return true;
    }

    public Adapter<?> getAdapter() {
        return mAdapter;
    }

    /**
     * 按当前 Adapter 的数据刷新
     */
    public void notifydataset() {
        // Every view is removed, and each item then gets a new holder and view.
        fillViews();
    }
}
