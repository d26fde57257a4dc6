/*
 * The confirm button of TimePickerView calls this only when the AM/PM wheel exists and this
 * listener was given.
 */
package com.briverex.kindergarten.view.pickerview.listener;

import android.view.View;

/**
 * 选项滚轮点击确定的回调：options1 是上午/下午滚轮的位置（0 上午，1 下午），options2、options3 为 0
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
