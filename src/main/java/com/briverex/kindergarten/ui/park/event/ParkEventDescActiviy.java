/*
 * Shows one park event record, whose id comes from the "BUS_ID" bundle extra, and lets the user
 * like it, comment on it or reply to a comment; its author can also edit or delete it. onCreate
 * sets up the two lists and the comment input, then calls requestDesrcData. When the details load,
 * that method fills the header, builds the picture list through initPic and chains into
 * requestCommentData, which fills the comment list through fillCommnet. The loaded record, the
 * reply target and the like flag are fields that the click handlers and callbacks read later. An
 * "ADD_GROWTH_SUCCESS" event, also sent here after a like or a delete, reloads the whole screen
 * through reciverMesssage.
 */
package com.briverex.kindergarten.ui.park.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class ParkEventDescActiviy extends KinderGartenActivity {

    ImageView iv_menu;
    ImageView iv_more;
    TextView tv_appraise;
    TextView tv_title_name;
    TextView tv_comment;
    TextView tv_autor_time;
    TextView tv_event_content;
    TextView tv_appraise_title;
    TextView tv_appraise_desrc;
    TextView tv_title;
    LinearLayout llt_appraise;
    RecyclerView rcv_pic;
    RootConstraintLayout llt_title_two;
    RecyclerView rcv_comment;
    NestedScrollView scroll_view;
    RelativeLayout rllt_comment;
    EditText et_comment;
    /**
     * Record id read from the bundle in onCreate and used for every details, comments and like
     * request on this screen.
     */
    String busId = "";
    /**
     * Whether the current user has liked the record. It is set from the thumb-up list on each
     * details load and flipped after each successful appraise call.
     */
    boolean isAppraise;
    PicVerticalRecycleAdapter picVerticalRecycleAdapter;
    CommentRecycleAdapter commentRecycleAdapter;
    /**
     * Null until the first details request succeeds. The send, like, edit and delete handlers
     * depend on it, so several of them check it first.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    /**
     * Comment being replied to, or null for a top-level comment. Only the reply menu and the
     * tv_comment click set it; sending does not clear it.
     */
    CommentResBean commentResBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_event_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are used right after super.onCreate, so they must already be populated
        // at this point.
        llt_title_two.setBackgroundColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF7F7F7));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_event_desc));
        busId = getBundleExtra().getString("BUS_ID");
        iv_menu.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_more_icon));
        rcv_pic.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_10dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_pic.addItemDecoration(decoration);
        picVerticalRecycleAdapter = new PicVerticalRecycleAdapter(R.layout.item_img_layout);
        rcv_pic.setAdapter(picVerticalRecycleAdapter);

        rcv_comment.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration1 = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_05dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_comment.addItemDecoration(decoration1);
        // The adapter starts with a null list and gets its data later in fillCommnet. Only menu
        // type 2 (reply) is handled; any other type is ignored.
        commentRecycleAdapter = new CommentRecycleAdapter(R.layout.item_comment_layout_two, null, new CommentPositionListener() {
            @Override
            public void recordMenuPosition(int type, int position, RecordOrActionDesrcTypeBean model, CommentResBean commentResBean) {
                switch (type) {
                    case 2:
                        // The comment being replied to is kept in a field of this screen; the send
                        // handler passes it to ParkApi.comment, and a null value means a top-level
                        // comment.
                        ParkEventDescActiviy.this.commentResBean = commentResBean;
                        rllt_comment.setVisibility(View.VISIBLE);
                        // The panel was just made visible, so the ternary always takes the first
                        // branch and scrolls down by 60 dp. For example, with scrollY 300 px and a
                        // density of 2, the view scrolls to 420 px.
                        scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(ParkEventDescActiviy.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(ParkEventDescActiviy.this, 60));
                        et_comment.setHint(ParkEventDescActiviy.this.commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(ParkEventDescActiviy.this).getString2(R.string.text_comment_hint));
                        // Waits 200 ms after showing the panel before focusing the field and
                        // asking the input method to show the keyboard.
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
        });
        rcv_comment.setAdapter(commentRecycleAdapter);

        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down half of Enter, so one press sends once. Every path
                // returns false, so the key event is never consumed.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeyBoardUtil.closeKeybord(ParkEventDescActiviy.this);
                    String content = et_comment.getText().toString();
                    // Also rejects sending before the record has loaded, because the request needs
                    // its id. The panel and the typed text stay as they are.
                    if (TextUtils.isEmpty(content)
                            || recordOrActionDesrcTypeBean == null) {
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                        return false;
                    }
                    rllt_comment.setVisibility(View.GONE);
                    // The panel was just hidden, so this always takes the second branch and
                    // scrolls back up by 60 dp.
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(ParkEventDescActiviy.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(ParkEventDescActiviy.this, 60));
                    // Sends the comment with the record id and the current reply target. On
                    // success the text is cleared and the whole detail is reloaded, which in turn
                    // refreshes the comment list.
                    ParkApi.comment("1", content, "", recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(v.getContext()) {
                        @Override
                        public void onSuccess(BaseResBean<CommentResBean> bean) {
                            et_comment.setText("");
                            requestDesrcData(busId);
                        }

                        @Override
                        public void onFail(String code, BaseResBean<CommentResBean> bean) {
                            ToastUtils.showToast(v.getContext(), code);
                        }

                        @Override
                        public void onFinish() {
                            DialogUtils.dissmisProgressDialog();
                        }
                    });
                }
                return false;
            }
        });
        requestDesrcData(busId);
    }

    /**
     * The parameter has the same name as the busId field, and every caller passes that field.
     */
    private void requestDesrcData(String busId) {
        ParkApi.getDesrc(busId, new CustomObserver<BaseResBean<RecordOrActionDesrcTypeBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<RecordOrActionDesrcTypeBean> bean) {
                recordOrActionDesrcTypeBean = bean.data;
                tv_title_name.setText(recordOrActionDesrcTypeBean.busRecord.title);
                // Shows the author nickname and the update time, converted from a full date-time
                // with seconds to a month-day hour:minute form.
                tv_autor_time.setText(recordOrActionDesrcTypeBean.nickName + "," + DateUtils.dateStyleCover(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                tv_event_content.setText(recordOrActionDesrcTypeBean.busRecord.content);
                // Seeds the like flag that appraise later toggles, so the icon and the flag agree
                // after every reload.
                isAppraise = KinderGartenUtils.currIsAppraise(ParkEventDescActiviy.this, recordOrActionDesrcTypeBean.thumbups);
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(ParkEventDescActiviy.this).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                }
                tv_appraise.setText(recordOrActionDesrcTypeBean.thumbups != null ? recordOrActionDesrcTypeBean.thumbups.size() + "" : "0");
                String user_names = KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                if (!TextUtils.isEmpty(user_names)) {
                    llt_appraise.setVisibility(View.VISIBLE);
                    tv_appraise_desrc.setText(user_names + "已点赞");
                } else {
                    llt_appraise.setVisibility(View.GONE);
                }
                // The edit/delete menu is shown only when the record's creator matches the cached
                // user id.
                if (TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.createUser, CacheQueryUtils.getUserId(iv_menu.getContext()))) {
                    iv_menu.setVisibility(View.VISIBLE);
                } else {
                    iv_menu.setVisibility(View.GONE);
                }
                // Pictures are rebuilt first, then comments are requested, so comments always load
                // after the details they belong to.
                initPic();
                requestCommentData(busId);
            }

            @Override
            public void onFail(String code, BaseResBean<RecordOrActionDesrcTypeBean> bean) {
                ToastUtils.showToast(ParkEventDescActiviy.this, code);
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * Builds the picture list from the record's enclosure_path, which is parsed as a JSON array of
     * FileReqBean. A missing record or an empty path hides both the list and the "more" button.
     */
    private void initPic() {
        if (picVerticalRecycleAdapter == null || recordOrActionDesrcTypeBean == null
                || recordOrActionDesrcTypeBean.busRecord == null
                || TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
            iv_more.setVisibility(View.GONE);
            rcv_pic.setVisibility(View.GONE);
            return;
        }
        List<FileReqBean> files = new Gson().fromJson(recordOrActionDesrcTypeBean.busRecord.enclosure_path,
                new TypeToken<List<FileReqBean>>() {}.getType());
        rcv_pic.setVisibility(View.VISIBLE);
        picVerticalRecycleAdapter.setNewInstance(files);
        picVerticalRecycleAdapter.notifyDataSetChanged();
        // Posting waits until the list has been laid out, so computeVerticalScrollRange reflects
        // the real content height.
        rcv_pic.post(new Runnable() {
            @Override
            public void run() {
                // A tall list is clamped to 200 dp and the "more" button is shown. For example, on
                // a 2000 px screen at density 3 the limit is 2000 − 300 = 1700 px, so a 2400 px
                // range becomes a 600 px high list.
                if (rcv_pic.computeVerticalScrollRange() > ScreenUtils.getScreenHeight(ParkEventDescActiviy.this) - ScreenUtils.dpToPx(ParkEventDescActiviy.this, 100)) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                    params.height = ScreenUtils.dpToPx(ParkEventDescActiviy.this, 200);
                    rcv_pic.setLayoutParams(params);
                    iv_more.setVisibility(View.VISIBLE);
                } else {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rcv_pic.setLayoutParams(params);
                    iv_more.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestCommentData(String bus_id) {
        ParkApi.commentList(bus_id, new CustomObserver<BaseResBean<List<CommentResBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<CommentResBean>> bean) {
                fillCommnet(bean.data);
            }

            @Override
            public void onFail(String code, BaseResBean<List<CommentResBean>> bean) {
                ToastUtils.showToast(ParkEventDescActiviy.this, code);
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * The record is handed to the adapter before the list is replaced, so the rebuilt rows can use
     * it.
     */
    private void fillCommnet(List<CommentResBean> data) {
        commentRecycleAdapter.setRecordOrActionDesrcTypeBean(recordOrActionDesrcTypeBean);
        // The count shown is the size of the list that assembeGoupComment returns, not the size of
        // the raw response.
        List<CommentResBean> comments = KinderGartenUtils.assembeGoupComment(data);
        tv_comment.setText(comments != null ? "" + comments.size() : "0");
        if (commentRecycleAdapter != null && comments != null && comments.size() > 0) {
            commentRecycleAdapter.setNewInstance(comments);
            commentRecycleAdapter.notifyDataSetChanged();
        } else {
            // An empty or null result clears the adapter and shows its empty view with the "no
            // data" text.
            KinderGartenUtils.setAdapterEmptyView(this, commentRecycleAdapter, "暂无数据");
        }
    }

    /**
     * Handles clicks by view id. Ids without a case do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                // Position 0 opens the editor with the loaded record as an extra. Position 1
                // deletes the record, announces the change, and closes this screen on success.
                DialogUtils.showDeleteAndCopyTwoDialog(v, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object targetObject, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(v.getContext(), AddParkEventActivity.class);
                            intent.putExtra("RecordOrActionDesrcTypeBean", recordOrActionDesrcTypeBean);
                            v.getContext().startActivity(intent);
                        } else if (position == 1) {
                            ParkApi.deleteRecord(recordOrActionDesrcTypeBean.busRecord.id, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {
                                @Override
                                public void onSuccess(BaseResBean<String> bean) {
                                    KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                                    finish();
                                }

                                @Override
                                public void onFail(String code, BaseResBean<String> bean) {
                                    ToastUtils.showToast(ParkEventDescActiviy.this, code);
                                }

                                @Override
                                public void onFinish() {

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
                // Clearing the reply target first makes the hint below fall back to the plain
                // comment hint, so the next send creates a top-level comment.
                commentResBean = null;
                rllt_comment.setVisibility(View.VISIBLE);
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(this, 60));
                et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(this).getString2(R.string.text_comment_hint));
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
            case R.id.rllt_comment:
                // Hides the keyboard and the panel and scrolls up 60 dp. The typed text and the
                // reply target are kept.
                KeyBoardUtil.closeKeybord(this);
                rllt_comment.setVisibility(View.GONE);
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(this, 60));
                break;
            case R.id.iv_more:
                // Expands the clamped picture list to its full height and hides the button,
                // undoing the 200 dp limit set in initPic.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rcv_pic.setLayoutParams(params);
                iv_more.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Toggles the current user's thumb-up; the same call is used for both like and unlike, and the
     * local list is updated on success rather than reloaded, so nothing is sent before the record
     * has loaded.
     */
    private void appraise(String bus_id) {
        if (recordOrActionDesrcTypeBean == null) {
            return;
        }
        ParkApi.appraise(bus_id, new CustomObserver<BaseResBean<String>>(this) {
            @Override
            public void onSuccess(BaseResBean<String> bean) {
                // The branch follows the state before the toggle: a liked record becomes unliked
                // and the current user is removed from the thumb-up list, and the reverse for an
                // unliked one.
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                    KinderGartenUtils.removeCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                    KinderGartenUtils.addCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                }
                // The flag is flipped only after the server call succeeds, so a failed request
                // leaves the icon, count and flag unchanged.
                isAppraise = !isAppraise;
                String user_names = KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                if (!TextUtils.isEmpty(user_names)) {
                    llt_appraise.setVisibility(View.VISIBLE);
                    tv_appraise_desrc.setText(user_names + "已点赞");
                } else {
                    llt_appraise.setVisibility(View.GONE);
                }
                tv_appraise.setText((recordOrActionDesrcTypeBean.thumbups != null ? recordOrActionDesrcTypeBean.thumbups.size() : 0) + "");
                // Announces the change to other screens. reciverMesssage below reacts to this same
                // flag by reloading the details.
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
            }

            @Override
            public void onFail(String code, BaseResBean<String> bean) {
                ToastUtils.showToast(ParkEventDescActiviy.this, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        // Only the "ADD_GROWTH_SUCCESS" flag matters here. It refetches the details and, through
        // them, the comments, with the same id as the first load.
        if (eventBean != null && TextUtils.equals(eventBean.getFlag(), "ADD_GROWTH_SUCCESS")) {
            requestDesrcData(busId);
        }
    }

}
