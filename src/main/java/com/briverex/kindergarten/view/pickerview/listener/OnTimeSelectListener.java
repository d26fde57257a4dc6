package com.briverex.kindergarten.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器点击确定的回调；v 是 show(View, boolean) 时传入的控件
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
