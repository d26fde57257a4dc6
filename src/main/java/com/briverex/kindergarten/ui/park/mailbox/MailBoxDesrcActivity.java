/*
 * Shows one director-mailbox letter as a chat-style thread and lets the user either write a new
 * letter or reply to an existing one. When the launch bundle carries a "mailBoxId", requestDesrc
 * fetches the letter and its comments and sorts the comments oldest first. It then tags each row
 * as type 2 when the current user wrote it, or type 1 otherwise, and puts the letter itself at the
 * top. The submit button goes through onClick to sendMailbox when mailBoxId is empty, or to
 * answerMailBox otherwise. Both calls broadcast a flag so list screens reload, and the mailBoxId
 * field is the shared state that decides which path runs.
 */
package com.briverex.kindergarten.ui.park.mailbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MailBoxApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.MailBoxBean;
import com.briverex.kindergarten.bean.MailBoxDataBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.RootConstraintLayout;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 园长信箱 详情界面
 * */
public class MailBoxDesrcActivity extends KinderGartenActivity {
    /**
     * View fields below are assigned by MailBoxDesrcActivity_ViewBinding from their layout ids and
     * set back to null by its unbind.
     */
    TextView tv_title;
    TextView tv_director_or_class;
    SmartRefreshLayout srf_refresh;
    RecyclerView rcv_content;
    EditText et_content;
    RootConstraintLayout rcllt_title_five;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mailbox_desrc;
    }

    /**
     * Handles the back and submit clicks wired up by the binding class; any other id falls through
     * the switch and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //提交
            case R.id.tv_submit:
                String inputContent = et_content.getText().toString();

                // Empty text is rejected with a toast before any request, so neither API call is
                // made with a zero-length body; whitespace-only text is not empty for
                // TextUtils.isEmpty and still goes through.
                if (TextUtils.isEmpty(inputContent)) {
                    ToastUtils.showToast(this, ResourceHelper.getInstance(this).getString2(R.string.text_input_content));
                    return;
                }


                // An empty mailBoxId means the screen was opened without a letter id, so the text
                // becomes a new letter; otherwise it is posted as a reply to that letter.
                if (TextUtils.isEmpty(mailBoxId)) {
                    sendMailbox(inputContent);
                } else {
                    answerMailBox(mailBoxId, inputContent);
                }

                break;
        }
    }

    /**
     * 园长回复
     */
    private void answerMailBox(String mailBoxId1, String content) {
        // On success it broadcasts MAILBOX_REFRESH and reloads this same thread so the new reply
        // appears; on failure only the server message is shown in a toast.
        MailBoxApi
                .answerMailBox(mailBoxId1, content, new CustomObserver<BaseResBean<String>>(this) {
                    @Override
                    public void onFail(String message, BaseResBean<String> bean) {
                        ToastUtils.showToast(MailBoxDesrcActivity.this, message);
                    }

                    @Override
                    public void onSuccess(BaseResBean<String> bean) {
                        // MAILBOX_REFRESH is also the flag that reciverMesssage in this class
                        // listens for.
                        KinderGartenUtils.sendBroadcast("MAILBOX_REFRESH", null);


                        requestDesrc(mailBoxId1);
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    /**
     * 用户发送信件
     */
    private void sendMailbox(String content) {
        // Posts a new letter; on success it broadcasts MAILBOX_REFRESH_ADD, the flag
        // MailBoxForListActivity reloads page 1 on, and closes this screen instead of showing a
        // thread.
        MailBoxApi
                .sendMailbox(content, new CustomObserver<BaseResBean<String>>(this) {
                    @Override
                    public void onFail(String message, BaseResBean<String> bean) {
                        ToastUtils.showToast(MailBoxDesrcActivity.this, message);
                    }

                    @Override
                    public void onSuccess(BaseResBean<String> bean) {
                        //发送广播，告诉列表页面进行刷新
                        KinderGartenUtils.sendBroadcast("MAILBOX_REFRESH_ADD", null);

                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    MailBoxDesrcAdapter mailBoxDesrcAdapter;

    /**
     * Starts as an empty string, not null, so the TextUtils.isEmpty checks treat a missing id as
     * compose mode; it is replaced only when the bundle carries a non-empty id.
     */
    String mailBoxId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        rcllt_title_five.setBackgroundColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF7F7F7));
        srf_refresh.setEnableRefresh(false);
        srf_refresh.setEnableAutoLoadMore(false);


        Bundle bundle = getBundleExtra();

        // A missing bundle and an empty id both lead to compose mode, where the header shows the
        // director label and the cached garden name and no thread is fetched.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("mailBoxId"))) {
            mailBoxId = bundle.getString("mailBoxId");
            //进行请求
            requestDesrc(mailBoxId);
        } else {
            tv_title.setText("园长");
            tv_director_or_class.setText(CacheQueryUtils.getGardenName(this));

        }


        rcv_content.setLayoutManager(new LinearLayoutManager(this));

        // requestDesrc may already have been started above; its onSuccess writes into
        // mailBoxDesrcAdapter, which is first assigned here.
        mailBoxDesrcAdapter = new MailBoxDesrcAdapter(null);

        rcv_content.setAdapter(mailBoxDesrcAdapter);

        srf_refresh.setEnableLoadMore(false);
    }

    @Override
    protected void reciverMesssage(EventBean bean) {
        if (bean != null) {
            if (TextUtils.equals(bean.getFlag(), "MAILBOX_REFRESH")) {
                //园长信箱刷新，进行请求
                requestDesrc(mailBoxId);
            }
        }
    }


    /**
     * Fetches the letter and its comments for the given id and replaces the whole list; a response
     * without data or without the mailBox part leaves the list as it was, and a failure changes
     * nothing.
     */
    private void requestDesrc(String mailBoxId) {

        MailBoxApi.getMailBoxDesrc(mailBoxId, new CustomObserver<BaseResBean<MailBoxDataBean>>(this) {

            @Override
            public void onSuccess(BaseResBean<MailBoxDataBean> baseResBean) {

                if (baseResBean.data != null && baseResBean.data.mailBox != null) {

                    List<CommentResBean> mailBoxBeans = baseResBean.data.commentVos;

                    if (mailBoxBeans != null && mailBoxBeans.size() > 0) {
                        // Orders comments by updateTime parsed as yyyy-MM-dd HH:mm:ss, oldest
                        // first; for example 09:00:00 sorts before 09:05:00 on the same day. If
                        // either string fails to parse or is null, the exception is caught and the
                        // pair compares as equal.
                        Collections.sort(mailBoxBeans, new Comparator<CommentResBean>() {
                            @Override
                            public int compare(CommentResBean o1, CommentResBean o2) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date date1 = sdf.parse(o1.updateTime);
                                    Date date2 = sdf.parse(o2.updateTime);

                                    // Compares the millisecond values with < and > rather than
                                    // returning a difference cast to int, so gaps larger than the
                                    // int range cannot flip the sign.
                                    if (date1.getTime() > (date2.getTime())) {
                                        return 1;
                                    } else if (date1.getTime() < (date2.getTime())) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return 0;
                            }
                        });

                        // Type 2 marks rows whose inUser equals the cached current user id and
                        // selects item_mailbox_two in the adapter; every other row becomes type 1
                        // and uses item_mailbox_one.
                        for (CommentResBean mailBoxBean : mailBoxBeans) {
                            if (TextUtils.equals(mailBoxBean.inUser, CacheQueryUtils.getUserId(MailBoxDesrcActivity.this))) {
                                mailBoxBean.setType(2);
                            } else {
                                mailBoxBean.setType(1);

                            }

                        }
                    }

                    // A null comment list is replaced by an empty one so that the letter row can
                    // still be added.
                    if (mailBoxBeans == null) {
                        mailBoxBeans = new ArrayList<>();
                    }
                    //把信件原文作为第一条消息
                    MailBoxBean mailBoxBean = baseResBean.data.mailBox;
                    // The letter is wrapped as a CommentResBean and inserted at index 0 after
                    // sorting, so it is always the first row whatever its time. Its side is chosen
                    // by createUser instead of inUser.
                    CommentResBean temp = new CommentResBean();
                    temp.content = mailBoxBean.content;
                    temp.headImageUrl = mailBoxBean.headImageUrl;
                    temp.updateTime = mailBoxBean.updateTime;
                    if (TextUtils.equals(mailBoxBean.createUser, CacheQueryUtils.getUserId(MailBoxDesrcActivity.this))) {
                        temp.setType(2);
                    } else {
                        temp.setType(1);

                    }
                    mailBoxBeans.add(0, temp);

                    // Hands the merged list to the adapter, replacing whatever rows it showed
                    // before.
                    mailBoxDesrcAdapter.setNewInstance(mailBoxBeans);

                }

            }

            @Override
            public void onFail(String message, BaseResBean<MailBoxDataBean> bean) {
                ToastUtils.showToast(MailBoxDesrcActivity.this, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Adapter with two row layouts keyed by the type that requestDesrc sets: 1 for other people's
     * messages and 2 for the current user's.
     */
    public class MailBoxDesrcAdapter extends BaseMultiItemQuickAdapter<CommentResBean, BaseViewHolder> {

        public MailBoxDesrcAdapter(List<CommentResBean> data) {
            super(data);


            addItemType(1, R.layout.item_mailbox_one);
            addItemType(2, R.layout.item_mailbox_two);
        }

        /**
         * Binds one message row: its text, an avatar loaded from the converted headImageUrl with
         * the default boy header resource passed alongside, and a relative time label.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, CommentResBean mailBoxBean) {
            TextView tv_content = baseViewHolder.getView(R.id.tv_content);
            TextView tv_date_str = baseViewHolder.getView(R.id.tv_date_str);

            ImageView iv_head_icon = baseViewHolder.getView(R.id.iv_head_icon);

            tv_content.setText(mailBoxBean.content);

            GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(mailBoxBean.headImageUrl), iv_head_icon);

            //格式化时间
            //更新时间，比较当前时间差，格式化
            Date date = DateUtils.getDate(mailBoxBean.updateTime, "yyyy-MM-dd HH:mm:ss");

            // 对当前时间和用户填报时间进行比较
            long diff = System.currentTimeMillis() - date.getTime();

            if (diff > 0) {
                tv_date_str.setText(DateUtils.formatTime(diff) + "前");
            } else {
                tv_date_str.setText(mailBoxBean.updateTime);
            }
        }
    }
}
