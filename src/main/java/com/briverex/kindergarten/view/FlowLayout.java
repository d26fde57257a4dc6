/*
 * Lays out children left to right and starts a new row when the next child would overflow the
 * available width. onMeasure and onLayout walk the visible children with the same wrap rule: the
 * first sizes the view, and the second places each row through layoutLine. Children come only from
 * the Adapter, and each fill replaces them all with one fresh view per item. Every child carries
 * MarginLayoutParams, and both passes depend on them.
 */
package com.briverex.kindergarten.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子控件从左到右排列，一行放不下就换行。子控件由 Adapter 生成。
 */
public class FlowLayout extends ViewGroup {

    //同一行子控件的间距（px）
    private int childSpacing;
    //行间距（px）
    private int rowSpacing;

    /**
     * Protected so CenterFlowLayout can return it. While it is null, fillViews leaves the layout
     * empty.
     */
    protected Adapter<?> mAdapter;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 默认间距 5dp
        int defaultSpacing = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Five dp, rounded to the nearest pixel: at density 2.75, 13.75 + 0.5 truncates to 14 px.
        childSpacing = defaultSpacing;
        rowSpacing = defaultSpacing;
    }

    public void setChildSpacing(int childSpacing) {
        this.childSpacing = childSpacing;
        // Spacing is in pixels. requestLayout makes the next pass measure and place children with
        // the new value.
        requestLayout();
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        fillViews();
    }

    /**
     * 按 Adapter 重新生成全部子控件
     */
    protected void fillViews() {
        removeAllViews();
        if (mAdapter != null) {
            addItemViews(mAdapter);
        }
    }

    /**
     * This generic helper captures the wildcard in Adapter<?> as VH, so create and bind can be
     * called with matching types. onCreateViewHolder must return a view with no parent, because
     * addView throws for a view already attached elsewhere.
     */
    private <VH extends ViewHolder> void addItemViews(Adapter<VH> adapter) {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            VH holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    /**
     * 每行是否居中，默认左对齐
     */
    protected boolean isRowCentered() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified width sets no limit, so all children go on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int lineCount = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Padding and margins are taken off the parent spec. The zero used sizes mean each
            // child is measured against the whole line width, not the space left in the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineCount check puts a row's first child there even when it is wider than the
            // limit, so an oversized child gets its own row instead of leaving an empty one.
            // Example: limit 100, spacing 5, widths 40, 40, 40. The first row reaches 85, then 85
            // + 5 + 40 = 130 overflows, so the third child starts row two.
            if (lineCount > 0 && lineWidth + childSpacing + childWidth > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                // Row spacing is added only between rows, so two 20 px rows with spacing 5 give a
                // content height of 45.
                totalHeight += lineHeight + (firstLine ? 0 : rowSpacing);
                firstLine = false;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lineCount = 1;
            } else {
                lineWidth += (lineCount > 0 ? childSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                lineCount++;
            }
        }
        if (lineCount > 0) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight + (firstLine ? 0 : rowSpacing);
        }

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given size, AT_MOST shrinks to the content within the limit, and
        // UNSPECIFIED uses the content size.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : (widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width),
                heightMode == MeasureSpec.EXACTLY ? heightSize : (heightMode == MeasureSpec.AT_MOST ? Math.min(height, heightSize) : height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit comes from the bounds actually assigned, so rows are worked out again here
        // with the same rule as in onMeasure.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!line.isEmpty() && lineWidth + childSpacing + childWidth > maxLineWidth) {
                layoutLine(line, lineWidth, maxLineWidth, top);
                // Children are top-aligned in their row. The next row starts below the tallest
                // child plus rowSpacing.
                top += lineHeight + rowSpacing;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (line.isEmpty() ? 0 : childSpacing) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            line.add(child);
        }
        if (!line.isEmpty()) {
            layoutLine(line, lineWidth, maxLineWidth, top);
        }
    }

    private void layoutLine(List<View> line, int lineWidth, int maxLineWidth, int top) {
        int left = getPaddingLeft();
        if (isRowCentered() && lineWidth < maxLineWidth) {
            // The leftover width is split evenly and rounded down, so an 85 px row in a 100 px
            // limit starts 7 px in.
            left += (maxLineWidth - lineWidth) / 2;
        }
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // Advances past this child's margins and width plus the spacing, matching the widths
            // summed while measuring.
            left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + childSpacing;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // The casts in both passes and in layoutLine rely on this check. addView converts any
        // other LayoutParams through generateLayoutParams(LayoutParams), so every child gets
        // margins.
        return p instanceof MarginLayoutParams;
    }

    /**
     * 生成子控件的适配器
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    /**
     * Wraps the view added for one item. An adapter's VH type can extend it to hold more.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
