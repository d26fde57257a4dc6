/*
 * Builds a date-time picker entirely in code. A title bar with cancel and confirm sits above six
 * NumberPicker wheels for year through second, with an optional AM/PM wheel, all inside a
 * FrameLayout that becomes either a dialog's content or an overlay on the Activity's content view.
 * The Calendar current holds the selection. Each user wheel change goes through onWheelChanged,
 * which edits current and clamps it into [startDate, endDate], after which updateWheels rebuilds
 * every wheel's range and value from it. Confirm reports current, and the AM/PM choice, to the
 * listeners and then dismisses.
 */
package com.briverex.kindergarten.view.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.briverex.kindergarten.view.pickerview.listener.OnOptionsSelectListener;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：标题栏（取消、标题、确定）加年、月、日、时、分、秒滚轮（NumberPicker），
 * 可选多一个上午/下午滚轮。滚轮只能选到 setRangDate 的范围内。
 * 以对话框显示时 getDialog 不为空；否则盖在 Activity 内容上。
 */
public class TimePickerView {

    /**
     * FIELDS, UNITS and wheels share one index, 0 for year through 5 for second. updateWheels
     * depends on this order running from the largest field to the smallest.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final String[] AM_PM = {"上午", "下午"};

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private final OnOptionsSelectListener optionsSelectListener;
    private final boolean isDialog;
    /**
     * These are private Calendars with the caller's time copied in, so later changes to the
     * caller's Calendar objects do not move the range.
     */
    private final Calendar startDate;
    private final Calendar endDate;
    //当前滚轮上的时间
    private final Calendar current;

    //最外层：对话框的内容，或盖在 Activity 上的遮罩
    private final FrameLayout rootView;
    //标题栏和滚轮的容器
    private final LinearLayout contentContainer;
    private final TextView tvTitle;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private NumberPicker amPmWheel;
    private Dialog mDialog;
    //show 时传入的控件，回调时带回
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnOptionsSelectListener optionsSelectListener, boolean[] type, boolean isDialog,
                          int itemVisibleCount, float lineSpacingMultiplier, Calendar startDate,
                          Calendar endDate, Calendar date, Drawable titleBgDrawable, boolean showAmOrPm,
                          boolean alphaGradient) {
        this.context = context;
        this.timeSelectListener = timeSelectListener;
        this.optionsSelectListener = optionsSelectListener;
        this.isDialog = isDialog;

        // 未设置范围时默认 1900-01-01 00:00:00 到 2100-12-31 23:59:59
        this.startDate = Calendar.getInstance();
        if (startDate != null) {
            this.startDate.setTimeInMillis(startDate.getTimeInMillis());
        } else {
            this.startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        // Calendar.getInstance keeps the current milliseconds through set(...), so without this
        // the bounds would carry a stray millisecond part into the before/after comparisons in
        // clampCurrent.
        this.startDate.set(Calendar.MILLISECOND, 0);
        this.endDate = Calendar.getInstance();
        if (endDate != null) {
            this.endDate.setTimeInMillis(endDate.getTimeInMillis());
        } else {
            this.endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        this.endDate.set(Calendar.MILLISECOND, 0);
        // Defaults to the current time; a given date only supplies its instant.
        current = Calendar.getInstance();
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
        }
        current.set(Calendar.MILLISECOND, 0);
        // This must run before updateWheels, which builds each range on the assumption that
        // current lies between startDate and endDate.
        clampCurrent();

        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // Being clickable, the panel consumes taps, so in overlay mode they do not fall through to
        // rootView's dismissing click listener.
        contentContainer.setClickable(true);
        // Gravity.BOTTOM pins the panel to the bottom of the full-size overlay or dialog content.
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // 标题栏：取消、标题、确定
        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        if (titleBgDrawable != null) {
            topBar.setBackground(titleBgDrawable);
        }
        TextView btnCancel = createButton("取消", 0xFF97969B);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView btnSubmit = createButton("确定", 0xFFFFAC3E);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners receive the selection before the picker closes.
                returnData();
                dismiss();
            }
        });
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(0xFF121212);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setSingleLine(true);
        topBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a width of 0 and weight 1, the title takes all the space left between the two
        // buttons.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 滚轮区：高度 = 可见条目数 × 行距倍数 × 文字高度
        LinearLayout wheelLayout = new LinearLayout(context);
        wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelLayout.setBackgroundColor(Color.WHITE);
        // For example, 7 items × 1.6 × 18sp at a density of 2 gives 7 × 1.6 × 36 = 403.2, which
        // becomes 403 px for every wheel.
        int wheelHeight = (int) (itemVisibleCount * lineSpacingMultiplier
                * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
        for (int i = 0; i < wheels.length; i++) {
            // A final copy of i tells each listener which entry of FIELDS its wheel edits.
            final int index = i;
            NumberPicker wheel = createWheel(alphaGradient);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(index, newVal);
                }
            });
            // Hidden wheels are still built and still get ranges in updateWheels. The fields they
            // would edit simply keep the value in current.
            wheel.setVisibility(type != null && type.length > i && type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            wheelLayout.addView(wheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        }
        // The AM/PM wheel's value is set once from current's hour, where 0–11 gives 0 and 12–23
        // gives 1. It has no change listener and updateWheels never touches it, so it is only read
        // on confirm.
        if (showAmOrPm) {
            amPmWheel = createWheel(alphaGradient);
            amPmWheel.setMinValue(0);
            amPmWheel.setMaxValue(AM_PM.length - 1);
            amPmWheel.setDisplayedValues(AM_PM);
            amPmWheel.setValue(current.get(Calendar.HOUR_OF_DAY) < 12 ? 0 : 1);
            wheelLayout.addView(amPmWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        }
        contentContainer.addView(wheelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills every wheel's range and value from the clamped current before the picker is first
        // shown.
        updateWheels();

        if (isDialog) {
            initDialog();
        } else {
            // 盖在 Activity 上时，点半透明遮罩关闭
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 15dp of padding on every side enlarges the touch area of the text buttons.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private NumberPicker createWheel(boolean alphaGradient) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the NumberPicker's inner text field from taking focus,
        // so tapping a wheel does not open the soft keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker 自带上下渐隐，不需要时关掉
        wheel.setVerticalFadingEdgeEnabled(alphaGradient);
        return wheel;
    }

    private void initDialog() {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCancelable(true);
        // Both the back key and a tap outside the panel close the dialog, in addition to the
        // cancel button.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent window background and zero decor padding, with MATCH_PARENT width
            // below, let the white panel span the full screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 某个滚轮变了：改当前时间，限制在范围内，再刷新各滚轮的范围
     */
    private void onWheelChanged(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) {
            // The month wheel shows 1–12 while Calendar.MONTH runs 0–11, so a wheel value of 3
            // becomes Calendar.MARCH (2).
            value = value - 1;
        }
        if (field == Calendar.DAY_OF_MONTH) {
            // The day wheel's range already comes from the current month, so the value can be set
            // directly.
            current.set(field, value);
        } else {
            // 先按 1 号改年月，再把日限制在新月份的天数内（如 3 月 31 日改成 2 月得 2 月 28/29 日）
            int day = current.get(Calendar.DAY_OF_MONTH);
            // Without moving to day 1 first, Calendar's lenient overflow would carry an
            // out-of-range day forward. For example, Jan 31 with the month set to February would
            // become Mar 3 in a common year, not Feb 28. The same step handles changing the year
            // away from Feb 29.
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // Clamping copies the whole bound, time of day included. With a start of 2020-05-10
        // 08:00:00 and a current of 2021-03-01 09:30:00, choosing year 2020 gives 2020-03-01,
        // which is before the start, so current becomes 2020-05-10 08:00:00.
        clampCurrent();
        updateWheels();
    }

    private void clampCurrent() {
        if (current.before(startDate)) {
            current.setTimeInMillis(startDate.getTimeInMillis());
        } else if (current.after(endDate)) {
            current.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    /**
     * 每个滚轮的可选范围：上一级字段都和范围起点相同时，下限取起点的值；终点同理
     */
    private void updateWheels() {
        // atStart (atEnd) stays true only while every larger field of current equals that of
        // startDate (endDate). Only then does the next wheel take its bound from the range instead
        // of the field's natural limit.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < wheels.length; i++) {
            int field = FIELDS[i];
            int min;
            int max;
            // The year wheel always spans from startDate's year to endDate's year, whatever
            // current is.
            if (field == Calendar.YEAR) {
                min = startDate.get(field);
                max = endDate.get(field);
            } else {
                // With a start of 2020-05-10 and a current of 2020-07-03, the month wheel starts
                // at May because the years match. July differs from May, so the day wheel falls
                // back to getActualMinimum, which is 1.
                min = atStart ? startDate.get(field) : current.getActualMinimum(field);
                max = atEnd ? endDate.get(field) : current.getActualMaximum(field);
            }
            int value = current.get(field);
            if (field == Calendar.MONTH) {
                // 月份显示 1-12
                min += 1;
                max += 1;
                value += 1;
            }
            setRange(wheels[i], min, max, value, UNITS[i]);
            // This compares raw Calendar values, with the month still 0-based on both sides, so
            // the +1 above does not affect it.
            atStart = atStart && current.get(field) == startDate.get(field);
            atEnd = atEnd && current.get(field) == endDate.get(field);
        }
    }

    private void setRange(NumberPicker wheel, int min, int max, int value, String unit) {
        // One label per value in min..max, so the default years 1900–2100 give 201 entries.
        String[] values = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            // Values below 10 get a leading zero, so 5 in the month wheel becomes "05月". Years are
            // never padded.
            values[v - min] = (v < 10 ? "0" + v : String.valueOf(v)) + unit;
        }
        // Clearing the old labels first means that while min and max change, the wheel never pairs
        // the new range with the previous, possibly shorter, label array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(values);
        // value lies within min..max because current was clamped before updateWheels ran.
        wheel.setValue(value);
    }

    /**
     * 点确定：先回调上午/下午，再回调时间
     */
    private void returnData() {
        if (amPmWheel != null && optionsSelectListener != null) {
            // options2 and options3 are always 0. clickView is whatever was last passed to show,
            // and null if show was never called.
            optionsSelectListener.onOptionsSelect(amPmWheel.getValue(), 0, 0, clickView);
        }
        if (timeSelectListener != null) {
            Date date = current.getTime();
            timeSelectListener.onTimeSelect(date, clickView);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * 标题栏和滚轮的容器，父布局是 FrameLayout
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public boolean isShowing() {
        // A dialog counts as showing only while it is open. An overlay counts as showing while
        // rootView is attached to any parent.
        if (isDialog) {
            return mDialog != null && mDialog.isShowing();
        }
        return rootView.getParent() != null;
    }

    /**
     * @param v        触发选择的控件，确定时带回给回调
     * @param withAnim 对话框的动画由窗口动画决定（调用方 setWindowAnimations）
     */
    public void show(View v, boolean withAnim) {
        // Stored before showing so that returnData can hand the same view back to both callbacks
        // on confirm.
        clickView = v;
        if (isDialog) {
            mDialog.show();
        } else if (rootView.getParent() == null && context instanceof Activity) {
            // android.R.id.content is the Activity's content frame, so the overlay covers the
            // layout but not the system bars.
            ViewGroup decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // Cancel, confirm, the overlay tap and outside calls all end here. When the picker is
        // already hidden, this does nothing.
        if (isDialog) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
