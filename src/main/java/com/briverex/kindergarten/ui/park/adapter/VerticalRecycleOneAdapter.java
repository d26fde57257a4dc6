/*
 * Binds each PubDataEntry as a dated group row with three parts: a top line, a header, and a
 * nested vertical list of its records. The nested list is shown by a VerticalRecycleTwoAdapter
 * built over the entry's datas, and the comment listener is passed to it. Taps on nested items
 * open a detail activity chosen by the record's business code, with the record id passed in a
 * Bundle. The header shows either the raw date string or today's label or a formatted date plus
 * weekday, as set by the type chosen at construction.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.PubDataEntry;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.CommentPositionListener;
import com.briverex.kindergarten.ui.park.GrowDescActivity;
import com.briverex.kindergarten.ui.park.diet.DailyDietDescActivity;
import com.briverex.kindergarten.ui.park.growth.home.HomeRecordDesActivity;
import com.briverex.kindergarten.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 与父recycleview对应的adapter
 */
public class VerticalRecycleOneAdapter extends BaseQuickAdapter<PubDataEntry, BaseViewHolder> {

    /**
     * Only the three-argument constructor changes this, so adapters built with the two-argument
     * one always use the date-and-weekday header.
     */
    int type = 0;//0:显示今天/日期及星期，其他:直接显示日期字符串

    /**
     * Not used here directly; it is handed unchanged to every nested adapter this class creates.
     */
    CommentPositionListener commentPositionListener;

    public VerticalRecycleOneAdapter(int layoutResId, CommentPositionListener commentPositionListener) {
        super(layoutResId);
        this.commentPositionListener = commentPositionListener;
    }

    public VerticalRecycleOneAdapter(int layoutResId, CommentPositionListener commentPositionListener, int type) {
        super(layoutResId);
        this.type = type;
        this.commentPositionListener = commentPositionListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PubDataEntry item) {
        View viewLine = helper.getView(R.id.view_line_top);
        // Both branches are needed because a recycled holder keeps the visibility it had at its
        // earlier position; INVISIBLE keeps the line's space, so the first row stays aligned with
        // the others.
        if ((helper.getAdapterPosition() - 0) == 0) {
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        RecyclerView rcvView = helper.getView(R.id.rcv_view);
        rcvView.setLayoutManager(new LinearLayoutManager(rcvView.getContext()));
        // Decorations stay on a recycled RecyclerView, so the count check adds the divider once;
        // without it each rebind would stack another divider.
        if (rcvView.getItemDecorationCount() < 1) {
            DividerItemDecoration divider = new DividerItemDecoration.Builder(getContext())
                    .setOrientation(LinearLayoutManager.VERTICAL)
                    .setDividerResId(R.drawable.shape_ffffffff_10dp)
                    .setDrawStartDivider(false)
                    .setDrawEndDivider(false)
                    .create();
            rcvView.addItemDecoration(divider);
        }
        List<RecordOrActionDesrcTypeBean> recordOrActionDesrcTypeBeans = item.datas;
        // A fresh inner adapter is built on every bind over this entry's own list, and the click
        // handler below indexes that same list.
        BaseQuickAdapter<RecordOrActionDesrcTypeBean, BaseViewHolder> projectHomeAdapter = new VerticalRecycleTwoAdapter(recordOrActionDesrcTypeBeans, commentPositionListener);
        projectHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is the index within the inner adapter's data, which is
                // recordOrActionDesrcTypeBeans.
                RecordOrActionDesrcTypeBean bean = recordOrActionDesrcTypeBeans.get(position);
                // Null items and items of type 6 ignore taps, and codes matching none of the
                // branches below also do nothing. Each match sends busRecord.id under "BUS_ID"
                // inside a Bundle stored as the "EXTRA" extra.
                if (bean != null && bean.getType() != 6) {
                    if (TextUtils.equals(bean.busRecord.code, "BUS006")) {//家园共育
                        Intent intent = new Intent(view.getContext(), HomeRecordDesActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUS_ID", bean.busRecord.id);
                        intent.putExtra("EXTRA", bundle);
                        view.getContext().startActivity(intent);
                    } else if (TextUtils.equals(bean.busRecord.code, "BUS005")) {//每日膳食
                        Intent intent = new Intent(view.getContext(), DailyDietDescActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUS_ID", bean.busRecord.id);
                        intent.putExtra("EXTRA", bundle);
                        view.getContext().startActivity(intent);
                    } else if (TextUtils.equals(bean.busRecord.code, "BUS002") || TextUtils.equals(bean.busRecord.code, "BUS001")) {
                        Intent intent = new Intent(view.getContext(), GrowDescActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUS_ID", bean.busRecord.id);
                        intent.putExtra("EXTRA", bundle);
                        view.getContext().startActivity(intent);
                    }
                }
            }
        });
        rcvView.setAdapter(projectHomeAdapter);

        TextView tvDate = helper.getView(R.id.tv_date);

        TextView tvWeek = helper.getView(R.id.tv_week);
        // Any non-zero type shows dateStr as given and clears the weekday text so a recycled row
        // shows no stale value.
        if (type != 0) {
            tvDate.setText(item.dateStr);
            tvWeek.setText("");
        } else {
            // dateStr is expected in yyyy-MM-dd form. When it is today the label "今天" is shown;
            // otherwise it is parsed and formatted back with the same pattern.
            tvDate.setText(DateUtils.IsToday(item.dateStr) ? "今天" : DateUtils.dateCoverStr(DateUtils.getDate(item.dateStr, "yyyy-MM-dd"), "yyyy-MM-dd"));
            Calendar cal2 = Calendar.getInstance();
            // The string is parsed a second time here only to feed a Calendar from which the
            // weekday name is taken.
            cal2.setTime(DateUtils.getDate(item.dateStr, "yyyy-MM-dd"));
            tvWeek.setText(DateUtils.getDayOfWeekAsString(cal2));
        }

    }

}
