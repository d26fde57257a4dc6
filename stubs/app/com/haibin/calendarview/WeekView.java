/*
 * Cell width is a seventh of the measured width, set in onSizeChanged before onPreviewHook, and
 * the selected day is found by comparing dates with the CalendarView's selection.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CalendarView's WeekView: draws one row of seven days through the hooks a subclass
 * fills in, and reports a tapped day to its CalendarView. CalendarView uses it for every row, the
 * week view's one row and the month view's rows.
 */
public abstract class WeekView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mCalendarView;
    final List<Calendar> mItems = new ArrayList<>();

    public WeekView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Height, text size and colours are fixed here, whereas the library's WeekView takes them
        // from the CalendarView's layout attributes.
        mItemHeight = (int) (46 * density);
        initTextPaint(mCurMonthTextPaint, 0xFF333333, density);
        initTextPaint(mCurDayTextPaint, 0xFFEF8642, density);
        initTextPaint(mSchemeTextPaint, 0xFF333333, density);
        initTextPaint(mSelectTextPaint, Color.WHITE, density);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF46C0A0);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFEF8642);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    private static void initTextPaint(Paint paint, int color, float density) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        paint.setColor(color);
    }

    /**
     * 画标记
     */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /**
     * 画选中背景;返回 true 时选中的那天也画标记
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    /**
     * 尺寸确定后、绘制前调用
     */
    protected void onPreviewHook() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.equals(mCalendarView.getSelectedCalendar());
            if (isSelected) {
                if (onDrawSelected(canvas, calendar, x, hasScheme) && hasScheme) {
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    /**
     * 点哪天选哪天
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && !mItems.isEmpty()) {
            int index = Math.min(Math.max((int) (event.getX() / mItemWidth), 0), mItems.size() - 1);
            performClick();
            mCalendarView.onItemClick(mItems.get(index));
        }
        return true;
    }
}
