/*
 * Shows a paged two-column grid of works loaded through WorkApi.getWork. requestData is the one
 * loader: the first load, pull-to-refresh and the "WORK_REFRESH" event ask for page 1, and
 * load-more asks for page + 1. Page 1 replaces the adapter's rows and later pages append to them.
 * The shared page counter moves only when a request returns rows. Tapping a cell opens
 * WorksWallActivity for that work, and the header menu button opens AddWorkActivity. Each cell
 * also offers edit and delete through a menu dialog.
 */
package com.briverex.kindergarten.ui.park.works;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.briverex.kindergarten.api.WorkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.WorkBean;
import com.briverex.kindergarten.bean.WorkResBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.List;

public class WorkListActivity extends KinderGartenActivity {

    /**
     * View fields are assigned by WorkListActivity_ViewBinding and set back to null by its unbind,
     * so they must not be used after unbinding.
     */
    TextView tv_title;
    ImageView iv_back;
    RecyclerView rcv_content;
    TextView tv_menu;
    SmartRefreshLayout srf_refresh;

    /**
     * Last page that actually returned rows; load-more requests page + 1. For example, after pages
     * 1 and 2 both return rows, page is 2 and the next load-more asks for 3. If page 3 comes back
     * empty, page stays 2, so the next load-more asks for 3 again.
     */
    int page = 1;
    VerticalRecycleAdapter verticalRecycleAdapter;

    /**
     * pageTemp 1 means replace the list, and any other value means append; the callbacks below
     * capture pageTemp to pick the branch.
     */
    private void requestData(int pageTemp) {
        WorkApi.getWork(pageTemp, new CustomObserver<BaseResBean<WorkResBean>>(this) {
            // Both indicators are stopped whichever one started the request. Any exception from
            // the refresh layout is swallowed so the progress dialog is still dismissed.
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
            public void onFail(String code, BaseResBean<WorkResBean> resBean) {
                // The code string from the failure is shown directly as the toast text.
                ToastUtils.showToast(WorkListActivity.this, code);
            }

            @Override
            public void onSuccess(BaseResBean<WorkResBean> resBean) {
                if (pageTemp == 1) {
                    if (resBean == null || resBean.data == null || resBean.data.resultData == null || resBean.data.resultData.size() == 0) {
                        // An empty first page clears the previous rows, resets the page counter and
                        // sets the empty view.
                        page = 1;
                        KinderGartenUtils.setAdapterEmptyView(WorkListActivity.this, verticalRecycleAdapter, ResourceHelper.getInstance(WorkListActivity.this).getString2(R.string.text_no_data));
                    } else {
                        // pageTemp is 1 in this branch, so this resets the counter to the first
                        // page.
                        page = pageTemp;
                        // setNewInstance swaps in the response list, dropping rows from earlier
                        // pages.
                        verticalRecycleAdapter.setNewInstance(resBean.data.resultData);
                        verticalRecycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Only a non-empty later page advances page and appends; an empty one shows
                    // the no-more-data toast and leaves page unchanged.
                    if (resBean.data != null && resBean.data.resultData != null && resBean.data.resultData.size() != 0) {
                        page = pageTemp;
                        verticalRecycleAdapter.addData(resBean.data.resultData);
                        verticalRecycleAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(WorkListActivity.this, ResourceHelper.getInstance(WorkListActivity.this).getString2(R.string.text_no_more_data));
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_workslist;
    }

    /**
     * The binding routes clicks for iv_back and tv_menu here; any other id falls through and does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                // Opens AddWorkActivity with no bundle, unlike the edit path in the adapter, which
                // passes the work under "WorkBean".
                start(this, AddWorkActivity.class, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_ffffff_13dp));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_work_wall));

        // Two equal columns; each cell is filled by VerticalRecycleAdapter.convert.
        GridLayoutManager managerOne = new GridLayoutManager(this, 2);
        rcv_content.setLayoutManager(managerOne);
        rcv_content.addItemDecoration(new GridDividerItemDecoration(rcv_content.getContext(), R.drawable.shape_ffffffff_5dp, 1));
        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_work_list);
        verticalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter only holds WorkBean rows, so the cast holds, and position indexes
                // the adapter's current data list.
                WorkBean workBean = (WorkBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // WorksWallActivity reads this same "WORK_ID" key in its onCreate to choose which
                // entries to load.
                bundle.putString("WORK_ID", workBean.id);
                start(WorkListActivity.this, WorksWallActivity.class, bundle);
            }
        });
        rcv_content.setAdapter(verticalRecycleAdapter);

        // Refresh always restarts at page 1, while load-more continues from the last page that
        // returned rows.
        srf_refresh.setEnableLoadMore(true);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1);
            }
        });
        // parents may only view works, not add them
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长"))
            tv_menu.setVisibility(View.GONE);
        else
            tv_menu.setVisibility(View.VISIBLE);
        // Initial load; it runs after the listener and adapter are set so the response has
        // somewhere to go.
        requestData(1);
    }

    /**
     * Any "WORK_REFRESH" event reloads from page 1, discarding appended pages.
     */
    @Override
    protected void reciverMesssage(EventBean message) {
        if (message != null && TextUtils.equals(message.getFlag(), "WORK_REFRESH")) {
            requestData(1);
        }
    }

    /**
     * Inner, non-static adapter so it can call the activity's start method and reach
     * verticalRecycleAdapter.
     */
    public class VerticalRecycleAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

        public VerticalRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final WorkBean workBean) {
            ConstraintLayout cllt_item = helper.getView(R.id.cllt_item);
            ImageView iv_pic = helper.getView(R.id.iv_pic);
            ImageView iv_pic_two = helper.getView(R.id.iv_pic_two);
            ImageView iv_pic_three = helper.getView(R.id.iv_pic_three);
            TextView tv_work_name = helper.getView(R.id.tv_work_name);
            TextView tv_class = helper.getView(R.id.tv_class);
            TextView tv_time_tag = helper.getView(R.id.tv_time_tag);
            ImageView iv_menu = helper.getView(R.id.iv_menu);

            // imagePath holds a JSON array of FileReqBean; only the first three entries are shown.
            // For example, two entries load iv_pic and iv_pic_two and clear iv_pic_three. Clearing
            // the unused slots matters because cells are recycled, and an earlier row's picture
            // would otherwise stay visible.
            Gson gson = new Gson();
            List<FileReqBean> mFileEntities = gson.fromJson(workBean.imagePath, new TypeToken<List<FileReqBean>>() {
            }.getType());
            if (mFileEntities != null && mFileEntities.size() > 0) {
                if (mFileEntities.size() == 1) {
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(mFileEntities.get(0).enclosure_path), iv_pic, 2);
                    iv_pic_two.setImageDrawable(null);
                    iv_pic_three.setImageDrawable(null);
                } else if (mFileEntities.size() == 2) {
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(mFileEntities.get(0).enclosure_path), iv_pic, 2);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(mFileEntities.get(1).enclosure_path), iv_pic_two, 2);
                    iv_pic_three.setImageDrawable(null);
                } else if (mFileEntities.size() > 2) {
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(mFileEntities.get(0).enclosure_path), iv_pic, 2);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(mFileEntities.get(1).enclosure_path), iv_pic_two, 2);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(mFileEntities.get(2).enclosure_path), iv_pic_three, 2);
                }
            } else {
                iv_pic.setImageDrawable(null);
                iv_pic_two.setImageDrawable(null);
                iv_pic_three.setImageDrawable(null);
            }

            // only the user who last updated the work may edit or delete it
            if (workBean != null && TextUtils.equals(workBean.updateUser, CacheQueryUtils.getUserId(iv_menu.getContext())))
                iv_menu.setVisibility(View.VISIBLE);
            else
                iv_menu.setVisibility(View.GONE);

            tv_work_name.setText(workBean.theme);
            tv_class.setText(workBean.deptName);
            // Reformats updateTime from seconds precision to minutes, e.g. "2 10:15:30" style
            // input becomes "yyyy-MM-dd HH:mm".
            tv_time_tag.setText(DateUtils.dateStyleCover(workBean.updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the menu dialog, position 0 edits and position 1 deletes; other positions
                    // do nothing.
                    DialogUtils.showMenuDialog(iv_menu, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object value, int position) {
                            if (position == 0) {
                                Bundle bundle = new Bundle();
                                // The whole work is passed as a Serializable under "WorkBean" for
                                // AddWorkActivity.
                                bundle.putSerializable("WorkBean", workBean);
                                start(WorkListActivity.this, AddWorkActivity.class, bundle);
                            } else if (position == 1) {
                                // Deletes on the server by id; the local row is removed only after
                                // onSuccess.
                                WorkApi.deleteRecord(workBean.id, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {
                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onFail(String code, BaseResBean<String> resBean) {
                                        ToastUtils.showToast(WorkListActivity.this, code);
                                    }

                                    @Override
                                    public void onSuccess(BaseResBean<String> resBean) {
                                        // The row is removed by object from the adapter's list. An
                                        // emptied list then switches to the empty view; otherwise
                                        // the grid is redrawn.
                                        VerticalRecycleAdapter.this.getData().remove(workBean);
                                        if (verticalRecycleAdapter.getData() == null || verticalRecycleAdapter.getData().size() == 0) {
                                            KinderGartenUtils.setAdapterEmptyView(WorkListActivity.this, verticalRecycleAdapter, ResourceHelper.getInstance(WorkListActivity.this).getString2(R.string.text_no_data));
                                        } else {
                                            VerticalRecycleAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }
}
