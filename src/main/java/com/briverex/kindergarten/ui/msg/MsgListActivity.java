/*
 * Shows one class's message feed: a class header and a paged list of messages filtered by type,
 * plus publish shortcuts for roles other than parents. onCreate sets up the list, pull-to-refresh,
 * load-more and the tabs, reads deptId from the bundle, and then calls queryClassInfo. When that
 * call succeeds, it fills the header and makes the first requestData(1) call. After that, tab
 * changes, refresh, load-more and the MSG_REFRESH event all go through requestData, which shares
 * the type and page fields: type picks the filter sent to MsgApi, and page records the last page
 * that came back with rows. Tapping a row opens MsgDesrcActivity with that message's id.
 */
package com.briverex.kindergarten.ui.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MsgApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.bean.res.MsgResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.msg.adapter.RecycleViewAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends KinderGartenActivity {

    SmartRefreshLayout srf_refresh;
    TextView tv_title;
    ImageView iv_class_icon;
    TextView tv_class_name, tv_class_msg;
    RecyclerView rcv_view;
    RecycleViewAdapter recycleViewAdapter;
    /**
     * Class id read from the launch bundle in onCreate; it is empty until then and may become null
     * if the bundle lacks the key, which queryClassInfo treats the same as empty.
     */
    String deptId = "";
    TabLayout tab_layout;
    LinearLayout llt_menu;
    /**
     * Server filter code for the selected tab: 7 is All, and tabs 1 to 5 map to 4, 3, 2, 1, 5, the
     * same codes OnClick passes as TYPE to PublishActivity.
     */
    int type = 7;
    /**
     * Last page that returned rows. Load-more asks for page + 1, and this field only advances on a
     * non-empty result, so after an empty load-more the next pull asks for the same number again.
     */
    int page = 1;

    /**
     * Loads the header for deptId and starts the list with page 1 only on success; with no deptId,
     * or on failure, no message request is made from here, so the list waits for a tab, refresh or
     * event.
     */
    private void queryClassInfo() {
        if (TextUtils.isEmpty(deptId)) {
            return;
        }
        UserApi.getClassInfo(deptId, new CustomObserver<BaseResBean<ClassInfoBean>>(this) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String errorMsg, BaseResBean<ClassInfoBean> classInfoBeanBaseResBean) {
                ToastUtils.showToast(MsgListActivity.this, errorMsg);
                // Any exception from the two srf_refresh calls is ignored, so the progress dialog
                // below is still dismissed.
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<ClassInfoBean> baseResBean) {
                ClassInfoBean classInfoBean = baseResBean.data;
                // Placeholder and image are the same local mipmap, so the header icon is always
                // that resource.
                GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, R.mipmap.ic_class_head_icon, iv_class_icon);
                tv_class_name.setText(classInfoBean.name);
                tv_class_msg.setText("班级消息    共有" + classInfoBean.studentCount + "名学生");
                requestData(1);
            }
        });
    }

    /**
     * The parameter shadows the page field: it is the page being requested, and the field is
     * overwritten with it only when that page returns rows. Every call sends the current type and
     * deptId, so a refresh always uses the selected tab's filter.
     */
    private void requestData(int page) {
        final int requestType = type;
        // type 7 stands for all messages and is sent as an empty filter
        MsgApi.getMsg(page, type != 7 ? type + "" : "", deptId, new CustomObserver<BaseResBean<MsgResBean>>(this) {
            @Override
            public void onFinish() {
                // Runs after either outcome, so the refresh layout and progress dialog are cleaned
                // up once per request; exceptions from the srf_refresh calls are ignored.
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String errorMsg, BaseResBean<MsgResBean> baseResBean) {
                ToastUtils.showToast(MsgListActivity.this, errorMsg);
                // On failure the adapter shows the error text as its empty view.
                KinderGartenUtils.setAdapterEmptyView(MsgListActivity.this, recycleViewAdapter, errorMsg);
            }

            @Override
            public void onSuccess(BaseResBean<MsgResBean> baseResBean) {
                // Page 1 replaces the whole list and later pages append. Example: with page 2
                // loaded, load-more requests 3; if 3 is empty, a no-more-data toast shows and the
                // field stays 2.
                if (requestType != type) {
                    return;
                }
                if (page == 1) {
                    // An empty first page clears the list, resets the page field and shows the
                    // no-data view.
                    if (baseResBean.data == null || baseResBean.data.resultData == null || baseResBean.data.resultData.size() == 0) {
                        MsgListActivity.this.page = page;
                        KinderGartenUtils.setAdapterEmptyView(MsgListActivity.this, recycleViewAdapter,
                                ResourceHelper.getInstance(MsgListActivity.this).getString2(R.string.text_no_data));
                        return;
                    }
                    MsgListActivity.this.page = page;
                    recycleViewAdapter.setNewInstance(baseResBean.data.resultData);
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    if (baseResBean.data == null || baseResBean.data.resultData == null || baseResBean.data.resultData.size() == 0) {
                        ToastUtils.showToast(MsgListActivity.this,
                                ResourceHelper.getInstance(MsgListActivity.this).getString2(R.string.text_no_more_data));
                        return;
                    }
                    MsgListActivity.this.page = page;
                    recycleViewAdapter.addData(baseResBean.data.resultData);
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Publish shortcuts: each opens PublishActivity with this class's deptId and a TYPE string
     * matching the tab filter codes, e.g. tv_notice sends 4 like the second tab; iv_back closes
     * the screen. Reached through the click listeners bound in MsgListActivity_ViewBinding.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_action:
                Bundle bundle1 = new Bundle();
                bundle1.putString("TYPE", "3");
                bundle1.putString("deptId", deptId);
                start(this, PublishActivity.class, bundle1);
                break;
            case R.id.tv_clock:
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "5");
                bundle.putString("deptId", deptId);
                start(this, PublishActivity.class, bundle);
                break;
            case R.id.tv_discuss:
                Bundle bundle3 = new Bundle();
                bundle3.putString("TYPE", "2");
                bundle3.putString("deptId", deptId);
                start(this, PublishActivity.class, bundle3);
                break;
            case R.id.tv_investigate:
                Bundle bundle4 = new Bundle();
                bundle4.putString("TYPE", "1");
                bundle4.putString("deptId", deptId);
                start(this, PublishActivity.class, bundle4);
                break;
            case R.id.tv_notice:
                Bundle bundle5 = new Bundle();
                bundle5.putString("TYPE", "4");
                bundle5.putString("deptId", deptId);
                start(this, PublishActivity.class, bundle5);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_msglist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view fields are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_00000000_size)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_view.addItemDecoration(dividerItemDecoration);
        // Must exist before any requestData callback runs, since both outcomes dereference it.
        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_notice_layout);
        recycleViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // i indexes the adapter's data list directly, so the row's bean supplies the msgId
                // passed on.
                MsgInfoBean msgInfoBean = recycleViewAdapter.getData().get(i);
                Bundle bundle = new Bundle();
                bundle.putString("msgId", msgInfoBean.id);
                start(MsgListActivity.this, MsgDesrcActivity.class, bundle);
            }
        });
        rcv_view.setAdapter(recycleViewAdapter);
        srf_refresh.setEnableLoadMore(true);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the field rather than the last requested page, so a failed or empty
                // load-more retries the same number next time.
                requestData(page + 1);
            }
        });
        tv_title.setText("");
        deptId = getBundleExtra().getString("deptId");
        // Hides the publish menu for the parent role, so only other roles reach OnClick's publish
        // cases.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            llt_menu.setVisibility(View.GONE);
        }
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("通知");
        titles.add("活动");
        titles.add("讨论");
        titles.add("调查");
        titles.add("打卡任务");
        // Tabs are added before the selection listener is registered, so adding them issues no
        // request; the first list load comes from queryClassInfo.
        for (int i = 0; i < titles.size(); i++) {
            tab_layout.addTab(tab_layout.newTab().setText(titles.get(i)));
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order of the titles above; an unknown position keeps the
                // previous type.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        type = 7;
                        break;
                    case 1:
                        type = 4;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 2;
                        break;
                    case 4:
                        type = 1;
                        break;
                    case 5:
                        type = 5;
                        break;
                }
                // Every tab change starts over from page 1 with the new filter; reselecting the
                // current tab does nothing.
                requestData(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        queryClassInfo();
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        if (eventBean != null) {
            if (TextUtils.equals(eventBean.getFlag(), "MSG_REFRESH")) {
                requestData(1);
            }
        }
    }

}
