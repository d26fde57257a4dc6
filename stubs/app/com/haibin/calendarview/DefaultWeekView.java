package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The plain row CalendarView draws when the layout names no week_view (part of the CalendarView
 * stand-in): a filled circle under the selected day, a dot in the scheme colour under marked days.
 */
class DefaultWeekView extends WeekView {

    private int mRadius;

    DefaultWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        if (calendar.getSchemeColor() != 0) {
            mSchemePaint.setColor(calendar.getSchemeColor());
        }
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        mCurMonthTextPaint.setAlpha(calendar.isCurrentMonth() ? 255 : 100);
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
    }
}
