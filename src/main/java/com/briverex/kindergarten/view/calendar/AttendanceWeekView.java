/*
 * Draws the cells of one week row for the calendar library's WeekView: the day number on a shared
 * baseline, a filled circle behind the selected day, and a small dot near the cell bottom for days
 * with a scheme.
 */
package com.briverex.kindergarten.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import app.system.ScreenUtils;

public class AttendanceWeekView extends WeekView{

    /**
     * The scheme dot's centre sits 3 times this, 9 dp, above the cell bottom.
     */
    private int mPadding = ScreenUtils.dpToPx(getContext(), 3);

    /**
     * 选中项的半径
     */
    private int mRadius;

    /**
     * Radius of the scheme dot, 2 dp.
     */
    private float mPointRadius;

    public AttendanceWeekView(Context context) {
        super(context);
        mPointRadius = ScreenUtils.dpToPx(context, 2);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        mSchemePaint.setColor(calendar.getSchemeColor());
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - 3 * mPadding, mPointRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        float mTextBaseLine = this.mTextBaseLine;
        // Selected text comes first; otherwise today gets the current-day paint, and other days
        // get the scheme or current-month paint whatever their month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }


    @Override
    protected void onPreviewHook() {
        // Integer division runs first: for 100 by 60 px cells, 60 / 5 = 12, times 2 gives a 24 px
        // radius.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        // Initial dot color; onDrawScheme replaces it with each day's scheme color.
        mSchemePaint.setColor(Color.WHITE);
    }
}
