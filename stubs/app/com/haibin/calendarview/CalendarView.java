/*
 * Holds the selected day, the shown month and the first day of the shown week; selecting, paging
 * and switching views update them and rebuild the rows through refresh before any listener is
 * called.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.briverex.kindergarten.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for CalendarView (com.haibin.calendarview.CalendarView). Month view: one row per week
 * of the shown month; week view: the row of the selected day's week, drawn by the WeekView class
 * named in the layout's app:week_view (a plain one otherwise). Starts on today. A tapped day is
 * selected (OnCalendarSelectListener, isClick true); a horizontal fling pages to the next or
 * previous month/week and selects today or the page's first day. CalendarLayout switches between
 * month and week view (OnViewChangeListener). setSchemeDate marks days by Calendar.toString().
 */
public class CalendarView extends LinearLayout {

    private final String weekViewClass;
    private int weekStart = java.util.Calendar.SUNDAY;
    private boolean monthView = true;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * 月视图显示的年月
     */
    private int shownYear;
    private int shownMonth;
    /**
     * 周视图显示的那周的第一天
     */
    private java.util.Calendar weekFirst;
    private Map<String, Calendar> schemes = new HashMap<>();
    private final GestureDetector gestureDetector;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnViewChangeListener onViewChangeListener;
    private OnWeekChangeListener onWeekChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        weekViewClass = array.getString(R.styleable.CalendarView_week_view);
        array.recycle();
        java.util.Calendar today = java.util.Calendar.getInstance();
        selectedYear = shownYear = today.get(java.util.Calendar.YEAR);
        selectedMonth = shownMonth = today.get(java.util.Calendar.MONTH) + 1;
        selectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        weekFirst = weekFirstOf(selectedYear, selectedMonth, selectedDay);
        // Paging happens only on a mostly horizontal fling and redraws at once; the library pages
        // through a sliding ViewPager instead.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                page(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        refresh();
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.onViewChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.onWeekChangeListener = listener;
    }

    /**
     * 周一开始
     */
    public void setWeekStarWithMon() {
        weekStart = java.util.Calendar.MONDAY;
        weekFirst = weekFirstOf(selectedYear, selectedMonth, selectedDay);
        refresh();
    }

    public Calendar getSelectedCalendar() {
        return day(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * 今天的月份 1-12
     */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * 当前那周的七天
     */
    public List<Calendar> getCurrentWeekCalendars() {
        return week(weekFirst);
    }

    /**
     * 跳到并选中某天(month 1-12)
     */
    public void scrollToCalendar(int year, int month, int day) {
        // There is no selectable range here: any date is taken and onCalendarOutOfRange is never
        // called, unlike the library, which limits dates to its set range.
        select(year, month, day, false);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        refresh();
    }

    boolean isMonthView() {
        return monthView;
    }

    /**
     * CalendarLayout 展开(月)/收起(周)
     */
    void setMonthView(boolean monthView, boolean notify) {
        if (this.monthView == monthView) {
            return;
        }
        this.monthView = monthView;
        shownYear = selectedYear;
        shownMonth = selectedMonth;
        weekFirst = weekFirstOf(selectedYear, selectedMonth, selectedDay);
        refresh();
        if (notify && onViewChangeListener != null) {
            onViewChangeListener.onViewChange(monthView);
        }
    }

    void onItemClick(Calendar calendar) {
        select(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            // 翻页的滑动不算点了某天
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 翻到下(1)/上(-1)一月或一周,选中今天或那页第一天
     */
    private void page(int delta) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        if (monthView) {
            first.set(shownYear, shownMonth - 1, 1);
            first.add(java.util.Calendar.MONTH, delta);
        } else {
            first.setTimeInMillis(weekFirst.getTimeInMillis());
            first.add(java.util.Calendar.DAY_OF_MONTH, 7 * delta);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        boolean hasToday = monthView
                ? today.get(java.util.Calendar.YEAR) == first.get(java.util.Calendar.YEAR) && today.get(java.util.Calendar.MONTH) == first.get(java.util.Calendar.MONTH)
                : !today.before(first) && today.getTimeInMillis() - first.getTimeInMillis() < 7L * 24 * 3600 * 1000;
        java.util.Calendar target = hasToday ? today : first;
        select(target.get(java.util.Calendar.YEAR), target.get(java.util.Calendar.MONTH) + 1, target.get(java.util.Calendar.DAY_OF_MONTH), false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        boolean monthChanged = year != shownYear || month != shownMonth;
        java.util.Calendar first = weekFirstOf(year, month, day);
        boolean weekChanged = first.getTimeInMillis() != weekFirst.getTimeInMillis();
        selectedYear = shownYear = year;
        selectedMonth = shownMonth = month;
        selectedDay = day;
        weekFirst = first;
        refresh();
        if (monthView && monthChanged && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        if (!monthView && weekChanged && onWeekChangeListener != null) {
            onWeekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(getSelectedCalendar(), isClick);
        }
    }

    private java.util.Calendar weekFirstOf(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        int offset = (calendar.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        return calendar;
    }

    private List<Calendar> week(java.util.Calendar first) {
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar calendar = (java.util.Calendar) first.clone();
        for (int i = 0; i < 7; i++) {
            days.add(day(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH)));
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * 某天,带上它的标记
     */
    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(monthView ? year == shownYear && month == shownMonth : month == selectedMonth);
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    /**
     * 按当前视图重建各行
     */
    private void refresh() {
        List<java.util.Calendar> firsts = new ArrayList<>();
        if (monthView) {
            // Month view lists only the weeks that touch the shown month, so a 28-day month
            // starting on the week's first day gives four rows, while the library's default mode
            // always shows six.
            java.util.Calendar first = weekFirstOf(shownYear, shownMonth, 1);
            java.util.Calendar end = java.util.Calendar.getInstance();
            end.clear();
            end.set(shownYear, shownMonth, 1);//下月一号
            while (first.before(end)) {
                firsts.add((java.util.Calendar) first.clone());
                first.add(java.util.Calendar.DAY_OF_MONTH, 7);
            }
        } else {
            firsts.add(weekFirst);
        }
        removeAllViews();
        for (java.util.Calendar first : firsts) {
            WeekView row = newRow();
            row.mCalendarView = this;
            row.mItems.addAll(week(first));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 周视图用布局里 week_view 指定的类
     */
    private WeekView newRow() {
        // Month rows are always DefaultWeekView; the library draws month view with the MonthView
        // class named in app:month_view, not with WeekView.
        if (!monthView && weekViewClass != null) {
            try {
                return (WeekView) Class.forName(weekViewClass).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("week_view " + weekViewClass, e);
            }
        }
        return new DefaultWeekView(getContext());
    }
}
