package com.briverex.kindergarten.inter;

/**
 * 弹框选择回调：item 是所选的数据（String、班级、学生等），position 是它的位置；
 * 9999 / -9999 表示全选 / 取消全选。
 */
public interface DialogChooseItemCallBack {
    void chooseItem(Object item, int position);
}
