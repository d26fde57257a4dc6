/*
 * Shows a paged, pull-to-refresh list of push messages and opens a detail screen for the tapped
 * one. onCreate reads the optional msg_type extra. That extra picks the title and marks that
 * category read through updateNoReadMessage. It also decides in requestData whether pages come
 * from getNoReadMsg (type set) or getPushMsg (type empty or missing). The field page holds the
 * last page that returned items, so pull-up asks for page + 1, while pull-down or a MSG_REFRESH
 * event reloads page 1. Each row's msg_type and msg_type_desc choose the target screen, and
 * msg_spare carries the id, link or date that screen needs.
 */
package com.briverex.kindergarten.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MsgApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.PushMsgInfoBean;
import com.briverex.kindergarten.bean.res.PushResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.GrowDescActivity;
import com.briverex.kindergarten.ui.park.assess.AssessRecordDesrcActivity;
import com.briverex.kindergarten.ui.park.attendance.AttendanceRecordActivity;
import com.briverex.kindergarten.ui.park.attendance.LeaveDescActivity;
import com.briverex.kindergarten.ui.park.diet.DailyDietDescActivity;
import com.briverex.kindergarten.ui.park.event.ParkEventDescActiviy;
import com.briverex.kindergarten.ui.park.growth.home.HomeRecordDesActivity;
import com.briverex.kindergarten.ui.park.works.WorksWallActivity;
import com.briverex.kindergarten.ui.pub.WebActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import java.util.Date;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import butterknife.BindView;
import butterknife.OnClick;

/**
 * 推送消息列表通用界面
 */
public class PushMsgListActivity extends KinderGartenActivity {


    /**
     * Filled in by PushMsgListActivity_ViewBinding from the layout ids and set back to null by its
     * unbind.
     */
    @BindView(R.id.rcv_view)
    RecyclerView rcv_view;
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Last page number whose response held items; it changes only in onSuccess when data is
     * non-empty. A failed or empty load-more therefore leaves it alone and the next pull-up
     * retries the same page. Example: pages 1 and 2 are loaded and page 3 comes back empty, so
     * page stays 2 and the next pull-up asks for 3 again.
     */
    int page = 1;
    RecycleViewAdapter recycleViewAdapter;
    /**
     * Category code from the launching extra; "" or null selects the general push list and skips
     * marking read. Values "1", "2" and "3" get their own titles, while any other non-empty value
     * still uses the by-type request with the default title.
     */
    String msg_type = "";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_noticelist;
    }



    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the extra leaves msg_type at its prior value ("" on first
        // creation) and shows the default title.
        try {
            msg_type = getBundleExtra().getString("msg_type");
            if (TextUtils.equals(msg_type,"1")){
                tv_title.setText("园区动态");
            }else if (TextUtils.equals(msg_type,"2")){
                tv_title.setText("学生动态");
            }else if (TextUtils.equals(msg_type,"3")){
                tv_title.setText("考勤记录");
            }else {
                tv_title.setText("通知消息");
            }
        }catch (Exception e) {
            tv_title.setText("通知消息");
        }
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)//列表方向
                .setDividerResId(R.drawable.shape_fff8f8f8)//分割线图片
                .setDrawStartDivider(false)//是否包含start间距
                .setDrawEndDivider(false)//是否包含end间距
                .create();
        rcv_view.addItemDecoration(itemDecoration);

        // Rows use item_notice_layout, and the click listener looks up the row bean in the
        // adapter's current data by position.
        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_notice_layout);
        recycleViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Dispatch on the row's msg_type; each branch starts its screen with
                // FLAG_ACTIVITY_NEW_TASK and passes arguments in a Bundle under the "EXTRA" key.
                // Type "1" and any unmatched type open msg_spare as a web link after
                // PhotoUtils.filePathCover, titled with msg_type_desc.
                PushMsgInfoBean bean = recycleViewAdapter.getData().get(position);
                if (TextUtils.equals(bean.msg_type,"1")){
                    Intent intent = new Intent(PushMsgListActivity.this, WebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleStr",bean.msg_type_desc);
                    bundle.putString("linkUrl", PhotoUtils.filePathCover(bean.msg_spare));
                    intent.putExtra("EXTRA", bundle);
                    startActivity(intent);
                }else if (TextUtils.equals(bean.msg_type,"2") && !TextUtils.isEmpty(bean.msg_type_desc)){
                    // Codes are matched by substring in this order, so the first listed code found
                    // in msg_type_desc wins, and a desc with none of them goes to
                    // AssessRecordDesrcActivity. msg_spare is passed as BUS_ID, except for BUS004,
                    // where it is passed as WORK_ID.
                    if (bean.msg_type_desc.contains("BUS001")||bean.msg_type_desc.contains("BUS002")){
                        Intent intent = new Intent(PushMsgListActivity.this, GrowDescActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUS_ID",bean.msg_spare);
                        intent.putExtra("EXTRA",bundle);
                        startActivity(intent);
                    }else if (bean.msg_type_desc.contains("BUS003")){
                        Intent intent =  new Intent(PushMsgListActivity.this, ParkEventDescActiviy.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUS_ID",bean.msg_spare);
                        intent.putExtra("EXTRA",bundle);
                        startActivity(intent);
                    }else if (bean.msg_type_desc.contains("BUS004")){
                        Intent intent =  new Intent(PushMsgListActivity.this, WorksWallActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("WORK_ID",bean.msg_spare);
                        intent.putExtra("EXTRA",bundle);
                        startActivity(intent);
                    }else if (bean.msg_type_desc.contains("BUS005")){
                        Intent intent =  new Intent(PushMsgListActivity.this, DailyDietDescActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUS_ID",bean.msg_spare);
                        intent.putExtra("EXTRA",bundle);
                        startActivity(intent);
                    }else if (bean.msg_type_desc.contains("BUS006")){
                        Intent intent =  new Intent(PushMsgListActivity.this, HomeRecordDesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUS_ID",bean.msg_spare);
                        intent.putExtra("EXTRA",bundle);
                        startActivity(intent);
                    }else {
                        Intent intent =  new Intent(PushMsgListActivity.this, AssessRecordDesrcActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUS_ID",bean.msg_spare);
                        intent.putExtra("EXTRA",bundle);
                        startActivity(intent);
                    }
                }else if (TextUtils.equals(bean.msg_type,"3")){
                    // Rows with no msg_spare or no underscore in it do nothing when tapped, which
                    // also keeps the substring below from receiving index -1.
                    if (TextUtils.isEmpty(bean.msg_spare) || !bean.msg_spare.contains("_")) {
                        return;
                    }
                    // Keeps only the text before the first underscore; for example, msg_spare
                    // "A_B_C" gives DATE "A".
                    String DATE = bean.msg_spare.substring(0, bean.msg_spare.indexOf("_"));
                    Intent intent = new Intent(PushMsgListActivity.this, AttendanceRecordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleStr",bean.msg_type_desc);
                    bundle.putString("DATE", DATE);
                    intent.putExtra("EXTRA", bundle);
                    startActivity(intent);
                }else if (TextUtils.equals(bean.msg_type,"4")){
                    // The leave screen here and the message-detail screen below both take
                    // msg_spare as their id, under the keys ID and msgId respectively.
                    Intent intent = new Intent(PushMsgListActivity.this, LeaveDescActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID",bean.msg_spare);
                    intent.putExtra("EXTRA", bundle);
                    startActivity(intent);
                }else if (TextUtils.equals(bean.msg_type,"5")){
                    Intent intent = new Intent(PushMsgListActivity.this, MsgDesrcActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("msgId",bean.msg_spare);
                    intent.putExtra("EXTRA", bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(PushMsgListActivity.this, WebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleStr",bean.msg_type_desc);
                    bundle.putString("linkUrl", PhotoUtils.filePathCover(bean.msg_spare));
                    intent.putExtra("EXTRA", bundle);
                    startActivity(intent);
                }
            }
        });
        rcv_view.setAdapter(recycleViewAdapter);

        // Pull-up asks for the page after the last one loaded; pull-down restarts at page 1, which
        // replaces the list instead of appending to it.
        srf_refresh.setEnableLoadMore(true);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestData(page + 1);
            }

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(1);
            }
        });
        // Only a specific category is marked read, and the first page loads whether or not that
        // happens.
        if (!TextUtils.isEmpty(msg_type)){
            updateNoReadMessage();
        }
        requestData(1);
    }

    /**
     * 更新未读消息状态，成功后广播刷新
     */
    private void updateNoReadMessage(){
        // Success broadcasts the MSG_REFRESH flag, the same flag reciverMesssage reloads page 1
        // on; failure and finish do nothing, leaving the list as loaded.
        MsgApi.updateNoReadMessage(msg_type, new CustomObserver<BaseResBean<PushResBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<PushResBean> pushMsgInfoBeanBaseResBean) {
                //调用刷新View
                KinderGartenUtils.sendBroadcast("MSG_REFRESH",null);
            }

            @Override
            public void onFail(String errMsg, BaseResBean<PushResBean> pushMsgInfoBeanBaseResBean) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 按页请求消息列表
     *
     * @param pageTemp 页码
     */
    private void requestData(int pageTemp) {
        // Both branches handle the response the same way and differ only in the request:
        // getNoReadMsg filtered by msg_type, or getPushMsg for all messages.
        if (!TextUtils.isEmpty(msg_type)){
            MsgApi.getNoReadMsg(msg_type,pageTemp, new CustomObserver<BaseResBean<PushResBean>>(this) {
                @Override
                public void onFinish() {
                    // Ends both the refresh and the load-more animation whichever gesture started
                    // the request, swallowing any exception, then dismisses the progress dialog.
                    try {
                        srf_refresh.finishRefresh();
                        srf_refresh.finishLoadMore();
                    } catch (Exception e) {

                    }
                    DialogUtils.dissmisProgressDialog();
                }

                @Override
                public void onFail(String errMsg, BaseResBean<PushResBean> pushMsgInfoBeanBaseResBean) {
                    // On failure page is unchanged, so the same page is asked for again on the
                    // next gesture.
                    ToastUtils.showToast(PushMsgListActivity.this, errMsg);
                }

                @Override
                public void onSuccess(BaseResBean<PushResBean> pushMsgInfoBeanBaseResBean) {
                    // An empty first page clears the current items and shows the no-data empty
                    // view, leaving page as it was. An empty later page only shows a "no more data"
                    // toast.
                    if (pageTemp == 1) {
                        // A null data wrapper, a null resultData and an empty list all count as
                        // empty.
                        if (pushMsgInfoBeanBaseResBean.data == null || pushMsgInfoBeanBaseResBean.data.resultData == null || pushMsgInfoBeanBaseResBean.data.resultData.size() == 0) {
                            KinderGartenUtils.setAdapterEmptyView(PushMsgListActivity.this, recycleViewAdapter, ResourceHelper.getInstance(PushMsgListActivity.this).getString2(R.string.text_no_data));
                        } else {
                            page = pageTemp;
                            // A non-empty first page replaces all rows via setNewInstance and sets
                            // page back to 1.
                            recycleViewAdapter.setNewInstance(pushMsgInfoBeanBaseResBean.data.resultData);
                            recycleViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pushMsgInfoBeanBaseResBean.data == null || pushMsgInfoBeanBaseResBean.data.resultData == null || pushMsgInfoBeanBaseResBean.data.resultData.size() == 0) {
                            ToastUtils.showToast(PushMsgListActivity.this, ResourceHelper.getInstance(PushMsgListActivity.this).getString2(R.string.text_no_more_data));
                        } else {
                            page = pageTemp;
                            // Later pages are appended in response order; page moves forward only
                            // here, so a request that returns nothing never skips a page.
                            recycleViewAdapter.addData(pushMsgInfoBeanBaseResBean.data.resultData);
                            recycleViewAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }else {
            // Used when msg_type is empty or null; the page rules below match the by-type branch
            // above.
            MsgApi.getPushMsg(pageTemp, new CustomObserver<BaseResBean<PushResBean>>(this) {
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
                public void onFail(String errMsg, BaseResBean<PushResBean> pushMsgInfoBeanBaseResBean) {
                    ToastUtils.showToast(PushMsgListActivity.this, errMsg);
                }

                @Override
                public void onSuccess(BaseResBean<PushResBean> pushMsgInfoBeanBaseResBean) {
                    if (pageTemp == 1) {
                        if (pushMsgInfoBeanBaseResBean.data == null || pushMsgInfoBeanBaseResBean.data.resultData == null || pushMsgInfoBeanBaseResBean.data.resultData.size() == 0) {
                            KinderGartenUtils.setAdapterEmptyView(PushMsgListActivity.this, recycleViewAdapter, ResourceHelper.getInstance(PushMsgListActivity.this).getString2(R.string.text_no_data));
                        } else {
                            page = pageTemp;
                            recycleViewAdapter.setNewInstance(pushMsgInfoBeanBaseResBean.data.resultData);
                            recycleViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pushMsgInfoBeanBaseResBean.data == null || pushMsgInfoBeanBaseResBean.data.resultData == null || pushMsgInfoBeanBaseResBean.data.resultData.size() == 0) {
                            ToastUtils.showToast(PushMsgListActivity.this, ResourceHelper.getInstance(PushMsgListActivity.this).getString2(R.string.text_no_more_data));
                        } else {
                            page = pageTemp;
                            recycleViewAdapter.addData(pushMsgInfoBeanBaseResBean.data.resultData);
                            recycleViewAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * 列表
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<PushMsgInfoBean, BaseViewHolder> {

        /**
         * Holds PushMsgInfoBean rows; requestData replaces or appends its data, and convert fills
         * each row from one bean.
         */
        public RecycleViewAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final PushMsgInfoBean item) {
            // Every row hides the views bound to tv_type, llt_look_actor_num and view_circle, so
            // only the title, time and content show.
            LinearLayout llt_look_actor_num_view = helper.getView(R.id.llt_look_actor_num);
            View red_point_view = helper.getView(R.id.view_circle);
            TextView tv_title_view = helper.getView(R.id.tv_title);
            TextView tv_status_view = helper.getView(R.id.tv_type);
            TextView tv_date_str_view = helper.getView(R.id.tv_date_str);
            TextView tv_content_view = helper.getView(R.id.tv_content);

            tv_status_view.setVisibility(View.GONE);
            llt_look_actor_num_view.setVisibility(View.GONE);
            tv_title_view.setText(item.msg_type_desc);
            try {
                // create_time is normalised to "yyyy-MM-dd HH:mm:ss" and then shown as "HH:mm"
                // when it falls today, otherwise as "MM-dd". An unparsable time clears the date
                // text.
                Date ftD = DateUtils.getDate(item.create_time);
                String str = DateUtils.dateCoverStr(ftD,"yyyy-MM-dd HH:mm:ss");
                tv_date_str_view.setText(DateUtils.dateStyleCover(str,"yyyy-MM-dd HH:mm:ss", DateUtils.IsToday(str) ? "HH:mm" : "MM-dd"));
            } catch (Exception e) {
                tv_date_str_view.setText("");
            }
            tv_content_view.setText(item.msg_content);
            red_point_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        // Any MSG_REFRESH event, including the one sent after marking read, reloads page 1 and
        // replaces the list; other flags are ignored.
        if (eventBean != null && TextUtils.equals(eventBean.getFlag(), "MSG_REFRESH")){
            requestData(1);
        }
    }

}
