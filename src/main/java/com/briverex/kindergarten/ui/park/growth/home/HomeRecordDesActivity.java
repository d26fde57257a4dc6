/*
 * Shows the detail of one home record and lets the user comment on it, reply to comments, give a
 * thumbs-up, and edit or delete the record if they created it. onCreate reads BUS_ID and calls
 * requestDesrcData. That fetch parses the record's gardenRecord JSON into list rows, then runs
 * initOther for the header and thumbs-up row, and only then requestCommentData, which fills the
 * comment section through fillCommnet. The recordOrActionDesrcTypeBean field is shared state:
 * comment, reply, delete and thumbs-up actions check it and do nothing until it is loaded. Changes
 * that succeed broadcast "ADD_GROWTH_SUCCESS", and reciverMesssage reloads the detail when an
 * event with that flag arrives.
 */
package com.briverex.kindergarten.ui.park.growth.home;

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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.ConfigValueBean;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.service.ParkService;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CommentChildRecycleAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KeyBoardUtil;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.view.RootConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;
import app.system.SystemUtils;
import d.g.a.toast.ToastUtils;
import app.network.ServiceFactory;
import app.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecordDesActivity extends KinderGartenActivity {

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_autor_time)
    TextView tv_autor_time;

    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_appraise)
    TextView tv_appraise;
    @BindView(R.id.iv_comment_icon)
    ImageView iv_comment_icon;
    @BindView(R.id.iv_appraise_icon)
    ImageView iv_appraise_icon;

    @BindView(R.id.llt_comment)
    LinearLayout llt_comment;
    @BindView(R.id.llt_appraise)
    LinearLayout llt_appraise;
    @BindView(R.id.tv_appraise_desrc)
    TextView tv_appraise_desrc;
    @BindView(R.id.rcv_comment)
    RecyclerView rcv_comment;

    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.rcv_pic)
    RecyclerView rcv_pic;
    @BindView(R.id.llt_title_two)
    RootConstraintLayout llt_title_two;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.rllt_comment)
    RelativeLayout rllt_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;


    /**
     * Shows the ConfigValueBean rows parsed from busRecord.gardenRecord. All of its rows are
     * replaced on each detail load.
     */
    VerticalRecycleAdapter verticalRecycleAdapter;
    /**
     * Holds the comments shown in rcv_comment. Its data list is also the one edited in place when
     * the user deletes a comment.
     */
    CommentChildRecycleAdapter commentChildRecycleAdapter;
    /**
     * Null until the first getDesrc success. Each later load replaces it whole.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    /**
     * Reused for the detail, comment list and thumbs-up requests, and passed to assembeComment.
     */
    String busId = "";
    /**
     * Set from thumbups in initOther and flipped by appraise after each successful request. It
     * decides which icon is shown and whether the user is added to or removed from the local list.
     */
    boolean isAppraise = false;
    /**
     * Held per instance of this screen. It holds the comment being replied
     * to, or null for a top-level comment, and is passed to ParkApi.comment when Enter sends.
     */
    CommentResBean commentResBean;

    /**
     * Used here only for getDesrc. The other requests go through ParkApi.
     */
    ParkService parkService = ServiceFactory.createService(ParkService.class);

    /**
     * Handles back, the owner menu, thumbs-up, opening the comment input, and a tap on the input
     * overlay, which closes it.
     */
    @OnClick({R.id.iv_back, R.id.iv_menu, R.id.tv_appraise, R.id.tv_comment, R.id.rllt_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                // Option 0 passes the whole detail bean to AddHomeRecordActivity. Option 1 deletes
                // the record by busRecord.id.
                DialogUtils.showDeleteAndCopyTwoDialog(view, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object obj, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(view.getContext(), AddHomeRecordActivity.class);
                            intent.putExtra("RecordOrActionDesrcTypeBean", recordOrActionDesrcTypeBean);
                            view.getContext().startActivity(intent);
                        } else if (position == 1) {
                            // There is no null check here. The menu only becomes visible in
                            // initOther, after the detail has loaded.
                            ParkApi.deleteRecord(recordOrActionDesrcTypeBean.busRecord.id, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onFail(String errorMsg, BaseResBean<String> baseResBean) {
                                    ToastUtils.showToast(HomeRecordDesActivity.this, errorMsg);
                                }

                                @Override
                                public void onSuccess(BaseResBean<String> message) {
                                    // Broadcasts the shared change flag, then closes, since this
                                    // record is gone.
                                    KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                                    finish();
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.tv_appraise:
                appraise(busId);
                break;
            case R.id.tv_comment:
                // Clearing the field makes the next send a top-level comment, so the hint below
                // falls back to the default string.
                commentResBean = null;
                rllt_comment.setVisibility(View.VISIBLE);
                // The input row was just made visible, so this scrolls down by 60dp. The same
                // expression in the close paths scrolls back up by 60dp.
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(this, 60));
                et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(this).getString2(R.string.text_comment_hint));

                // Runs 200 ms after the input row is made visible. It clears any old text, focuses
                // the field and shows the soft keyboard.
                et_comment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et_comment.setText("");
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        //获取焦点 光标出现
                        InputMethodManager imm = (InputMethodManager) et_comment.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_comment, 0);
                    }
                }, 200);

                break;
            // Closes the keyboard and hides the input without sending. The typed text stays until
            // the next open clears it.
            case R.id.rllt_comment:
                KeyBoardUtil.closeKeybord(this);
                rllt_comment.setVisibility(View.GONE);
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(this, 60));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llt_title_two.setBackgroundColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF7F7F7));
        // Stays hidden until initOther finds that the current user created the record.
        iv_menu.setVisibility(View.GONE);
        iv_menu.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_more_icon));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_home_record_desc));

        // If the key is missing, Bundle.getString returns null, which replaces the empty-string
        // default.
        busId = getBundleExtra().getString("BUS_ID");
        rcv_pic.setLayoutManager(new LinearLayoutManager(this));
        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_home_desrc);
        rcv_pic.setAdapter(verticalRecycleAdapter);

        rcv_comment.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only when there is none yet, so the list never gets a second
        // decoration.
        if (rcv_comment.getItemDecorationCount() == 0) {
            DividerItemDecoration mDivider = new DividerItemDecoration.Builder(rcv_comment.getContext()).setOrientation(RecyclerView.VERTICAL).setDividerResId(R.drawable.shape_00000000_05dp).setDrawStartDivider(false).setDrawEndDivider(false).create();
            rcv_comment.addItemDecoration(mDivider);
        }
        commentChildRecycleAdapter = new CommentChildRecycleAdapter(R.layout.item_comment_layout);
        // Tapping one of the user's own comments offers copy or delete. Tapping anyone else's
        // comment opens the input as a reply to it. Nothing happens before the detail has loaded.
        commentChildRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (recordOrActionDesrcTypeBean != null) {
                    // position indexes the adapter's own rows.
                    CommentResBean commentResBean = (CommentResBean) adapter.getItem(position);
                    // A comment counts as the user's own when its inUser equals the cached user
                    // ID.
                    if (commentResBean != null && TextUtils.equals(commentResBean.inUser, CacheQueryUtils.getUserId(view.getContext()))) {
                        DialogUtils.showDeleteAndCopyDialog(view, "", new DialogChooseItemCallBack() {
                            @Override
                            public void chooseItem(Object obj, int position) {
                                if (position == 0) {//复制
                                    SystemUtils.copyToClipboard(view.getContext(), commentResBean.content);
                                } else if (position == 1) {//删除
                                    // Type "2" with the comment's id and empty content deletes it.
                                    // The send path uses type "1" with content and an empty id.
                                    // Both pass the record's busRecord.id.
                                    ParkApi.comment("2", "", commentResBean.id, recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {

                                        @Override
                                        public void onFinish() {

                                        }

                                        @Override
                                        public void onFail(String errorMsg, BaseResBean<CommentResBean> baseResBean) {
                                            ToastUtils.showToast(view.getContext(), errorMsg);
                                        }

                                        @Override
                                        public void onSuccess(BaseResBean<CommentResBean> message) {
                                            // Edits the adapter's list in place, then hands it
                                            // back to fillCommnet, so removing the last comment
                                            // hides the whole section.
                                            List<CommentResBean> shown = commentChildRecycleAdapter.getData();
                                            KinderGartenUtils.removeComment(commentResBean.id, shown);
                                            fillCommnet(shown);
                                        }
                                    });
                                }
                            }
                        });
                    } else {//回复
                        // Writes the field, not the local of the same name. That makes the
                        // next Enter send a reply to this comment.
                        HomeRecordDesActivity.this.commentResBean = commentResBean;
                        rllt_comment.setVisibility(View.VISIBLE);
                        scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(HomeRecordDesActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(HomeRecordDesActivity.this, 60));
                        // commentResBean is non-null here, so the hint uses the tapped comment's
                        // userName.
                        et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(HomeRecordDesActivity.this).getString2(R.string.text_comment_hint));
                        et_comment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_comment.setText("");
                                et_comment.setFocusableInTouchMode(true);
                                et_comment.requestFocus();
                                //获取焦点 光标出现
                                InputMethodManager imm = (InputMethodManager) et_comment.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_comment, 0);
                            }
                        }, 200);
                    }
                }
            }
        });
        rcv_comment.setAdapter(commentChildRecycleAdapter);

        // Sends only on the Enter key-down, so the matching key-up is ignored. Returning false
        // lets the EditText handle the key as well.
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyboard closes on every Enter, including when nothing is sent.
                    KeyBoardUtil.closeKeybord(HomeRecordDesActivity.this);
                    String comment = et_comment.getText().toString();
                    // If the text is empty or the detail has not loaded yet, a toast is shown and
                    // nothing is sent.
                    if (!TextUtils.isEmpty(comment) && recordOrActionDesrcTypeBean != null) {
                        rllt_comment.setVisibility(View.GONE);
                        scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(HomeRecordDesActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(HomeRecordDesActivity.this, 60));
                        // The commentResBean field decides the reply target. It is not reset after
                        // a send, so later sends keep the same target until tv_comment clears it
                        // or another comment is tapped.
                        ParkApi.comment("1", comment, "", recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(v.getContext()) {

                            @Override
                            public void onFinish() {
                                DialogUtils.dissmisProgressDialog();
                            }

                            @Override
                            public void onFail(String errorMsg, BaseResBean<CommentResBean> baseResBean) {

                                ToastUtils.showToast(v.getContext(), errorMsg);
                            }

                            @Override
                            public void onSuccess(BaseResBean<CommentResBean> message) {
                                // On success the input is cleared and the returned comment is
                                // appended locally; the comment list is not fetched again.
                                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                                et_comment.setText("");
                                updateRecordAdapter(message.data);
                            }
                        });
                    } else {
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                    }
                }
                return false;
            }
        });

        // Starts the load chain. Comments are requested from inside the detail's success callback.
        requestDesrcData(busId);
    }

    /**
     * Fetches the detail asynchronously through RxUtils. On success it stores the detail, fills
     * the rows, updates the header and thumbs-up, and then requests comments, so comments are
     * never requested before a detail has arrived.
     */
    private void requestDesrcData(String busId) {
        CustomObserver customObserver = new CustomObserver<BaseResBean<RecordOrActionDesrcTypeBean>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String errorMsg, BaseResBean<RecordOrActionDesrcTypeBean> baseResBean) {
                ToastUtils.showToast(HomeRecordDesActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(BaseResBean<RecordOrActionDesrcTypeBean> message) {
                recordOrActionDesrcTypeBean = message.data;
                Gson gson = new Gson();
                // gardenRecord is a JSON array string. Each element becomes a ConfigValueBean
                // whose code and value are comma-joined strings that convert splits.
                List<ConfigValueBean> list = gson.fromJson(recordOrActionDesrcTypeBean.busRecord.gardenRecord, new TypeToken<List<ConfigValueBean>>() {
                }.getType());
                verticalRecycleAdapter.setNewInstance(list);

                initOther();
                requestCommentData(busId);
            }
        };
        RxUtils.subscribeAsync(parkService.getDesrc(busId), customObserver);
    }

    /**
     * Runs only when the detail is present. The response list goes to fillCommnet, which hides the
     * section when that list is null or empty.
     */
    private void requestCommentData(String busId) {
        if (recordOrActionDesrcTypeBean != null) {//获取评论
            ParkApi.commentList(busId, new CustomObserver<BaseResBean<List<CommentResBean>>>(this) {

                @Override
                public void onFinish() {
                    DialogUtils.dissmisProgressDialog();
                }

                @Override
                public void onFail(String errorMsg, BaseResBean<List<CommentResBean>> baseResBean) {
                    ToastUtils.showToast(HomeRecordDesActivity.this, errorMsg);
                }

                @Override
                public void onSuccess(BaseResBean<List<CommentResBean>> message) {
                    fillCommnet(message.data);
                }
            });
        }
    }

    /**
     * Shows the comment section with the given list as the adapter's data, or hides the section.
     * The list comes from the comment fetch, from a delete, or from a local append.
     */
    private void fillCommnet(List<CommentResBean> list) {
        // Visibility depends on the list passed in being non-empty.
        if (commentChildRecycleAdapter != null && recordOrActionDesrcTypeBean != null && list != null && list.size() > 0) {
            llt_comment.setVisibility(View.VISIBLE);
            commentChildRecycleAdapter.setNewInstance(list);
            commentChildRecycleAdapter.notifyDataSetChanged();
        } else {
            llt_comment.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the header, the owner menu and the thumbs-up row from the loaded detail. It does
     * nothing while the detail is still null.
     */
    private void initOther() {
        if (recordOrActionDesrcTypeBean != null) {
            if (recordOrActionDesrcTypeBean.busRecord != null) {
                if (TextUtils.equals(CacheQueryUtils.getUserId(this), recordOrActionDesrcTypeBean.busRecord.createUser)) {
                    iv_menu.setVisibility(View.VISIBLE);
                } else {
                    iv_menu.setVisibility(View.GONE);
                }

                // updateTime is expected in yyyy-MM-dd HH:mm:ss form. A time that falls today
                // shows a fixed word instead; any other time is shown as the raw string.
                tv_date.setText(DateUtils.IsToday(recordOrActionDesrcTypeBean.busRecord.updateTime) ? "今天" : recordOrActionDesrcTypeBean.busRecord.updateTime);
                tv_week.setText(DateUtils.getWeekStr(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss"));
                // The author line is nickName, a comma, then the same time reformatted to MM-dd
                // HH:mm.
                tv_autor_time.setText(recordOrActionDesrcTypeBean.nickName + "," + DateUtils.dateStyleCover(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
            }

            // With a non-empty thumbups list, the row shows the text assembeAppraise builds, and
            // isAppraise records whether the current user is in that list.
            if (recordOrActionDesrcTypeBean.thumbups != null && recordOrActionDesrcTypeBean.thumbups.size() > 0) {
                llt_appraise.setVisibility(View.VISIBLE);
                tv_appraise_desrc.setText(KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups) + "已点赞");
                isAppraise = KinderGartenUtils.currIsAppraise(this, recordOrActionDesrcTypeBean.thumbups);
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                }
            } else {
                // With no thumbups the icon is reset to unselected and isAppraise is cleared.
                isAppraise = false;
                tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                llt_appraise.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reloads the detail, and through it the comments, whenever an event carries the
     * ADD_GROWTH_SUCCESS flag.
     */
    @Override
    protected void reciverMesssage(EventBean event) {
        if (event != null && TextUtils.equals(event.getFlag(), "ADD_GROWTH_SUCCESS")) {
            requestDesrcData(busId);
        }
    }

    /**
     * Binds each ConfigValueBean to a row with a name and a value text that carries a star icon.
     */
    public class VerticalRecycleAdapter extends BaseQuickAdapter<ConfigValueBean, BaseViewHolder> {

        public VerticalRecycleAdapter(int mLayoutResId) {
            super(mLayoutResId);
        }


        @Override
        protected void convert(final BaseViewHolder helper, ConfigValueBean item) {
            TextView tv_home_name = helper.getView(R.id.tv_home_name);
            TextView tv_content = helper.getView(R.id.tv_content);
            String code = item.code;
            // Any exception, such as a null code or value, lands in the catch. The catch clears
            // the content text and star but leaves tv_home_name unchanged.
            try {
                // A code with no comma is shown whole, because indexOf returns -1 and substring(0)
                // keeps everything.
                tv_home_name.setText(code.substring(code.indexOf(",") + 1));
                // For example, value "2,abc" gives the shown text "abc" and valueType "2".
                String value = item.value.substring(item.value.indexOf(",") + 1);
                // With no comma in value, substring(0, -1) throws. The catch then clears this
                // row's text and star.
                String valueType = item.value.substring(0, item.value.indexOf(","));
                // Prefixes "2" and "1" pick the half-star and empty-star icons. Every other prefix
                // gets the full star.
                if (TextUtils.equals(valueType, "2")) {//半颗星
                    tv_content.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_content.getContext()).getDrawable2(R.mipmap.ic_star_half_choose), null, null, null);
                } else if (TextUtils.equals(valueType, "1")) {//没有
                    tv_content.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_content.getContext()).getDrawable2(R.mipmap.ic_star_none_choose), null, null, null);
                } else {
                    tv_content.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_content.getContext()).getDrawable2(R.mipmap.ic_star_one_choose), null, null, null);
                }
                tv_content.setText(value);
            } catch (Exception e) {
                tv_content.setText("");
                tv_content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
    }

    /**
     * Toggles the user's thumbs-up on the server, then mirrors the change locally without
     * refetching. It flips the icon, adds or removes the user in thumbups, flips isAppraise and
     * rebuilds the text row. Nothing is sent before the detail has loaded.
     */
    private void appraise(String busId) {
        if (recordOrActionDesrcTypeBean != null) {
            ParkApi.appraise(busId, new CustomObserver<BaseResBean<String>>(this) {

                @Override
                public void onFinish() {

                }

                @Override
                public void onFail(String errorMsg, BaseResBean<String> baseResBean) {
                    ToastUtils.showToast(HomeRecordDesActivity.this, errorMsg);
                }

                @Override
                public void onSuccess(BaseResBean<String> message) {
                    // isAppraise still holds the state from before the toggle here. It is flipped
                    // only after thumbups has been updated.
                    if (isAppraise) {
                        tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                        KinderGartenUtils.removeCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                    } else {
                        tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                        KinderGartenUtils.addCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                    }
                    isAppraise = !isAppraise;

                    //重新拼接字符串 点赞内容
                    final String currCount = KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                    // An empty result, for example after removing the only thumbs-up, hides the
                    // row.
                    if (!TextUtils.isEmpty(currCount)) {
                        llt_appraise.setVisibility(View.VISIBLE);
                        tv_appraise_desrc.setText(currCount + "已点赞");
                    } else {
                        llt_appraise.setVisibility(View.GONE);
                    }
                    // Broadcasts the shared change flag after the local update.
                    KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                }
            });
        }
    }


    /**
     * Turns the server's reply into a displayable comment with assembeComment and appends it to
     * the detail's comments list, creating that list if it is null.
     */
    private void updateRecordAdapter(CommentResBean cr) {
        CommentResBean commentResBean = KinderGartenUtils.assembeComment(this, busId, cr);
        // This needs the detail to be non-null. It is reached only after the
        // Enter handler has checked the detail.
        if (recordOrActionDesrcTypeBean.comments == null) {
            recordOrActionDesrcTypeBean.comments = new ArrayList<>();
        }
        recordOrActionDesrcTypeBean.comments.add(commentResBean);
        // Redraws from the detail's comments list, so the new comment appears without another
        // commentList request.
        fillCommnet(recordOrActionDesrcTypeBean.comments);//显示评论集合
    }


    /**
     * Layout resource this screen hands to its base class.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_record_des;
    }
}
