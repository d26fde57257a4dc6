/*
 * getItemOffsets splits each gap of mSpace px between the two cells beside it according to their
 * column index, and gives each row but the first a top gap. onDraw fills the part of each cell's
 * decorated bounds that lies outside the cell itself with the drawable, so the gaps show it.
 * Column and span count come from a GridLayoutManager or StaggeredGridLayoutManager; any other
 * layout manager is handled as a single column.
 */
package com.briverex.kindergarten.config.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.system.ScreenUtils;

/**
 * 网格（GridLayoutManager / StaggeredGridLayoutManager）的分隔：相邻格子之间留 space dp 的间隔，
 * 外边缘不留；间隔用 drawable 填充。每列分到的左右间隔相加相同，所以各列一样宽。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    //相邻格子的间隔（px）
    private final int mSpace;
    private final Rect mBounds = new Rect();

    /**
     * @param dividerResId 填充间隔的 drawable
     * @param space        相邻格子的间隔，单位 dp
     */
    public GridDividerItemDecoration(Context context, @DrawableRes int dividerResId, int space) {
        mDivider = ContextCompat.getDrawable(context, dividerResId);
        // Converted to pixels once, at construction, with this context's density.
        mSpace = ScreenUtils.dpToPx(context, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // getSpanIndex is -1 before the view is laid out; the fallback assumes one item per
            // span.
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (column < 0) {
                column = position % spanCount;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (column < 0) {
                column = position % spanCount;
            }
        }
        // Example: spanCount 3 and mSpace 30 give column 0 left/right 0/20, column 1 10/10 and
        // column 2 20/0. Each adjacent pair adds up to 30, each column gives up 20 px so all
        // widths match, and the outer edges get nothing.
        int left = column * mSpace / spanCount;
        int right = mSpace - (column + 1) * mSpace / spanCount;
        // 第一行上方不留
        int top = position >= spanCount ? mSpace : 0;
        // The bottom is always 0; the gap below a row is the next row's top. The first-row test
        // position >= spanCount assumes each item takes one span.
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || parent.getLayoutManager() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The translation is added so the fill moves with the cell during animations.
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            int childLeft = child.getLeft() + tx;
            int childTop = child.getTop() + ty;
            int childRight = child.getRight() + tx;
            int childBottom = child.getBottom() + ty;
            int left = mBounds.left + tx;
            int top = mBounds.top + ty;
            int right = mBounds.right + tx;
            int bottom = mBounds.bottom + ty;
            // 填充格子四周属于本分隔的区域
            drawRect(c, left, top, right, childTop);
            // The strips beside the cell cover only the cell's height, because the top and bottom
            // strips already take the full width.
            drawRect(c, left, childTop, childLeft, childBottom);
            drawRect(c, childRight, childTop, right, childBottom);
            drawRect(c, left, childBottom, right, bottom);
        }
    }

    private void drawRect(Canvas c, int left, int top, int right, int bottom) {
        // Empty strips are skipped, such as the zero-width left edge of column 0.
        if (right > left && bottom > top) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
