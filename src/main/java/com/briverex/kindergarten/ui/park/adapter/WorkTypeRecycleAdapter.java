/*
 * Shows a list of ConfigResBean options, each row displaying only the item's name in one text view
 * of the layout given to the constructor.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.ConfigResBean;

public class WorkTypeRecycleAdapter extends BaseQuickAdapter<ConfigResBean, BaseViewHolder> {


    public WorkTypeRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigResBean item) {
        // The row layout passed in must contain this view id; no other field of the item is
        // displayed.
        TextView tvClassName = helper.getView(R.id.tv_class_childern_name);
        tvClassName.setText(item.name);
    }
}
