/*
 * Lists director-mailbox letters page by page with pull-to-refresh and load-more, and opens the
 * detail screen for a tapped row or for writing a new letter. requestData(n) fetches page n: page
 * 1 replaces the adapter contents, while later pages are appended. The page field advances only
 * when a page actually returns rows. The write button is hidden for the 园长 role. A
 * MAILBOX_REFRESH_ADD event, sent after a new letter is posted, reloads from page 1.
 */
package com.briverex.kindergarten.ui.park.mailbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MailBoxApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.MailBoxDataBean;
import com.briverex.kindergarten.bean.MailBoxResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.Date;

public class MailBoxForListActivity extends KinderGartenActivity {
    /**
     * The last page that returned rows; load-more asks for page + 1, so an empty page leaves it
     * unchanged and the same page number is requested next time.
     */
    int page = 1;
    TextView tv_title;
    RecyclerView rcv_content;
    TextView tv_menu;
    ImageView iv_back;


    SmartRefreshLayout srf_refresh;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_director_mailbox));
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));

        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));


        tv_menu.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_ffffff_13dp));


        // Only the role value 园长 hides the write button; any other role, including an empty one,
        // sees 写信.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "园长")) {
            //园长不显示写信按钮
            tv_menu.setVisibility(View.GONE);

        } else {
            tv_menu.setText("写信");

            tv_menu.setVisibility(View.VISIBLE);
        }



        rcv_content.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffededed)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();

        rcv_content.addItemDecoration(dividerItemDecoration);

        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_mailbox_layout);

        recycleViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //进入详情界面
                MailBoxDataBean mailBoxBean = recycleViewAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("mailBoxId", mailBoxBean.mailBox.id);
                start(MailBoxForListActivity.this, MailBoxDesrcActivity.class, bundle);
            }
        });

        rcv_content.setAdapter(recycleViewAdapter);



        srf_refresh.setEnableLoadMore(true);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one that returned data, e.g. page is 2, so page
                // 3 is fetched.
                requestData(page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1);
            }
        });
        // The initial load always starts from page 1, which takes the replace branch in
        // requestData.
        requestData(1);

    }

    @Override
    protected void reciverMesssage(EventBean bean) {
        if (bean != null) {
            // Only MAILBOX_REFRESH_ADD triggers a reload; the list restarts from page 1 so the new
            // letter is fetched.
            if (TextUtils.equals(bean.getFlag(), "MAILBOX_REFRESH_ADD")) {
                //园长信箱进行刷新
                requestData(1);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mailbox_list;
    }

    private void requestData(final int pageTemp) {
        // Fetches page pageTemp and either replaces or appends rows, depending on whether it is
        // the first page.
        MailBoxApi.getMailBox(pageTemp, new CustomObserver<BaseResBean<MailBoxResBean>>(this) {
            @Override
            public void onFail(String message, BaseResBean<MailBoxResBean> bean) {
                  // Any failure, on the first page or a later one, puts the message into the
                  // adapter's empty view.
                  KinderGartenUtils.setAdapterEmptyView(MailBoxForListActivity.this, recycleViewAdapter, message);
            }

            @Override
            public void onSuccess(BaseResBean<MailBoxResBean> baseResBean) {
                if (pageTemp == 1) {
                    // On page 1, a non-empty result replaces all rows and resets page to 1; a null
                    // or empty result clears the rows, resets page to 1 and shows the no-data text
                    // as the empty view instead.
                    if (baseResBean.data != null && baseResBean.data.resultData != null && baseResBean.data.resultData.size() != 0) {
                        page = pageTemp;
                        recycleViewAdapter.setNewInstance(baseResBean.data.resultData);
                        recycleViewAdapter.notifyDataSetChanged();

                    } else {
                        page = pageTemp;
                        KinderGartenUtils.setAdapterEmptyView(MailBoxForListActivity.this, recycleViewAdapter, ResourceHelper.getInstance(MailBoxForListActivity.this).getString2(R.string.text_no_data));
                    }
                } else
                {
                    // For later pages, rows are appended and page moves forward only when data
                    // arrives; an empty page shows the no-more-data toast and keeps page where it
                    // was.
                    if (baseResBean.data != null && baseResBean.data.resultData != null && baseResBean.data.resultData.size() != 0) {
                        page = pageTemp;
                        recycleViewAdapter.addData(baseResBean.data.resultData);
                        recycleViewAdapter.notifyDataSetChanged();

                    } else {
                         ToastUtils.showToast(MailBoxForListActivity.this, ResourceHelper.getInstance(MailBoxForListActivity.this).getString2(R.string.text_no_more_data));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Exceptions from the two layout calls are swallowed so that the progress dialog
                // below is still dismissed.
                try {
                     srf_refresh.finishRefresh();
                     srf_refresh.finishLoadMore();

                } catch (Exception e) {

                }
                DialogUtils.dissmisProgressDialog();
            }
        });
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //写信
            case R.id.tv_menu:
                // A null bundle makes MailBoxDesrcActivity open in compose mode.
                start(this, MailBoxDesrcActivity.class, null);
                break;
        }
    }



    RecycleViewAdapter recycleViewAdapter;

    /**
     * Single-layout adapter for letter rows, each built from a MailBoxDataBean whose mailBox part
     * holds the letter itself.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<MailBoxDataBean, BaseViewHolder> {
        public RecycleViewAdapter(int res) {
            super(res);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MailBoxDataBean mailBoxBean1) {

            ImageView iv_parent_head = baseViewHolder.getView(R.id.iv_parent_head);

            View view_circle = baseViewHolder.getView(R.id.view_circle);
            TextView tv_parent_nickname = baseViewHolder.getView(R.id.tv_parent_nickname);
            TextView tv_class_name = baseViewHolder.getView(R.id.tv_class_name);
            TextView tv_date_str = baseViewHolder.getView(R.id.tv_date_str);
            TextView tv_content = baseViewHolder.getView(R.id.tv_content);

            GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(mailBoxBean1.createUserNameHead), iv_parent_head);


            // Only a readState equal to "1" shows the view_circle dot; any other value, null
            // included, hides it.
            if (TextUtils.equals(mailBoxBean1.mailBox.readState, "1")) {
                view_circle.setVisibility(View.VISIBLE);
            } else {
                view_circle.setVisibility(View.GONE);
            }

            // Falls back to createUserName when the nickname is null or empty.
            tv_parent_nickname.setText(TextUtils.isEmpty(mailBoxBean1.createUserNickName) ?
                    mailBoxBean1.createUserName :
                    mailBoxBean1.createUserNickName);
            tv_class_name.setText(mailBoxBean1.createUserDeptName);


            //格式化时间
            //更新时间，比较当前时间差，格式化
            Date date = DateUtils.getDate(mailBoxBean1.mailBox.updateTime, "yyyy-MM-dd HH:mm:ss");

            // 对当前时间和用户填报时间进行比较
            long diff = System.currentTimeMillis() - date.getTime();

            if (diff > 0) {
                tv_date_str.setText(DateUtils.formatTime(diff) + "前");
            } else {
                tv_date_str.setText(mailBoxBean1.mailBox.updateTime);
            }





            tv_content.setText(mailBoxBean1.mailBox.content);

        }
    }
}
