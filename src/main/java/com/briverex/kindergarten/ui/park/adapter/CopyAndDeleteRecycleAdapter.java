/*
 * Lists plain string options, each in tv_class_childern_name. The item at adapter position 1 gets
 * the highlight color and every other item the default text color, so with two options only the
 * second one is highlighted.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;

import d.g.a.resources.ResourceHelper;

public class CopyAndDeleteRecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CopyAndDeleteRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        TextView tv_class_childern_name = baseViewHolder.getView(R.id.tv_class_childern_name);
        tv_class_childern_name.setText(s);

        // The position comes from the holder during convert, and both branches set a color because
        // reused rows would otherwise keep the old one.
        if (baseViewHolder.getAdapterPosition() == 1) {
            tv_class_childern_name.setTextColor(ResourceHelper.getInstance(tv_class_childern_name.getContext()).getColor2(R.color.color_FFFFA93B));
        } else {
            tv_class_childern_name.setTextColor(ResourceHelper.getInstance(tv_class_childern_name.getContext()).getColor2(R.color.color_FF121212));
        }

    }
}
