/*
 * Lists TeacherOrParentBean entries by display name, one text view per row, with no click
 * handling.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;

public class MsgParentRecycleAdapter extends BaseQuickAdapter<TeacherOrParentBean, BaseViewHolder> {
    public MsgParentRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherOrParentBean item) {
        TextView tvClassChildernName = helper.getView(R.id.tv_class_childern_name);
        // Falls back to name when nickName is null or empty, since TextUtils.isEmpty treats both
        // alike.
        tvClassChildernName.setText(TextUtils.isEmpty(item.nickName) ? item.name : item.nickName);
    }
}
