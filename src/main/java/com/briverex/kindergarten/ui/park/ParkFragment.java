/*
 * Builds the park home screen: a grid of feature shortcuts filtered by the user's permission
 * codes, and a paged news list with pull-to-refresh and load-more. initView fills menuList and
 * drawableIdList side by side, sets up both RecyclerViews and the refresh listener, then requests
 * page 1. requestZiXun either replaces or appends the list and advances page only when a load
 * returns items. Tapping a grid item opens a screen chosen by its label, and tapping a news item
 * marks it read and opens it in WebActivity.
 */
package com.briverex.kindergarten.ui.park;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MsgApi;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.base.BaseFragment;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ZiXunResBean;
import com.briverex.kindergarten.bean.res.ZiXunResultDataBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.config.decoration.GridSpaceItemDecoration;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.assess.AssessRecordActivity;
import com.briverex.kindergarten.ui.park.attendance.AttendanceRecordActivity;
import com.briverex.kindergarten.ui.park.diet.DailyDietActivity;
import com.briverex.kindergarten.ui.park.event.ParkEventActivity;
import com.briverex.kindergarten.ui.park.growth.photo.GrowthRecordActivity;
import com.briverex.kindergarten.ui.park.health.AddHealthRecordActivity;
import com.briverex.kindergarten.ui.park.health.TeacherHealthRecordActivity;
import com.briverex.kindergarten.ui.park.mailbox.MailBoxForListActivity;
import com.briverex.kindergarten.ui.park.works.WorkListActivity;
import com.briverex.kindergarten.ui.pub.WebActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.statusbar.StatusBarUtils;
import d.g.a.toast.ToastUtils;
import app.system.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkFragment extends BaseFragment {

    ImageView iv_graden_icon;
    TextView tv_new_last_count;
    RecyclerView rcv_zinxun;
    RecyclerView rcv_view;
    View view_line;
    SmartRefreshLayout srl_refresh;

    HorizontalRecycleAdapter horizontalRecycleAdapter;
    VerticalRecycleAdapter verticalRecycleAdapter;

    /**
     * Filled in step with drawableIdList, so index i of both lists describes the same grid entry.
     * HorizontalRecycleAdapter depends on this pairing when it picks icons.
     */
    List<String> menuList = new ArrayList<>();

    List<Integer> drawableIdList = new ArrayList<>();

    /**
     * Matched by index with drawableIdArray. The click handler compares a tapped label against
     * these strings, so the label text also serves as the key that selects the screen to open.
     */
    String[] menuArray = {
            "成长记录",
            "考勤记录",
            "校园活动",
            "每日食谱",
            "作品墙",
            "测评记录",
            "园长信箱",
            "健康档案"
    };

    int[] drawableIdArray = {
            R.mipmap.ic_growth_icon,
            R.mipmap.ic_attendance_icon,
            R.mipmap.ic_parkevent_icon,
            R.mipmap.ic_dailydiet_icon,
            R.mipmap.ic_workwall_icon,
            R.mipmap.ic_assess_icon,
            R.mipmap.ic_mailbox_icon,
            R.mipmap.ic_health_icon
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frament_park;
    }

    /**
     * The last page that loaded a non-empty result. It starts at 0 and becomes 1 after a non-empty
     * first page, and load-more always asks for page + 1.
     */
    int page = 0;

    @Override
    protected void initView() {
        // Clearing both lists first keeps a repeated initView from duplicating grid entries.
        menuList.clear();
        drawableIdList.clear();
        //判断菜单列表
        String defaultModule = CacheQueryUtils.getAuthorityCodes(getActivity(), "USER_LOGIN_INFO");
        if (KinderGartenUtils.isPermission(defaultModule, "0101")) {
            //成长记录
            menuList.add(menuArray[0]);
            drawableIdList.add(drawableIdArray[0]);
        }
        if (KinderGartenUtils.isPermission(defaultModule, "0102")) {
            //考勤记录
            menuList.add(menuArray[1]);
            drawableIdList.add(drawableIdArray[1]);
        }
        if (KinderGartenUtils.isPermission(defaultModule, "0105")) {
            //校园活动
            menuList.add(menuArray[2]);
            drawableIdList.add(drawableIdArray[2]);
        }
        if (KinderGartenUtils.isPermission(defaultModule, "0106")) {
            //每日食谱
            menuList.add(menuArray[3]);
            drawableIdList.add(drawableIdArray[3]);
        }
        if (KinderGartenUtils.isPermission(defaultModule, "0107")) {
            //作品墙
            menuList.add(menuArray[4]);
            drawableIdList.add(drawableIdArray[4]);
        }
        if (KinderGartenUtils.isPermission(defaultModule, "0103")) {
            //测评记录
            menuList.add(menuArray[5]);
            drawableIdList.add(drawableIdArray[5]);
        }
        if (KinderGartenUtils.isPermission(defaultModule, "0108")) {
            //园长信箱
            menuList.add(menuArray[6]);
            drawableIdList.add(drawableIdArray[6]);
        }
        if (KinderGartenUtils.isPermission(defaultModule, "0104")) {
            //健康档案
            menuList.add(menuArray[7]);
            drawableIdList.add(drawableIdArray[7]);
        }

        //设置状态栏
        StatusBarUtils.setDarkStatusBar(getActivity());

        // Both lists must be filled before this call, because the grid adapter takes menuList and
        // the section's visibility is decided by its size.
        initHorizontalRecycle();

        initVerticalRecycle();

        // Refresh always reloads page 1. Since page only moves forward on a non-empty result, a
        // failed or empty load-more asks for the same page again next time.
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestZiXun(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestZiXun(page + 1);
            }
        });

        // The garden image is loaded only when a cached icon path exists. Otherwise the view keeps
        // whatever the layout gives it.
        String icon = CacheQueryUtils.getGardenIcon(getActivity());
        if (!TextUtils.isEmpty(icon)) {
            GlideImageLoader.loadImage(R.mipmap.ic_park_top, PhotoUtils.filePathCover(icon), iv_graden_icon);
        }

        requestZiXun(1);
    }

    private void initHorizontalRecycle() {
        // Four columns, which matches the screenWidth / 4 cell width set in convert and the span
        // count given to GridSpaceItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rcv_view.setLayoutManager(layoutManager);

        horizontalRecycleAdapter = new HorizontalRecycleAdapter(R.layout.item_park_horizontal_layout);
        horizontalRecycleAdapter.setNewInstance(menuList);
        horizontalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The visitor role is blocked from every grid entry with a no-permission toast,
                // before the label is even read.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(getContext()), "游客")) {
                    ToastUtils.showToast(getContext(), "无权限");
                    return;
                }

                // The label, not the position, picks the screen, so hiding entries by permission
                // does not shift which screen each item opens.
                String data = horizontalRecycleAdapter.getData().get(position);

                // Checks each menuArray label in turn. The health-record entry opens
                // AddHealthRecordActivity for the parent role and TeacherHealthRecordActivity for
                // every other role.
                if (TextUtils.equals(data, menuArray[0])) {
                    ((KinderGartenActivity) getActivity()).start(getActivity(), GrowthRecordActivity.class, null);
                } else if (TextUtils.equals(data, menuArray[1])) {
                    ((KinderGartenActivity) getActivity()).start(getActivity(), AttendanceRecordActivity.class, null);
                } else if (TextUtils.equals(data, menuArray[2])) {
                    ((KinderGartenActivity) getActivity()).start(getActivity(), ParkEventActivity.class, null);
                } else if (TextUtils.equals(data, menuArray[3])) {
                    ((KinderGartenActivity) getActivity()).start(getActivity(), DailyDietActivity.class, null);
                } else if (TextUtils.equals(data, menuArray[4])) {
                    ((KinderGartenActivity) getActivity()).start(getActivity(), WorkListActivity.class, null);
                } else if (TextUtils.equals(data, menuArray[5])) {
                    ((KinderGartenActivity) getActivity()).start(getActivity(), AssessRecordActivity.class, null);
                } else if (TextUtils.equals(data, menuArray[6])) {
                    ((KinderGartenActivity) getActivity()).start(getActivity(), MailBoxForListActivity.class, null);
                } else if (TextUtils.equals(data, menuArray[7])) {
                    //健康档案
                    if (TextUtils.equals(KinderGartenUtils.getRoleType(getContext()), "家长")) {
                        ((KinderGartenActivity) getActivity()).start(getActivity(), AddHealthRecordActivity.class, null);
                    } else {
                        ((KinderGartenActivity) getActivity()).start(getActivity(), TeacherHealthRecordActivity.class, null);
                    }
                }
            }
        });
        rcv_view.setAdapter(horizontalRecycleAdapter);
        rcv_view.addItemDecoration(new GridSpaceItemDecoration(getContext(), 4, 10, false));

        // With no permitted entries, the grid and its divider line are both hidden. The null check
        // never fails here, since menuList is created with the fragment.
        if (menuList != null && menuList.size() > 0) {
            rcv_view.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            rcv_view.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }

    private void initVerticalRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_zinxun.setLayoutManager(linearLayoutManager);

        // Draws dividers between items only, with none before the first item or after the last.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(getContext())
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffededed)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_zinxun.addItemDecoration(dividerItemDecoration);

        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_park_vertical_layout);
        verticalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                ZiXunResultDataBean data = verticalRecycleAdapter.getData().get(position);

                // The read-mark request is sent and the page opens at once without waiting. The
                // request's result is never checked.
                updateNoReadMessage("1", data.id);

                Bundle bundle = new Bundle();
                bundle.putString("titleStr", data.title);
                // The item's url goes through PhotoUtils.filePathCover before being passed as
                // linkUrl, in the same way the image paths are converted.
                bundle.putString("linkUrl", PhotoUtils.filePathCover(data.url));
                ((KinderGartenActivity) getActivity()).start(getActivity(), WebActivity.class, bundle);
            }
        });
        rcv_zinxun.setAdapter(verticalRecycleAdapter);
    }

    private void requestZiXun(final int pageTemp) {

        ParkApi.getZiXun(pageTemp, new CustomObserver<BaseResBean<ZiXunResBean>>(getContext()) {
            @Override
            public void onFail(String code, BaseResBean<ZiXunResBean> data) {
                // Only a failed first page shows the empty view, and it leaves any items already
                // shown in place. A failed load-more just shows the loading-failed toast.
                if (pageTemp == 1) {
                    KinderGartenUtils.setAdapterEmptyView(getContext(), verticalRecycleAdapter, ResourceHelper.getInstance(getContext()).getString2(R.string.text_no_data));
                }
                ToastUtils.showToast(getContext(), ResourceHelper.getInstance(getContext()).getString2(R.string.text_loading_fail));
            }

            @Override
            public void onFinish() {
                // Both refresh and load-more are finished whichever one started the request. Any
                // exception is swallowed so the progress dialog is still dismissed.
                try {
                    srl_refresh.finishRefresh();
                    srl_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<ZiXunResBean> data) {
                if (pageTemp == 1) {
                    // An empty first page shows the empty view but does not clear older items or
                    // change page.
                    if (data.data == null || data.data.resultData == null || data.data.resultData.size() == 0) {
                        KinderGartenUtils.setAdapterEmptyView(getContext(), verticalRecycleAdapter, ResourceHelper.getInstance(getContext()).getString2(R.string.text_no_data));
                    } else {
                        // A non-empty first page resets page to 1 and replaces the whole list.
                        page = pageTemp;
                        verticalRecycleAdapter.setNewInstance(data.data.resultData);
                        verticalRecycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (data.data == null || data.data.resultData == null || data.data.resultData.size() == 0) {
                        ToastUtils.showToast(getContext(), ResourceHelper.getInstance(getContext()).getString2(R.string.text_no_more_data));
                    } else {
                        // Appends only non-empty results. For example, with page at 2, a
                        // successful load-more of page 3 sets page to 3, and the next load-more
                        // asks for 4.
                        page = pageTemp;
                        verticalRecycleAdapter.addData(data.data.resultData);
                        verticalRecycleAdapter.notifyDataSetChanged();
                    }
                }

                // Shows how many items are loaded in total, not the size of the last page. For
                // example, 10 items from page 1 plus 5 from page 2 gives 15 followed by the
                // suffix.
                tv_new_last_count.setText(verticalRecycleAdapter != null && verticalRecycleAdapter.getData() != null ? verticalRecycleAdapter.getData().size() + "条最近更新" : "0条最近更新");
            }
        });
    }

    @Override
    protected void reciverMesssage(EventBean baseEvent) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            //设置状态栏
            StatusBarUtils.setDarkStatusBar(getActivity());
        }
    }

    /**
     * 修改资讯接口
     */
    private void updateNoReadMessage(String readed, String id) {

        // Sends the read flag for one news item. All three callbacks are empty, so a failure goes
        // unnoticed.
        MsgApi.updateNoReadMessage(readed, id, new CustomObserver(getContext()) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String code, Object data) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    /**
     * Binds each menu label to a grid cell. The cell's icon comes from drawableIdList at the same
     * position, not from the label.
     */
    public class HorizontalRecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HorizontalRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            int screenWidth = ScreenUtils.getScreenWidth(getContext());

            LinearLayout llt_item_root = helper.getView(R.id.llt_item_root);
            ViewGroup.LayoutParams layoutParams = llt_item_root.getLayoutParams();
            // Each cell is a quarter of the screen width. For example, a 1080 px wide screen gives
            // 270 px per cell.
            layoutParams.width = screenWidth / 4;
            llt_item_root.setLayoutParams(layoutParams);

            TextView tv_menu_name = helper.getView(R.id.tv_menu_name);
            tv_menu_name.setText(item);
            // Indexes drawableIdList by adapter position, so that list must stay the same length
            // and order as the adapter's data.
            Drawable drawable = ResourceHelper.getInstance(getContext()).getDrawable2(drawableIdList.get(helper.getAdapterPosition()));
            tv_menu_name.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Binds a news item's image, title and update time into one list row.
     */
    public class VerticalRecycleAdapter extends BaseQuickAdapter<ZiXunResultDataBean, BaseViewHolder> {

        public VerticalRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ZiXunResultDataBean item) {
            ImageView iv_pic = helper.getView(R.id.iv_pic);
            TextView tv_zixun_name = helper.getView(R.id.tv_zixun_name);
            TextView tv_zixun_date = helper.getView(R.id.tv_zixun_date);

            // enclosure holds a JSON array of files and only the first file is shown. If parsing
            // throws, the default image is shown instead.
            try {
                Gson gson = new Gson();
                // Parses enclosure as a JSON list of FileReqBean. A null result or an empty list
                // falls through to the default image.
                List<FileReqBean> imgList = gson.fromJson(item.enclosure, new TypeToken<List<FileReqBean>>() {
                }.getType());
                if (imgList != null && imgList.size() > 0) {
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(imgList.get(0).enclosure_path), iv_pic, 8);
                } else {
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, R.mipmap.ic_default_img, iv_pic, 2);
                }
            } catch (Exception e) {
                GlideImageLoader.loadImage(R.mipmap.ic_default_img, R.mipmap.ic_default_img, iv_pic, 2);
            }

            tv_zixun_name.setText(item.title);
            // update_time is parsed by DateUtils.getDate and then formatted back as year-month-day
            // hours:minutes:seconds.
            tv_zixun_date.setText(DateUtils.dateCoverStr(DateUtils.getDate(item.update_time), "yyyy-MM-dd HH:mm:ss"));

        }
    }
}
