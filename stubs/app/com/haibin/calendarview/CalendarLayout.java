/*
 * Finds the first CalendarView nested at any depth and caches it; with none found, expand and
 * shrink return false.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briverex.kindergarten.R;

/**
 * Stand-in for CalendarView's CalendarLayout: a vertical box around a CalendarView (and the
 * content below it) that switches the calendar between month view (expanded) and week view
 * (shrunk). app:default_status="shrink" starts in week view.
 */
public class CalendarLayout extends LinearLayout {

    private final boolean startShrunk;
    private CalendarView calendarView;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        startShrunk = array.getInt(R.styleable.CalendarLayout_default_status, 0) == 1;
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (calendarView() != null && startShrunk) {
            calendarView.setMonthView(false, false);
        }
    }

    /**
     * 里面的 CalendarView
     */
    private CalendarView calendarView() {
        if (calendarView == null) {
            calendarView = find(this);
        }
        return calendarView;
    }

    private static CalendarView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            CalendarView found = child instanceof CalendarView ? (CalendarView) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public boolean isExpand() {
        return calendarView() == null || calendarView.isMonthView();
    }

    /**
     * 展开为月视图
     */
    public boolean expand() {
        if (calendarView() == null || calendarView.isMonthView()) {
            return false;
        }
        // Flips at once; the library's CalendarLayout animates the change and also expands or
        // shrinks on vertical drags, which this stub ignores.
        calendarView.setMonthView(true, true);
        return true;
    }

    /**
     * 收起为周视图
     */
    public boolean shrink() {
        if (calendarView() == null || !calendarView.isMonthView()) {
            return false;
        }
        calendarView.setMonthView(false, true);
        return true;
    }
}
