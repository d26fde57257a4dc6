/*
 * The Builder collects the orientation, the drawable resource and the start and end flags, and
 * create resolves the drawable once. getItemOffsets reserves the divider's thickness after each
 * item, and before the first item when the start flag is set. onDraw paints the drawable into
 * exactly those reserved strips, measured from the decorated bounds so the two stay aligned.
 * hasDividerAfter is the rule both methods share: each item but the last gets a trailing divider,
 * and the last gets one only when the end flag is set.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的分割线，画在相邻 item 之间，粗细取 drawable 的固有宽/高。
 * 用 Builder 创建：可选是否在第一个之前、最后一个之后也画。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final boolean mDrawStartDivider;
    private final boolean mDrawEndDivider;
    private final Rect mBounds = new Rect();

    private DividerItemDecoration(Builder builder) {
        // getDividerSize reads this drawable's intrinsic height or width, so the resource should
        // declare a size.
        mDivider = ContextCompat.getDrawable(builder.context, builder.dividerResId);
        mOrientation = builder.orientation;
        mDrawStartDivider = builder.drawStartDivider;
        mDrawEndDivider = builder.drawEndDivider;
    }

    private int getDividerSize() {
        // Any orientation other than VERTICAL is treated as horizontal.
        return mOrientation == RecyclerView.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
    }

    private boolean hasDividerAfter(int position, int itemCount) {
        // Example: with 5 items, positions 0 to 3 get a divider after them; position 4 gets one
        // only when the end flag is set.
        return position < itemCount - 1 || mDrawEndDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed can have no adapter position; it gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int size = getDividerSize();
        int before = (position == 0 && mDrawStartDivider) ? size : 0;
        // state.getItemCount reflects the current layout pass, which the last-item check relies
        // on.
        int after = hasDividerAfter(position, state.getItemCount()) ? size : 0;
        if (mOrientation == RecyclerView.VERTICAL) {
            // The top offset holds the start divider, and only for position 0; the bottom holds
            // the trailing divider.
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        int size = getDividerSize();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The decorated bounds include the offsets from getItemOffsets, so the strips of size
            // px drawn below fall inside the reserved space.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == RecyclerView.VERTICAL) {
                // The divider spans the list's width inside its padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adding the translation keeps the divider moving with the child during item
                // animations.
                int top = mBounds.top + Math.round(child.getTranslationY());
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                if (position == 0 && mDrawStartDivider) {
                    mDivider.setBounds(left, top, right, top + size);
                    mDivider.draw(c);
                }
                if (hasDividerAfter(position, itemCount)) {
                    // The trailing divider fills the last size pixels of the decorated bounds,
                    // which is the strip reserved as the after offset.
                    mDivider.setBounds(left, bottom - size, right, bottom);
                    mDivider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = mBounds.left + Math.round(child.getTranslationX());
                int right = mBounds.right + Math.round(child.getTranslationX());
                if (position == 0 && mDrawStartDivider) {
                    // In a horizontal list the same rules apply with left and right in place of
                    // top and bottom.
                    mDivider.setBounds(left, top, left + size, bottom);
                    mDivider.draw(c);
                }
                if (hasDividerAfter(position, itemCount)) {
                    mDivider.setBounds(right - size, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int orientation = RecyclerView.VERTICAL;
        private int dividerResId;
        private boolean drawStartDivider;
        private boolean drawEndDivider;

        /**
         * Defaults: vertical, no start or end divider, and no drawable until setDividerResId is
         * called.
         */
        public Builder(Context context) {
            this.context = context;
        }

        //方向：1 竖直列表，0 水平列表
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setDividerResId(@DrawableRes int dividerResId) {
            this.dividerResId = dividerResId;
            return this;
        }

        //第一个 item 之前是否画
        public Builder setDrawStartDivider(boolean drawStartDivider) {
            this.drawStartDivider = drawStartDivider;
            return this;
        }

        //最后一个 item 之后是否画
        public Builder setDrawEndDivider(boolean drawEndDivider) {
            this.drawEndDivider = drawEndDivider;
            return this;
        }

        public DividerItemDecoration create() {
            return new DividerItemDecoration(this);
        }
    }
}
