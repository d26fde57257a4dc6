/*
 * Shows one labelled star status per cell from a ConfigValueBean. Its code holds the label after
 * the first comma, and its value holds a star code and a status text on either side of the first
 * comma. The star code picks one of three drawables drawn left of the status text. Any exception
 * while parsing clears the status text and its drawable.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.ConfigValueBean;

import d.g.a.resources.ResourceHelper;

public class GridRecycleRecordThreeAdapter extends BaseQuickAdapter<ConfigValueBean, BaseViewHolder> {

    public GridRecycleRecordThreeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfigValueBean item) {
        TextView tvLifeName = helper.getView(R.id.tv_life_name);
        TextView tvLifeStatus = helper.getView(R.id.tv_life_status);
        String itemName = item.code;

        try {
            // With no comma, indexOf returns -1, so the whole code becomes the label.
            itemName = itemName.substring(itemName.indexOf(",") + 1);
            tvLifeName.setText(itemName);
            String status = item.value.substring(item.value.indexOf(",") + 1);
            // A value with no comma makes substring(0, -1) throw, and the catch clears the status
            // view.
            String star = item.value.substring(0, item.value.indexOf(","));
            // For example, "2,Good" gives star "2" and status "Good", which selects
            // ic_star_half_choose; "1" selects ic_star_none_choose, and any other code selects
            // ic_star_one_choose.
            if (TextUtils.equals(star, "2")) {
                tvLifeStatus.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tvLifeStatus.getContext()).getDrawable2(R.mipmap.ic_star_half_choose), null, null, null);
            } else if (TextUtils.equals(star, "1")) {
                tvLifeStatus.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tvLifeStatus.getContext()).getDrawable2(R.mipmap.ic_star_none_choose), null, null, null);
            } else {
                tvLifeStatus.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tvLifeStatus.getContext()).getDrawable2(R.mipmap.ic_star_one_choose), null, null, null);
            }
            tvLifeStatus.setText(status);
        } catch (Exception e) {
            tvLifeStatus.setText("");
            tvLifeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
