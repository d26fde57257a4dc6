/*
 * Binds each merged HomeStaticBean row that AssessRecordDesrcActivity.initData builds: the name,
 * with bestcount in tv_one, goodcount in tv_half and normalcount in tv_none.
 */
package com.briverex.kindergarten.ui.park.assess;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.HomeStaticBean;

public class VerticalRecycleAdapter extends BaseQuickAdapter<HomeStaticBean, BaseViewHolder> {

    public VerticalRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HomeStaticBean i) {
        TextView tv_home_name = viewHolder.getView(R.id.tv_home_name);
        TextView tv_one = viewHolder.getView(R.id.tv_one);
        TextView tv_half = viewHolder.getView(R.id.tv_half);
        TextView tv_none = viewHolder.getView(R.id.tv_none);
        tv_home_name.setText(i.name);
        tv_one.setText(i.bestcount);
        tv_half.setText(i.goodcount);
        tv_none.setText(i.normalcount);
    }
}
