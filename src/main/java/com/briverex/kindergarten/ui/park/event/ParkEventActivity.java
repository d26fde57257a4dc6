/*
 * Shows a paged, pull-to-refresh list of park event records, with an all tab and a followed tab
 * that decide whether requests carry a tag filter. Every list load goes through getCodeRecord: its
 * success feeds fillRecycleView, and its finish chains getMyTag and then getOtherTag, so both tag
 * lists and activityLabel are reloaded after each fetch. The followed tab is active exactly while
 * tv_guanzhu has a right-hand drawable. onClick, refresh, load-more and the ADD_GROWTH_SUCCESS
 * event all read that drawable to choose between activityLabel and no filter. The nested adapter
 * draws each record with its attachment grid, its like count and an edit/delete menu shown only to
 * the record's creator.
 */
package com.briverex.kindergarten.ui.park.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.EventTagApi;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.AttentionBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.config.decoration.GridSpaceItemDecoration;
import com.briverex.kindergarten.inter.AttentionDialogChooseListCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.GridRecyclePicThreeAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区 事件
 */

public class ParkEventActivity extends KinderGartenActivity {

    TextView tv_title;
    ImageView iv_back;
    RecyclerView rcv_content;
    TextView tv_menu;
    TextView tv_all;
    TextView tv_guanzhu;
    SmartRefreshLayout srf_refresh;
    LinearLayout llt_title_menu;
    /**
     * Shared by the row click handler, the delete callback inside the adapter and fillRecycleView.
     */
    VerticalRecycleAdapter verticalRecycleAdapter;
    /**
     * Followed tags, set by getMyTag or by the tag dialog; getTagStr turns their ids into
     * activityLabel.
     */
    List<AttentionBean> attentionBeanList;
    /**
     * Tags not followed, set by getOtherTag or by the tag dialog, and handed to the dialog next to
     * the followed list.
     */
    List<AttentionBean> attentionNoBeanList;
    /**
     * Comma-joined ids of the followed tags, sent as the filter while the followed tab is active;
     * an empty value makes that tab show the empty view without a request.
     */
    String activityLabel = "";

    /**
     * Last page that returned rows. Load-more asks for page + 1, and page only advances when a
     * page brings data, so an empty page is asked for again on the next load-more.
     */
    int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parkevent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));
        tv_menu.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_ffffff_13dp));
        // The add button is hidden when the role type equals "家长" and shown for every other role.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            tv_menu.setVisibility(View.GONE);
        } else {
            tv_menu.setVisibility(View.VISIBLE);

        }
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_event));
        rcv_content.setLayoutManager(new LinearLayoutManager(this));
        // Dividers go between rows only, with none before the first row or after the last.
        DividerItemDecoration mDivider = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffededed)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_content.addItemDecoration(mDivider);
        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_pack_event);
        verticalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the record id under the key BUS_ID.
                bundle.putString("BUS_ID", verticalRecycleAdapter.getData().get(position).busRecord.id);
                start(ParkEventActivity.this, ParkEventDescActiviy.class, bundle);
            }
        });
        rcv_content.setAdapter(verticalRecycleAdapter);
        srf_refresh.setEnableLoadMore(true);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both callbacks reapply the current tab: a right drawable on tv_guanzhu means the
                // followed tab, so activityLabel is sent; otherwise no filter is sent.
                getCodeRecord(page + 1, tv_guanzhu.getCompoundDrawables()[2] != null ? activityLabel : "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCodeRecord(1, tv_guanzhu.getCompoundDrawables()[2] != null ? activityLabel : "");

            }
        });
        // The first load sends no tag filter, and its onFinish starts the first tag loads.
        getCodeRecord(1, "");
    }

    @Override
    protected void reciverMesssage(EventBean event) {
        // A successful-add event reloads page 1 under the current tab's filter.
        if (event != null && TextUtils.equals(event.getFlag(), "ADD_GROWTH_SUCCESS")) {
            getCodeRecord(1, tv_guanzhu.getCompoundDrawables()[2] != null ? activityLabel : "");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                start(this, AddParkEventActivity.class, null);
                break;

            case R.id.tv_all:
                tv_guanzhu.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
                tv_all.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF121212));
                // Removing the drawable is what turns the followed filter off for later refresh
                // and load-more calls.
                tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                getCodeRecord(1, "");
                break;
            case R.id.tv_guanzhu:
                // A tap on the inactive followed tab only activates it, by adding the arrow
                // drawable, and loads with the current activityLabel. A tap while it is already
                // active opens the tag dialog instead.
                if (tv_guanzhu.getCompoundDrawables()[2] == null) {
                    tv_guanzhu.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF121212));
                    tv_all.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
                    tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_right_light), null);
                    getCodeRecord(1, activityLabel);
                } else {
                    // Until at least one tag list has loaded, a tap on the active tab does
                    // nothing.
                    if (attentionBeanList == null && attentionNoBeanList == null) {

                    } else {
                        PopuWindowUtils.showEventTagDialog(llt_title_menu, attentionBeanList, attentionNoBeanList, new AttentionDialogChooseListCallBack() {
                            @Override
                            public void chooseItem(List<AttentionBean> attentionBeanList, List<AttentionBean> attentionNoBeanList) {
                                // The dialog returns both edited lists. The followed list becomes
                                // the new filter, so ids 3 and 7 give "3,7", and page 1 is
                                // reloaded.
                                ParkEventActivity.this.attentionBeanList = attentionBeanList;
                                ParkEventActivity.this.attentionNoBeanList = attentionNoBeanList;
                                activityLabel = getTagStr(ParkEventActivity.this.attentionBeanList);
                                getCodeRecord(1, activityLabel);

                            }
                        }, null);
                    }
                }
                break;
        }
    }

    /**
     * Draws one record per row. Rows are recycled, so each view property set here is set on both
     * branches.
     */
    public class VerticalRecycleAdapter extends BaseQuickAdapter<RecordOrActionDesrcTypeBean, BaseViewHolder> {


        public VerticalRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecordOrActionDesrcTypeBean item) {
            TextView tv_event_title = helper.getView(R.id.tv_event_title);
            TextView tv_event_content = helper.getView(R.id.tv_event_content);
            RecyclerView rcv_content = helper.getView(R.id.rcv_content);
            ImageView iv_menu = helper.getView(R.id.iv_menu);
            TextView tv_autor_time = helper.getView(R.id.tv_autor_time);
            TextView tv_appraise = helper.getView(R.id.tv_appraise);
            TextView tv_comment = helper.getView(R.id.tv_comment);
            tv_event_title.setText(item.busRecord.title);
            tv_event_content.setText(item.busRecord.content);

            // The edit/delete menu appears only when the record's createUser equals the cached
            // user id.
            if (item != null && TextUtils.equals(item.busRecord.createUser, CacheQueryUtils.getUserId(iv_menu.getContext()))) {
                iv_menu.setVisibility(View.VISIBLE);
            } else {
                iv_menu.setVisibility(View.GONE);
            }
            // currIsAppraise picks the liked icon from the thumbups list, and the count beside it
            // treats a null list as 0.
            if (KinderGartenUtils.currIsAppraise(tv_appraise.getContext(), item.thumbups)) {
                tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
            } else {
                tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
            }
            tv_appraise.setText((item.thumbups != null ? item.thumbups.size() : 0) + "");
            tv_comment.setText(item.commentCount);
            // updateTime must match yyyy-MM-dd HH:mm:ss. Its milliseconds become relative text,
            // followed by the suffix "发布".
            tv_autor_time.setText(KinderGartenUtils.calculatePubTimeText(DateUtils.getDate(item.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss").getTime()) + "发布");
            ////设置recycleview
            List<FileReqBean> fileReqBeanList = new Gson().fromJson(item.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
            }.getType());
            // enclosure_path is parsed just above as a JSON array of FileReqBean, and the
            // attachments are shown in a three-column grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(rcv_content.getContext(), 3);
            // Rows are recycled, so the spacing decoration is added only once per inner list;
            // adding it on every bind would stack decorations and widen the gaps.
            if (rcv_content.getItemDecorationCount() < 1) {
                rcv_content.addItemDecoration(new GridSpaceItemDecoration(rcv_content.getContext(), 3, 2));
            }
            rcv_content.setLayoutManager(gridLayoutManager);
            GridRecyclePicThreeAdapter gridRecycleThreeAdapter = new GridRecyclePicThreeAdapter(R.layout.item_growth_grid_one);
            // A fileType of "video" maps to 1, and anything else maps to 0.
            gridRecycleThreeAdapter.setFileType(TextUtils.equals(item.busRecord.fileType, "video") ? 1 : 0);
            // The grid adapter is given the full attachment count, but only the first six files
            // are shown. With 9 files the count is 9 and six are shown; a null list gives a count
            // of 0 and null data.
            gridRecycleThreeAdapter.setCount((fileReqBeanList != null) && fileReqBeanList.size() > 0 ? fileReqBeanList.size() : 0);
            List<FileReqBean> tempfileReqBeanList = (fileReqBeanList != null) && fileReqBeanList.size() > 6 ? fileReqBeanList.subList(0, 6) : fileReqBeanList;
            gridRecycleThreeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The preview uses only the shown items (at most six), converted with the
                    // record's fileType, and opens at the tapped position. The cast requires that
                    // the grid's context is a KinderGartenActivity.
                    List<FileReqBean> fileReqBeans = gridRecycleThreeAdapter.getData();
                    if (fileReqBeans != null) {
                        ArrayList<Photo> photos = PhotoUtils.fileReqBeanCoverToPhoto(fileReqBeans, item.busRecord.fileType);
                        PhotoUtils.startPreviewPhotos((KinderGartenActivity) rcv_content.getContext(), photos, position);
                    }
                }
            });
            gridRecycleThreeAdapter.setNewInstance(tempfileReqBeanList);
            rcv_content.setAdapter(gridRecycleThreeAdapter);
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showMenuDialog(iv_menu, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object object, int position) {
                            // Menu position 0 opens the add screen with the whole record as an
                            // extra, for editing. Position 1 deletes the record on the server.
                            if (position == 0) {
                                Intent intent = new Intent();
                                if (item.busRecord != null) {
                                    intent.setClass(view.getContext(), AddParkEventActivity.class);
                                }
                                intent.putExtra("RecordOrActionDesrcTypeBean", item);
                                view.getContext().startActivity(intent);

                            } else if (position == 1) {
                                ParkApi.deleteRecord(item.busRecord.id, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {
                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuccess(BaseResBean<String> t) {
                                        // The row is removed locally only after the server delete
                                        // succeeds. If the list is then empty, the no-data view is
                                        // shown.
                                        VerticalRecycleAdapter.this.getData().remove(item);
                                        if (verticalRecycleAdapter.getData() == null || verticalRecycleAdapter.getData().size() == 0) {
                                            KinderGartenUtils.setAdapterEmptyView(ParkEventActivity.this, verticalRecycleAdapter, ResourceHelper.getInstance(ParkEventActivity.this).getString2(R.string.text_no_data));
                                        } else {
                                            VerticalRecycleAdapter.this.notifyDataSetChanged();
                                        }
                                        VerticalRecycleAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFail(String msg, BaseResBean<String> errorBean) {
                                        ToastUtils.showToast(ParkEventActivity.this, msg);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

    }


    /**
     * Every list load enters here. pageTemp is 1 for a refresh or page + 1 for a load-more, and
     * that same value is passed on to fillRecycleView.
     */
    private void getCodeRecord(int pageTemp, String activityLableTemp) {
        // The "BUS003" type is sent with every request; the empty strings leave the other filters
        // unset, and activityLableTemp is a comma-joined id list or "" for no filter. The followed
        // tab with no followed tag lists nothing.
        if (tv_guanzhu.getCompoundDrawables()[2] != null && TextUtils.isEmpty(activityLableTemp)) {
            // Both indicators are stopped here because no request is made, so onFinish will not
            // run.
            KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
            srf_refresh.finishRefresh();
            srf_refresh.finishLoadMore();
            return;
        }
        ParkApi.getCodeRecord(pageTemp, "BUS003", "", "", "", "", activityLableTemp, "", new CustomObserver<BaseResBean<RecordResBean>>(this) {
            @Override
            public void onFinish() {
                // onFinish stops the indicators, closes the progress dialog and starts the tag
                // chain, which refreshes the filter after each list load.
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                DialogUtils.dissmisProgressDialog();
                getMyTag();
            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> model) {
                fillRecycleView(pageTemp, model);
            }

            @Override
            public void onFail(String msg, BaseResBean<RecordResBean> errorBean) {
                ToastUtils.showToast(ParkEventActivity.this, msg);

            }
        });
    }

    /**
     * Loads the followed tags and recomputes activityLabel from them. getOtherTag starts from
     * onFinish, so the two tag loads run one after the other.
     */
    private void getMyTag() {
        EventTagApi.getMyTag(new CustomObserver<BaseResBean<List<AttentionBean>>>(this) {
            @Override
            public void onFinish() {
                getOtherTag();

            }

            @Override
            public void onSuccess(BaseResBean<List<AttentionBean>> model) {
                // Replacing the list here overwrites any selection made in the tag dialog with the
                // server's list.
                attentionBeanList = model.data;
                activityLabel = getTagStr(attentionBeanList);
            }

            @Override
            public void onFail(String msg, BaseResBean<List<AttentionBean>> errorBean) {

            }
        });
    }

    /**
     * Last link of the tag chain: stores the tags not followed for the dialog.
     */
    private void getOtherTag() {
        EventTagApi.getOtherTag(new CustomObserver<BaseResBean<List<AttentionBean>>>(this) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseResBean<List<AttentionBean>> model) {
                attentionNoBeanList = model.data;
            }

            @Override
            public void onFail(String msg, BaseResBean<List<AttentionBean>> errorBean) {

            }
        });
    }

    /**
     * 填充recycleView
     *
     * @param pageTemp            页码标记
     * @param recordResBeanModels 数据
     */
    private void fillRecycleView(int pageTemp, BaseResBean<RecordResBean> recordResBeanModels) {
        // Page 1 replaces the list, and an empty result clears it and shows the no-data view.
        // Later pages append; an empty later page only shows the no-more-data toast and leaves
        // page unchanged.
        if (pageTemp == 1) {
            if (recordResBeanModels.data == null || recordResBeanModels.data.resultData == null || recordResBeanModels.data.resultData.size() == 0) {
                verticalRecycleAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
            } else {
                page = pageTemp;
                verticalRecycleAdapter.setNewInstance(recordResBeanModels.data.resultData);
                verticalRecycleAdapter.notifyDataSetChanged();
            }
        } else {
            if (recordResBeanModels.data == null || recordResBeanModels.data.resultData == null || recordResBeanModels.data.resultData.size() == 0) {
                ToastUtils.showToast(this, ResourceHelper.getInstance(this).getString2(R.string.text_no_more_data));
            } else {
                page = pageTemp;
                verticalRecycleAdapter.addData(recordResBeanModels.data.resultData);
                verticalRecycleAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Joins tag ids with commas in list order, so ids 3, 7 and 12 give "3,7,12". A null or empty
     * list gives "", and duplicate ids are kept.
     */
    public String getTagStr(List<AttentionBean> tempList) {
        String labelId = "";
        if (tempList != null && tempList.size() > 0) {
            for (AttentionBean attentionBean : tempList) {
                // The first id is taken as it is. If that id is empty, labelId stays empty and the
                // next id is again taken without a comma.
                if (TextUtils.isEmpty(labelId)) {
                    labelId = attentionBean.id;
                } else {
                    labelId += "," + attentionBean.id;
                }
            }
        }
        return labelId;
    }
}
