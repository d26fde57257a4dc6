/*
 * Shows a list of strings as labels in a FlowLayout. It reads the list passed to the constructor
 * by reference, and every label gets the same background drawable.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.FlowLayout;

import d.g.a.resources.ResourceHelper;

import java.util.List;

public class FlowLayoutAdapter extends FlowLayout.Adapter<FlowLayoutAdapter.FlowViewHolder> {

    /**
     * Holds the caller's list reference, and getItemCount reads its size on each call, so edits to
     * that list change the count the layout sees.
     */
    private final List<String> mContentList;

    public FlowLayoutAdapter(List<String> contentList) {
        mContentList = contentList;
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    private int choosePosition = 0;

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
    }

    @Override
    public void onBindViewHolder(FlowViewHolder holder, int position) {
        // Falls back to empty text when the list is null or shorter than position.
        holder.tv_menu_name.setText(mContentList != null && mContentList.size() > position ? mContentList.get(position) : "");
        holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_fff0e6_1dp));

    }

    @Override
    public FlowViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_item, parent, false);
        return new FlowViewHolder(view);
    }


    /**
     * Finds the label view once when the holder is created, so binding does not repeat the lookup.
     */
    class FlowViewHolder extends FlowLayout.ViewHolder {
        TextView tv_menu_name;

        public FlowViewHolder(View itemView) {
            super(itemView);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
        }
    }


}
