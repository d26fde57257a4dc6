/*
 * Shows the detail page of one daily diet record and lets the user like it, comment on it, reply
 * to comments, edit it or delete it. onCreate reads the record id from the launch bundle and calls
 * requestDesrcData. That fills the title, author and time, text, likes and images, and then calls
 * requestCommentData, so comments always load after the record. The field
 * recordOrActionDesrcTypeBean is shared state: it is null until the first detail load succeeds,
 * and the comment, edit and delete actions all read it. After a successful comment, or when the
 * "ADD_GROWTH_SUCCESS" event arrives, the whole page is fetched again.
 */
package com.briverex.kindergarten.ui.park.diet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.CommentPositionListener;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CommentRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.PicVerticalRecycleAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KeyBoardUtil;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.view.RootConstraintLayout;

import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;
import d.g.a.toast.ToastUtils;

import java.util.List;

/**
 * describe :每日膳食详情
 **/
public class DailyDietDescActivity extends KinderGartenActivity {

    /**
     * iv_more expands the clamped image list; iv_menu opens the edit and delete menu and is shown
     * only to the record's creator.
     */
    ImageView iv_more, iv_menu;
    TextView tv_title, tv_appraise, tv_comment, tv_title_name, tv_autor_time, tv_event_content;
    LinearLayout llt_appraise;
    TextView tv_appraise_title, tv_appraise_desrc;
    RecyclerView rcv_pic, rcv_comment;
    /**
     * Whether the current user has liked the record. It is recomputed from thumbups on every
     * detail load and flipped after each successful like call, so the icon and this flag change
     * together.
     */
    boolean isAppraise;
    RootConstraintLayout llt_title_two;

    /**
     * When the comment input panel rllt_comment is shown or hidden, scroll_view is moved 60dp down
     * or up to match.
     */
    NestedScrollView scroll_view;
    RelativeLayout rllt_comment;
    EditText et_comment;

    /**
     * Record id taken from the "BUS_ID" extra. It is used for the detail, comment-list and like
     * requests; it stays an empty string until onCreate reads it.
     */
    String busId = "";

    /**
     * The loaded record. It is null until the first successful detail response and is replaced on
     * every reload.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;

    CommentRecycleAdapter commentRecycleAdapter;

    PicVerticalRecycleAdapter picVerticalRecycleAdapter;

    /**
     * Comment being replied to, or null for a top-level comment, held per instance of this
     * activity. The adapter's reply callback sets it, the tv_comment click clears it, and it is
     * passed to ParkApi.comment as the reply target.
     */
    CommentResBean commentResBean;

    /**
     * Handles clicks by view id. Ids without a case are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu: {
                // Menu position 0 opens AddDailyDietActivity with the loaded record for editing.
                // Position 1 deletes the record by busRecord.id.
                DialogUtils.showDeleteAndCopyTwoDialog(view, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object tag, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(view.getContext(), AddDailyDietActivity.class);
                            intent.putExtra("RecordOrActionDesrcTypeBean", recordOrActionDesrcTypeBean);
                            view.getContext().startActivity(intent);
                        } else if (position == 1) {
                            ParkApi.deleteRecord(recordOrActionDesrcTypeBean.busRecord.id, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {
                                @Override
                                public void onSuccess(BaseResBean<String> baseResBean) {
                                    // After a delete, the event is broadcast so other screens can
                                    // reload, and this page closes because its record no longer
                                    // exists.
                                    KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                                    finish();
                                }

                                @Override
                                public void onFail(String msg, BaseResBean<String> baseResBean) {
                                    ToastUtils.showToast(iv_menu.getContext(), msg);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    }
                });
                break;
            }
            case R.id.tv_appraise:
                // The like is toggled on the server first; local state changes only in the success
                // callback of appraise.
                appraise(busId);
                break;
            case R.id.iv_more:
                // Removes the fixed 200dp height that initPic may set, so every image shows. The
                // button is hidden because there is nothing left to expand.
                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                layoutParams4.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                rcv_pic.setLayoutParams(layoutParams4);
                iv_more.setVisibility(View.GONE);
                break;
            case R.id.rllt_comment:
                // Closes the keyboard and hides the panel. The panel is already GONE when the
                // ternary runs, so it always subtracts 60dp, undoing the downward scroll made when
                // the panel was shown.
                KeyBoardUtil.closeKeybord(DailyDietDescActivity.this);
                rllt_comment.setVisibility(View.GONE);
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(DailyDietDescActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(DailyDietDescActivity.this, 60));
                break;
            case R.id.tv_comment:
                // Clearing the reply target makes the next comment top-level. Because it is null,
                // the hint below always gets the default comment text.
                commentResBean = null;
                rllt_comment.setVisibility(View.VISIBLE);
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(DailyDietDescActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(DailyDietDescActivity.this, 60));
                et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(DailyDietDescActivity.this).getString2(R.string.text_comment_hint));
                // Focus and the soft keyboard are requested 200ms later, which gives the panel
                // just made visible time to lay out before it takes focus.
                et_comment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        InputMethodManager imm = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_comment, 0);
                    }
                }, 200);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are used right after this call and are not looked up anywhere in this
        // file, so they must already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);

        llt_title_two.setBackgroundColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF7F7F7));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_daily_diet_desrc));

        // getBundleExtra comes from the base activity. The id read here drives every request on
        // this page.
        busId = getBundleExtra().getString("BUS_ID");

        iv_menu.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_more_icon));

        rcv_pic.setLayoutManager(new LinearLayoutManager(this));
        // A vertical divider between images only; start and end dividers are off, so no spacing is
        // drawn before the first or after the last item.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_10dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();

        rcv_pic.addItemDecoration(dividerItemDecoration);
        picVerticalRecycleAdapter = new PicVerticalRecycleAdapter(R.layout.item_img_layout);
        rcv_pic.setAdapter(picVerticalRecycleAdapter);

        rcv_comment.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration commentdividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_05dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();

        rcv_comment.addItemDecoration(commentdividerItemDecoration);
        // The adapter starts with no data. Callback position 2 is the reply action: it stores the
        // tapped comment as the reply target and shows the panel scrolled 60dp down. It sets the
        // hint to "回复" plus that comment's userName and focuses the input after 200ms. All other
        // positions are ignored.
        commentRecycleAdapter = new CommentRecycleAdapter(R.layout.item_comment_layout_two, null, new CommentPositionListener() {
            @Override
            public void recordMenuPosition(int position, int secondPosition, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean, CommentResBean commentResBean) {
                if (position == 2) {
                    DailyDietDescActivity.this.commentResBean = commentResBean;
                    rllt_comment.setVisibility(View.VISIBLE);
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(DailyDietDescActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(DailyDietDescActivity.this, 60));
                    et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(DailyDietDescActivity.this).getString2(R.string.text_comment_hint));
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_comment.setFocusableInTouchMode(true);
                            et_comment.requestFocus();
                            InputMethodManager imm = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_comment, 0);
                        }
                    }, 200);
                }
            }
        });

        rcv_comment.setAdapter(commentRecycleAdapter);

        // Enter in the input submits the comment. Only ACTION_DOWN is handled, so one press, which
        // also delivers ACTION_UP, sends once.
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    KeyBoardUtil.closeKeybord(DailyDietDescActivity.this);

                    String content = et_comment.getText().toString();

                    // Empty text, or a record not yet loaded, shows a toast and keeps the panel
                    // open. Returning false leaves the key event to default handling.
                    if (TextUtils.isEmpty(content) || recordOrActionDesrcTypeBean == null) {
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                        return false;
                    }
                    // The panel is hidden before the request is sent. Since it is GONE here, the
                    // scroll moves up 60dp.
                    rllt_comment.setVisibility(View.GONE);
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(DailyDietDescActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(DailyDietDescActivity.this, 60));

                    // Sends the record's busRecord.id, not busId, together with the current reply
                    // target, which is null for a top-level comment.
                    ParkApi.comment("1", content, "", recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {
                        @Override
                        public void onSuccess(BaseResBean<CommentResBean> tBaseResBean) {
                            // On success the input is cleared and the whole page reloads, which in
                            // turn reloads the comment list.
                            et_comment.setText("");
                            requestDesrcData(busId);
                        }

                        @Override
                        public void onFail(String msg, BaseResBean<CommentResBean> tBaseResBean) {
                            ToastUtils.showToast(view.getContext(), msg);
                        }

                        @Override
                        public void onFinish() {
                            DialogUtils.dissmisProgressDialog();
                        }
                    });
                    return false;
                }
                return false;
            }
        });

        // First load of the page. Comments follow from its success callback.
        requestDesrcData(busId);
    }


    /**
     * Loads the record. On success it fills every view, then calls initPic, then
     * requestCommentData. This order means fillCommnet can hand the freshly loaded record to the
     * comment adapter.
     */
    private void requestDesrcData(String busId) {
        ParkApi.getDesrc(busId, new CustomObserver<BaseResBean<RecordOrActionDesrcTypeBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<RecordOrActionDesrcTypeBean> tBaseResBean) {
                recordOrActionDesrcTypeBean = tBaseResBean.data;
                tv_title_name.setText(recordOrActionDesrcTypeBean.eatName);
                // The server timestamp is reformatted from full date-time to month-day hour:minute
                // and joined to the nickname with a comma.
                tv_autor_time.setText(recordOrActionDesrcTypeBean.nickName + "," + DateUtils.dateStyleCover(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                tv_event_content.setText(recordOrActionDesrcTypeBean.busRecord.content);

                isAppraise = KinderGartenUtils.currIsAppraise(DailyDietDescActivity.this, recordOrActionDesrcTypeBean.thumbups);
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(DailyDietDescActivity.this).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                }
                // The like count is the size of thumbups, or "0" when the list is null.
                tv_appraise.setText((recordOrActionDesrcTypeBean.thumbups != null) ? recordOrActionDesrcTypeBean.thumbups.size() + "" : "0");

                // assembeAppraise builds the likers' text. An empty result hides the row;
                // otherwise "已点赞" is appended.
                String appraise = KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                if (!TextUtils.isEmpty(appraise)) {
                    llt_appraise.setVisibility(View.VISIBLE);
                    tv_appraise_desrc.setText(appraise + "已点赞");
                } else {
                    llt_appraise.setVisibility(View.GONE);
                }

                // The menu appears only when the record's createUser equals the cached user id.
                if (TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.createUser, CacheQueryUtils.getUserId(iv_menu.getContext()))) {
                    iv_menu.setVisibility(View.VISIBLE);
                } else {
                    iv_menu.setVisibility(View.GONE);
                }

                initPic();

                requestCommentData(busId);
            }

            // On failure the views keep their previous content and comments are not requested.
            @Override
            public void onFail(String msg, BaseResBean<RecordOrActionDesrcTypeBean> tBaseResBean) {
                ToastUtils.showToast(DailyDietDescActivity.this, msg);
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }


    /**
     * Called with busId, so foodId is the same record id.
     */
    private void requestCommentData(String foodId) {
        ParkApi.commentList(foodId, new CustomObserver<BaseResBean<List<CommentResBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<CommentResBean>> tBaseResBean) {
                fillCommnet(tBaseResBean.data);
            }

            @Override
            public void onFail(String msg, BaseResBean<List<CommentResBean>> tBaseResBean) {
                ToastUtils.showToast(DailyDietDescActivity.this, msg);
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * The record is set on the adapter before the new list. The displayed count is the size of the
     * list returned by assembeGoupComment, not of the raw response.
     */
    private void fillCommnet(List<CommentResBean> beanList) {
        commentRecycleAdapter.setRecordOrActionDesrcTypeBean(recordOrActionDesrcTypeBean);
        List<CommentResBean> beans = KinderGartenUtils.assembeGoupComment(beanList);
        tv_comment.setText(beans != null ? beans.size() + "" : "0");
        if (commentRecycleAdapter != null && beans != null && beans.size() > 0) {
            commentRecycleAdapter.setNewInstance(beans);
            commentRecycleAdapter.notifyDataSetChanged();
        } else {
            // Runs when the grouped list is null or empty and shows an empty view with the text
            // "暂无数据".
            KinderGartenUtils.setAdapterEmptyView(this, commentRecycleAdapter, "暂无数据");
        }

    }

    /**
     * enclosure_path holds a JSON array that Gson parses into FileReqBean items for the vertical
     * image list.
     */
    private void initPic() {

        // If there is no adapter, no record or no path, both the image list and the more button
        // are hidden and nothing is parsed.
        if (picVerticalRecycleAdapter == null || recordOrActionDesrcTypeBean == null || recordOrActionDesrcTypeBean.busRecord == null || TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
            iv_more.setVisibility(View.GONE);
            rcv_pic.setVisibility(View.GONE);
            return;
        }

        rcv_pic.setVisibility(View.VISIBLE);
        String data = this.recordOrActionDesrcTypeBean.busRecord.enclosure_path;
        List<FileReqBean> reqBeans = new Gson().fromJson(data, new TypeToken<List<FileReqBean>>() {
        }.getType());
        picVerticalRecycleAdapter.setNewInstance(reqBeans);
        picVerticalRecycleAdapter.notifyDataSetChanged();


        // Collapse long image lists to a fixed height and show the "more" button
        rcv_pic.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 2000px-high screen at density 3 gives a threshold of 2000 − 300 =
                // 1700px. A content height of 1800px is clamped to 200dp, which is 600px.
                if (rcv_pic.computeVerticalScrollRange() > ScreenUtils.getScreenHeight(DailyDietDescActivity.this) - ScreenUtils.dpToPx(DailyDietDescActivity.this, 100)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                    layoutParams.height = ScreenUtils.dpToPx(DailyDietDescActivity.this, 200);
                    rcv_pic.setLayoutParams(layoutParams);
                    iv_more.setVisibility(View.VISIBLE);
                } else {
                    // Restores WRAP_CONTENT so a reload with fewer images undoes an earlier clamp.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                    layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    rcv_pic.setLayoutParams(layoutParams);
                    iv_more.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * The same call is used to like and to unlike. The local branch chosen depends on isAppraise
     * before it is flipped.
     */
    private void appraise(String busId) {
        ParkApi.appraise(busId, new CustomObserver<BaseResBean<String>>(this) {
            @Override
            public void onSuccess(BaseResBean<String> tBaseResBean) {
                // The icon and the local thumbups list are updated in place through
                // KinderGartenUtils, so the names and count below change without fetching again.
                if (recordOrActionDesrcTypeBean == null) {
                    KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                    return;
                }
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                    KinderGartenUtils.removeCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                    KinderGartenUtils.addCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                }

                isAppraise = !isAppraise;

                String appraise = KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                if (!TextUtils.isEmpty(appraise)) {
                    llt_appraise.setVisibility(View.VISIBLE);
                    tv_appraise_desrc.setText(appraise + "已点赞");
                } else {
                    llt_appraise.setVisibility(View.GONE);
                }
                tv_appraise.setText((recordOrActionDesrcTypeBean.thumbups != null) ? recordOrActionDesrcTypeBean.thumbups.size() + "" : "0");
                // The event is broadcast. When it reaches reciverMesssage on this screen, the page
                // is fetched again from the server.
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
            }

            @Override
            public void onFail(String msg, BaseResBean<String> tBaseResBean) {
                ToastUtils.showToast(DailyDietDescActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reloads the record on "ADD_GROWTH_SUCCESS". Null events and any other flags are ignored.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {
        if (eventBean != null) {
            if (TextUtils.equals(eventBean.getFlag(), "ADD_GROWTH_SUCCESS")) {
                requestDesrcData(busId);
            }
        }
    }

    /**
     * Layout resource for this page, returned to the base activity.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_daily_diet_desc;
    }

}
