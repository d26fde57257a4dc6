/*
 * Collects settings for a TimePickerView through chained setters, each of which stores one value
 * and returns the same builder. build then passes every stored value to the TimePickerView
 * constructor in one call. Nothing is checked here: null dates, a short or null type array and odd
 * counts reach TimePickerView as they are. The time listener and the optional AM/PM listener are
 * fixed when the builder is constructed.
 */
package com.briverex.kindergarten.view.pickerview.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.briverex.kindergarten.view.pickerview.listener.OnOptionsSelectListener;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的构建者
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private final OnOptionsSelectListener optionsSelectListener;

    //显示哪些滚轮：年、月、日、时、分、秒
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    private boolean isDialog;
    /**
     * This count and lineSpacingMultiplier set the wheel row height as count × multiplier × 18sp.
     * With the defaults, where 18sp is 18 px, that is 7 × 1.6 × 18 = 201.6, truncated to 201 px.
     */
    private int itemVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    /**
     * If these are left null, TimePickerView falls back to 1900-01-01 00:00:00 for the start,
     * 2100-12-31 23:59:59 for the end, and the current time for the selection.
     */
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;
    private Drawable titleBgDrawable;
    private boolean showAmOrPm;
    private boolean alphaGradient;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this(context, listener, null);
    }

    public TimePickerBuilder(Context context, OnTimeSelectListener listener, OnOptionsSelectListener optionsSelectListener) {
        this.context = context;
        this.timeSelectListener = listener;
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * @param type 长度 6：年、月、日、时、分、秒是否显示
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given, not copied. TimePickerView shows wheel i only when type[i]
        // is true, so a null array hides every wheel and a shorter array hides the missing
        // positions.
        this.type = type;
        return this;
    }

    //是否以对话框显示
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int itemVisibleCount) {
        this.itemVisibleCount = itemVisibleCount;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    //可选时间范围
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    //默认选中的时间
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    //标题栏背景
    public TimePickerBuilder setTitleBgDrawable(Drawable titleBgDrawable) {
        this.titleBgDrawable = titleBgDrawable;
        return this;
    }

    //是否多一个上午/下午滚轮，结果通过 OnOptionsSelectListener 返回
    public TimePickerBuilder isShowAmOrPm(boolean showAmOrPm) {
        this.showAmOrPm = showAmOrPm;
        return this;
    }

    //滚轮上下条目是否渐隐
    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        return this;
    }

    /**
     * Each call creates a separate TimePickerView, and a separate Dialog in dialog mode, from the
     * current settings, so setters called afterwards do not change views already built.
     */
    public TimePickerView build() {
        return new TimePickerView(context, timeSelectListener, optionsSelectListener, type, isDialog,
                itemVisibleCount, lineSpacingMultiplier, startDate, endDate, date, titleBgDrawable,
                showAmOrPm, alphaGradient);
    }
}
