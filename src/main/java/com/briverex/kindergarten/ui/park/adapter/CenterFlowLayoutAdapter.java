/*
 * Renders ConfigResBean items as tappable labels in a CenterFlowLayout and reports each tap, with
 * its position and item, to the callback given at construction. setData must supply the list
 * before the layout asks for a count. setConfigType decides which items are drawn as selected.
 * Items whose code contains "HEAL" are matched against the type by substring and change both text
 * color and background. Other codes need an exact match and change only the background.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.inter.FlowLayoutPositionCallBack;
import com.briverex.kindergarten.view.CenterFlowLayout;

import d.g.a.resources.ResourceHelper;

import java.util.List;

public class CenterFlowLayoutAdapter extends CenterFlowLayout.Adapter<CenterFlowLayoutAdapter.FlowViewHolder> {

    private List<ConfigResBean> mContentList;
    /**
     * Starts empty, so no HEAL item counts as selected until setConfigType is called, because
     * their codes are non-empty and an empty string contains none of them.
     */
    private String type = "";
    FlowLayoutPositionCallBack flowLayoutPositionCallBack;

    public CenterFlowLayoutAdapter(FlowLayoutPositionCallBack flowLayoutPositionCallBack) {
        this.flowLayoutPositionCallBack = flowLayoutPositionCallBack;
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    public void setConfigType(String type) {
        this.type = type;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list appear on the next
     * bind and in getItemCount.
     */
    public void setData(List<ConfigResBean> contentList) {
        this.mContentList = contentList;
    }

    @Override
    public void onBindViewHolder(FlowViewHolder holder, int position) {
        // Falls back to empty text when the list is null or shorter than position.
        holder.tv_menu_name.setText(mContentList != null && mContentList.size() > position ? mContentList.get(position).name : "");
        holder.tv_menu_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowLayoutPositionCallBack != null) {
                    // The item is read from the list when the tap happens, not when the label is
                    // bound.
                    flowLayoutPositionCallBack.positionClick(position, mContentList.get(position));
                }
            }
        });

        // HEAL codes are checked with type.contains(code), so one type string can select several
        // items; with type "HEAL1HEAL2", both code "HEAL1" and code "HEAL2" count as selected.
        if (mContentList.get(position).code.contains("HEAL")) {
            if (type.contains(mContentList.get(position).code)) {
                // A selected HEAL item at position 0 gets its own text color and border; a
                // selected one at any other position gets the second pair.
                if (position == 0) {
                    holder.tv_menu_name.setTextColor(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getColor2(R.color.color_FF57ECBD));
                    holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_ff57ecbd_1dp));
                } else {
                    holder.tv_menu_name.setTextColor(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getColor2(R.color.color_FFFDC099));
                    holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_fff0e6_1dp));
                }
            } else {
                // Unselected HEAL items get the default text color and the rounded background.
                holder.tv_menu_name.setTextColor(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getColor2(R.color.color_FF121212));
                holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_eeeeee_24dp));
            }

        } else {
            // TextUtils.equals treats two nulls as equal, so a null code matches a null type; this
            // branch sets no text color.
            if (TextUtils.equals(mContentList.get(position).code, type)) {
                holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_fff0e6_1dp));
            } else {
                holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_fdc099_1dp));
            }
        }

    }

    @Override
    public FlowViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_item, parent, false);
        return new FlowViewHolder(view);
    }


    /**
     * Finds the label view once when the holder is created, so binding does not search the layout
     * again.
     */
    class FlowViewHolder extends CenterFlowLayout.ViewHolder {
        TextView tv_menu_name;

        public FlowViewHolder(View itemView) {
            super(itemView);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
        }
    }


}
