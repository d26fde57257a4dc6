/*
 * Shows the entries of one work, chosen by the WORK_ID in the launch bundle, as a two-column
 * staggered grid. requestDesrcData fetches a page through ParkApi.getCodeRecord, and
 * fillRecycleView either replaces or appends rows. After each non-empty page, fillRecycleView sets
 * the header from that page's first row. As in WorkListActivity, page advances only when rows
 * arrive. Each cell is sized from the screen width and its first image's stored width and height.
 * Tapping a cell opens WorkDescActivity with the entry's record id.
 */
package com.briverex.kindergarten.ui.park.works;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import d.g.a.layout.ViewSizeUtils;
import app.system.ScreenUtils;

import java.util.List;

public class WorksWallActivity extends KinderGartenActivity {
    TextView tv_title;
    ImageView iv_back;
    RecyclerView rcv_content;
    ImageView iv_menu;
    TextView tv_director_or_class;
    SmartRefreshLayout srf_refresh;

    VerticalRecycleAdapter verticalRecycleAdapter;

    /**
     * Last page that returned rows; load-more requests page + 1, and an empty page leaves it
     * unchanged.
     */
    int page = 1;

    /**
     * Stays "" without a bundle. Bundle.getString returns null when the key is absent, so this can
     * also become null.
     */
    String WORK_ID = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_workswall;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleExtra();
        if (bundle != null) {
            WORK_ID = bundle.getString("WORK_ID");
        }
        // Refresh reloads page 1, while load-more continues from the last page that returned rows.
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestDesrcData(page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDesrcData(1);
            }
        });
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        tv_director_or_class.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_work_wall));

        // Staggered layout lets cells of different heights, set in convert, pack into two columns.
        StaggeredGridLayoutManager managerOne = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcv_content.setLayoutManager(managerOne);
        rcv_content.addItemDecoration(new GridDividerItemDecoration(rcv_content.getContext(), R.drawable.shape_ffffffff_5dp, 1));
        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_work_wall);
        verticalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any exception while reading the row, such as a null busRecord, is swallowed and
                // nothing opens.
                try {
                    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean = verticalRecycleAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUS_ID", recordOrActionDesrcTypeBean.busRecord.id);
                    start(WorksWallActivity.this, WorkDescActivity.class, bundle);
                } catch (Exception e) {

                }
            }
        });
        rcv_content.setAdapter(verticalRecycleAdapter);
        requestDesrcData(1);
    }


    @Override
    protected void reciverMesssage(EventBean message) {
        if (message != null && TextUtils.equals(message.getFlag(), "WORK_REFRESH")) {
            requestDesrcData(1);
        }
    }

    private void requestDesrcData(int pageTemp) {
        // Only the page, the fixed code "BUS004" and WORK_ID are supplied; the remaining arguments
        // are empty strings.
        ParkApi.getCodeRecord(pageTemp, "BUS004", "", "", "", WORK_ID, "", "", new CustomObserver<BaseResBean<RecordResBean>>(WorksWallActivity.this) {
            @Override
            public void onFinish() {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String code, BaseResBean<RecordResBean> resBean) {
                // The failure code string is shown directly as the toast text.
                ToastUtils.showToast(WorksWallActivity.this, code);
            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> resBean) {
                fillRecycleView(pageTemp, resBean);
            }
        });
    }

    /**
     * pageTemp 1 replaces the rows, and later pages append; every non-empty page also updates the
     * header.
     */
    private void fillRecycleView(int pageTemp, BaseResBean<RecordResBean> resBean) {
        List<RecordOrActionDesrcTypeBean> recordBeans;
        if (pageTemp == 1) {
            if (resBean.data == null || resBean.data.resultData == null || resBean.data.resultData.size() == 0) {
                // Clears old rows before showing the empty view, so a refresh that returns nothing
                // leaves no stale entries.
                verticalRecycleAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(WorksWallActivity.this, verticalRecycleAdapter, ResourceHelper.getInstance(WorksWallActivity.this).getString2(R.string.text_no_data));
            } else {
                recordBeans = resBean.data.resultData;
                page = pageTemp;
                verticalRecycleAdapter.setNewInstance(recordBeans);
                verticalRecycleAdapter.notifyDataSetChanged();
                // The header title and subtitle come from the first row of this response.
                RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean = recordBeans.get(0);
                setTitle(recordOrActionDesrcTypeBean.busRecord.title, recordOrActionDesrcTypeBean.deptName, recordOrActionDesrcTypeBean.workTypeName);
            }
        } else {
            if (resBean.data != null && resBean.data.resultData != null && resBean.data.resultData.size() != 0) {
                recordBeans = resBean.data.resultData;
                page = pageTemp;
                verticalRecycleAdapter.addData(recordBeans);
                verticalRecycleAdapter.notifyDataSetChanged();
                // Each appended page rewrites the header from its own first row, not from the
                // first row of the whole list.
                RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean = recordBeans.get(0);
                setTitle(recordOrActionDesrcTypeBean.busRecord.title, recordOrActionDesrcTypeBean.deptName, recordOrActionDesrcTypeBean.workTypeName);
            } else {
                ToastUtils.showToast(WorksWallActivity.this, ResourceHelper.getInstance(WorksWallActivity.this).getString2(R.string.text_no_more_data));
            }
        }
    }

    /**
     * Subtitle joins department and type with " / ", e.g. "Class A / Painting"; a null part is
     * rendered as "null".
     */
    private void setTitle(String title, String deptName, String workTypeName) {
        tv_title.setText(title);
        tv_director_or_class.setText(deptName + " / " + workTypeName);
    }

    public class VerticalRecycleAdapter extends BaseQuickAdapter<RecordOrActionDesrcTypeBean, BaseViewHolder> {

        public VerticalRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RecordOrActionDesrcTypeBean bean) {
            ImageView iv_pic = helper.getView(R.id.iv_pic);
            TextView tv_work_name = helper.getView(R.id.tv_work_name);
            TextView tv_appraise_num = helper.getView(R.id.tv_appraise_num);
            TextView tv_comment_num = helper.getView(R.id.tv_comment_num);
            // column width of the two-column grid, after 42dp of spacing
            int width = (ScreenUtils.getScreenWidth(iv_pic.getContext()) - ScreenUtils.dpToPx(iv_pic.getContext(), 42)) / 2;
            Gson gson = new Gson();
            List<FileReqBean> fileReqBeans = gson.fromJson(bean.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
            }.getType());
            // With no files the loader gets an empty url and falls back to the default image
            // resource.
            String url = fileReqBeans != null && fileReqBeans.size() > 0 ? PhotoUtils.filePathCover(fileReqBeans.get(0).enclosure_path) : "";
            // The height comes from the first file's stored width and height. Without files, or
            // with a non-numeric width or height, it uses 1:1, giving a square.
            int ratioWidth = 1;
            int ratioHeight = 1;
            if (fileReqBeans != null && fileReqBeans.size() > 0) {
                try {
                    // width and height are parsed as integers. For example, "800" and "600" pass
                    // 477, 800 and 600 to setAspectRatioSize. If either value fails to parse, both
                    // fall back to 1.
                    ratioWidth = Integer.parseInt(fileReqBeans.get(0).width);
                    ratioHeight = Integer.parseInt(fileReqBeans.get(0).height);
                } catch (NumberFormatException e) {
                    ratioWidth = 1;
                    ratioHeight = 1;
                }
            }
            ViewSizeUtils.setAspectRatioSize(iv_pic, width, ratioWidth, ratioHeight);
            GlideImageLoader.loadImage(R.mipmap.ic_default_img, url, iv_pic, 2);
            tv_work_name.setText(bean.stuName);
            // The icon reflects whether the current user appears in thumbups; the count is the
            // list size, or "0" when the list is null.
            if (KinderGartenUtils.currIsAppraise(WorksWallActivity.this, bean.thumbups)) {
                tv_appraise_num.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(WorksWallActivity.this).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
            } else {
                tv_appraise_num.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise_num.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
            }
            tv_appraise_num.setText(bean.thumbups != null ? bean.thumbups.size() + "" : "0");
            tv_comment_num.setText(bean.commentCount);
        }
    }
}
