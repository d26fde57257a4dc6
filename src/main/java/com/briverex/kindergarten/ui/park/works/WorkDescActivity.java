/*
 * Shows the detail page of one work record, chosen by the BUS_ID extra: title, class and type,
 * student, time, attached pictures, like state and grouped comments. onCreate sets up both lists
 * and the comment box, then requestDesrcData fetches the record, fills the header and the picture
 * list, and only on success calls requestCommentData, so comments are always shown against the
 * newly stored recordOrActionDesrcTypeBean. Liking and commenting act on that stored record. On
 * success they send the WORK_REFRESH flag and then reload or update the page. The click handlers,
 * the list listener and the network callbacks share the comment box, the reply target in
 * commentResBean and isAppraise.
 */
package com.briverex.kindergarten.ui.park.works;

import android.content.Context;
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
 * The view fields below are filled by WorkDescActivity_ViewBinding by resource id and set back to
 * null on unbind, so they are usable only between those two points.
 */
public class WorkDescActivity extends KinderGartenActivity {
    TextView tv_title;
    TextView tv_director_or_class;
    ImageView iv_back;
    TextView tv_student_name;
    TextView tv_time;
    NestedScrollView scroll_view;
    RecyclerView rcv_pic;
    TextView tv_appraise_title;
    TextView tv_appraise;
    TextView tv_comment;
    RecyclerView rcv_comment;
    LinearLayout llt_appraise;
    TextView tv_appraise_desrc;
    ImageView iv_more;
    EditText et_comment;
    RelativeLayout rllt_comment;
    RootConstraintLayout rcllt_title_five;

    /**
     * Receives clicks from the five views the binding class registers; each of those five ids has
     * its own case here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_appraise:
                // Liking needs the loaded record, so taps made before requestDesrcData succeeds
                // are ignored; busId is the same id used to fetch the details.
                if (recordOrActionDesrcTypeBean != null) appraise(busId);
                break;
            case R.id.tv_comment:
                // Clearing the reply target makes this a top-level comment, so the hint
                // below always resolves to the default comment hint.
                commentResBean = null;
                rllt_comment.setVisibility(View.VISIBLE);
                String hindTxt = commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(this).getString2(R.string.text_comment_hint);
                et_comment.setHint(hindTxt);
                // Focus and the soft keyboard are requested 200 ms later rather than at once,
                // which gives the input row that was just made visible time to be laid out first.
                et_comment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        InputMethodManager inputManager =
                                (InputMethodManager) et_comment.getContext().
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et_comment, 0);
                    }
                }, 200);
                break;
            // Tapping the overlay around the input closes the keyboard and hides the row; the
            // reply target in commentResBean stays as it is until the next comment or reply tap
            // replaces it.
            case R.id.rllt_comment:
                KeyBoardUtil.closeKeybord(WorkDescActivity.this);
                rllt_comment.setVisibility(View.GONE);
                break;
            case R.id.iv_more:
                // Undoes the 200 dp cap set in initPic so the picture list grows to its full
                // content height, and hides the button that offered this.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rcv_pic.setLayoutParams(layoutParams);
                iv_more.setVisibility(View.GONE);
                break;
        }
    }

    CommentRecycleAdapter commentRecycleAdapter;
    PicVerticalRecycleAdapter picVerticalRecycleAdapter;
    /**
     * Last record loaded by requestDesrcData; it is null until the first fetch succeeds, and the
     * like and send handlers check it before use.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    /**
     * Replaced in onCreate by the BUS_ID extra, then reused for every reload and for the like
     * request.
     */
    String busId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rcllt_title_five.setBackgroundColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF7F7F7));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_work_desc));
        // Must be read before the first requestDesrcData call at the end of onCreate, which
        // depends on it.
        busId = getBundleExtra().getString("BUS_ID");
        // Both lists use a vertical LinearLayoutManager with dividers that are drawn neither
        // before the first item nor after the last.
        rcv_pic.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration picDividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_10dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false).create();
        rcv_pic.addItemDecoration(picDividerItemDecoration);
        picVerticalRecycleAdapter = new PicVerticalRecycleAdapter(R.layout.item_img_layout);
        rcv_pic.setAdapter(picVerticalRecycleAdapter);


        rcv_comment.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration commentDividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_05dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false).create();
        rcv_comment.addItemDecoration(commentDividerItemDecoration);
        // Starts with null data; rows are supplied later by fillCommnet.
        commentRecycleAdapter = new CommentRecycleAdapter(R.layout.item_comment_layout_two, null, new CommentPositionListener() {
            @Override
            public void recordMenuPosition(int thumbsUpOrComment, int type, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean, CommentResBean commentResBean) {
                // Only the value 2 is acted on; any other value reported by the adapter is ignored
                // here.
                if (thumbsUpOrComment == 2) {
                    // Stores the tapped comment in the field so the send handler posts a
                    // reply to it instead of a top-level comment.
                    WorkDescActivity.this.commentResBean = commentResBean;
                    rllt_comment.setVisibility(View.VISIBLE);
                    // The row was made visible on the line above, so the condition always takes
                    // its first branch and the view scrolls down 60 dp from its current offset
                    // (180 px at a density of 3).
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(WorkDescActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(WorkDescActivity.this, 60));
                    String hindTxt = commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(WorkDescActivity.this).getString2(R.string.text_comment_hint);
                    et_comment.setHint(hindTxt);
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_comment.setFocusableInTouchMode(true);
                            et_comment.requestFocus();
                            InputMethodManager inputManager =
                                    (InputMethodManager) et_comment.getContext().
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(et_comment, 0);
                        }
                    }, 200);
                }
            }
        });
        rcv_comment.setAdapter(commentRecycleAdapter);
        // A comment is sent on the Enter key, checked on ACTION_DOWN only, so the matching
        // ACTION_UP does not send it a second time.
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtil.closeKeybord(WorkDescActivity.this);
                    String desrc = et_comment.getText().toString();
                    // If the text is empty or the record is not loaded yet, a toast appears and
                    // the row stays open with its text.
                    if (TextUtils.isEmpty(desrc) || recordOrActionDesrcTypeBean == null) {
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                    } else {
                        rllt_comment.setVisibility(View.GONE);
                        // The row was hidden just before, so the condition takes its second branch
                        // and scrolls back up 60 dp, reversing the shift made when a reply row
                        // opened.
                        scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(WorkDescActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(WorkDescActivity.this, 60));
                        // Posts against the loaded record's busRecord.id; commentResBean is null
                        // for a top-level comment and holds the tapped comment for a reply.
                        ParkApi.comment("1", desrc, "", recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(v.getContext()) {
                            @Override
                            public void onFinish() {
                                DialogUtils.dissmisProgressDialog();
                            }

                            @Override
                            public void onFail(String errMsg, BaseResBean<CommentResBean> bean) {
                                ToastUtils.showToast(v.getContext(), errMsg);
                            }

                            @Override
                            public void onSuccess(BaseResBean<CommentResBean> addressBean) {
                                // Announces the change with the WORK_REFRESH flag that
                                // reciverMesssage reacts to, then clears the box and reloads
                                // details and comments.
                                KinderGartenUtils.sendBroadcast("WORK_REFRESH", null);
                                et_comment.setText("");
                                requestDesrcData(busId);//刷新数据
                            }
                        });
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it after this listener.
                return false;
            }
        });
        // Initial load; the comments are then requested from its success callback.
        requestDesrcData(busId);
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        if (eventBean != null) {
            if (TextUtils.equals(eventBean.getFlag(), "WORK_REFRESH")) {
                requestDesrcData(busId);//刷新数据
            }
        }
    }

    /**
     * 获取详情
     *
     * @param billId
     */
    private void requestDesrcData(String billId) {
        // Each success re-renders everything from the response and replaces the stored record, so
        // local like changes made in appraise give way to server data on reload.
        ParkApi.getDesrc(billId, new CustomObserver<BaseResBean<RecordOrActionDesrcTypeBean>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<RecordOrActionDesrcTypeBean> addressBean) {
                recordOrActionDesrcTypeBean = addressBean.data;
                tv_title.setText(recordOrActionDesrcTypeBean.busRecord.title);
                tv_director_or_class.setText(recordOrActionDesrcTypeBean.deptName + " / " + recordOrActionDesrcTypeBean.workTypeName);
                tv_student_name.setText(recordOrActionDesrcTypeBean.stuName);
                // Converts the update time from a pattern with seconds to one without, so seconds
                // are not displayed.
                tv_time.setText(DateUtils.dateStyleCover(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                // isAppraise is reset from server data on every load; appraise relies on it to
                // choose which icon and list update to apply.
                isAppraise = KinderGartenUtils.currIsAppraise(WorkDescActivity.this, recordOrActionDesrcTypeBean.thumbups);
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(WorkDescActivity.this).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                }
                // Shows the like count as text, for example "3" for three entries, and "0" when
                // the list is null.
                tv_appraise.setText(recordOrActionDesrcTypeBean.thumbups != null ? "" + recordOrActionDesrcTypeBean.thumbups.size() : "0");
                tv_comment.setText(recordOrActionDesrcTypeBean.commentCount);
                // The like summary row is shown only when assembeAppraise returns non-empty text,
                // which is then followed by 已点赞.
                String appraiseStr = KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                if (!TextUtils.isEmpty(appraiseStr)) {
                    llt_appraise.setVisibility(View.VISIBLE);
                    tv_appraise_desrc.setText(appraiseStr + "已点赞");
                } else {
                    llt_appraise.setVisibility(View.GONE);
                }
                initPic();
                // Comments are requested only after the details succeed, so a failed detail fetch
                // leaves the previous comment list in place.
                requestCommentData(billId);
            }

            @Override
            public void onFail(String errMsg, BaseResBean<RecordOrActionDesrcTypeBean> bean) {
                ToastUtils.showToast(WorkDescActivity.this, errMsg);
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param billId
     */
    private void requestCommentData(String billId) {
        // Loads the comment list and passes it to fillCommnet; a failure only shows a toast.
        ParkApi.commentList(billId, new CustomObserver<BaseResBean<List<CommentResBean>>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<CommentResBean>> addressBean) {
                fillCommnet(addressBean.data);
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<CommentResBean>> bean) {
                ToastUtils.showToast(WorkDescActivity.this, errMsg);
            }
        });
    }

    /**
     * 填充评论
     *
     * @param commentList
     */
    private void fillCommnet(List<CommentResBean> commentList) {
        // The adapter gets the current record before its rows are replaced, so every row is bound
        // against the latest data.
        commentRecycleAdapter.setRecordOrActionDesrcTypeBean(recordOrActionDesrcTypeBean);
        List<CommentResBean> assembeGoupComment = KinderGartenUtils.assembeGoupComment(commentList);
        // The heading count is the size of the list returned by assembeGoupComment, not of the raw
        // list: four grouped entries give the comment text followed by "(4)", and null gives
        // "(0)".
        tv_appraise_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_comment) + "(" + (assembeGoupComment != null ? "" + assembeGoupComment.size() : "0") + ")");
        // An empty or null grouped list clears the adapter and shows the "暂无数据" empty view.
        if (commentRecycleAdapter != null && assembeGoupComment != null && assembeGoupComment.size() > 0) {
            commentRecycleAdapter.setNewInstance(assembeGoupComment);
            commentRecycleAdapter.notifyDataSetChanged();
        } else {
            KinderGartenUtils.setAdapterEmptyView(WorkDescActivity.this, commentRecycleAdapter, "暂无数据");
        }
    }

    /**
     * Held per instance of this activity. The reply listener and the send handler both read it.
     */
    CommentResBean commentResBean;

    /**
     * 初始化图片
     */
    private void initPic() {
        // Pictures are shown only when the record has a non-empty enclosure_path, a JSON array
        // that Gson parses into FileReqBean items; Gson throws on malformed JSON.
        if (picVerticalRecycleAdapter != null && recordOrActionDesrcTypeBean != null && recordOrActionDesrcTypeBean.busRecord != null && !TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
            List<FileReqBean> fileReqBeans = new Gson().fromJson(recordOrActionDesrcTypeBean.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
            }.getType());
            rcv_pic.setVisibility(View.VISIBLE);
            picVerticalRecycleAdapter.setNewInstance(fileReqBeans);
            picVerticalRecycleAdapter.notifyDataSetChanged();
            // The check runs in a posted Runnable so the list has laid out its new items first. If
            // the content is taller than the screen height minus 100 dp, the list is capped at 200
            // dp and iv_more is shown. For example, at a density of 3 on a 2000 px screen the
            // threshold is 1700 px, so 2400 px of content is cut to 600 px.
            rcv_pic.post(new Runnable() {
                @Override
                public void run() {
                    if (rcv_pic.computeVerticalScrollRange() > ScreenUtils.getScreenHeight(WorkDescActivity.this) - ScreenUtils.dpToPx(WorkDescActivity.this, 100)) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                        layoutParams.height = ScreenUtils.dpToPx(WorkDescActivity.this, 200);
                        rcv_pic.setLayoutParams(layoutParams);
                        iv_more.setVisibility(View.VISIBLE);
                    } else {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        rcv_pic.setLayoutParams(layoutParams);
                        iv_more.setVisibility(View.GONE);
                    }
                }
            });

        }else {
            // With no attachments, both the list and its expand button are hidden.
            iv_more.setVisibility(View.GONE);
            rcv_pic.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the stored record is currently shown as liked; requestDesrcData sets it and appraise
     * flips it after each successful toggle.
     */
    boolean isAppraise;

    /**
     * 点赞/取消点赞
     *
     * @param billId
     */
    private void appraise(String billId) {
        // One request toggles the like, and the result is applied locally without refetching the
        // details: the icon is swapped, the current entry is added to or removed from thumbups,
        // isAppraise is flipped, and the summary and count are redrawn. onFinish does nothing
        // here.
        ParkApi.appraise(billId, new CustomObserver<BaseResBean<String>>(this) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseResBean<String> addressBean) {
                // The branch follows the state before the toggle, so a liked record becomes
                // unliked and an unliked one becomes liked.
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                    KinderGartenUtils.removeCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                    KinderGartenUtils.addCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                }
                isAppraise = !isAppraise;
                String appraiseStr = KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                if (!TextUtils.isEmpty(appraiseStr)) {
                    llt_appraise.setVisibility(View.VISIBLE);
                    tv_appraise_desrc.setText(appraiseStr + "已点赞");
                } else {
                    llt_appraise.setVisibility(View.GONE);
                }
                tv_appraise.setText(recordOrActionDesrcTypeBean.thumbups != null ? "" + recordOrActionDesrcTypeBean.thumbups.size() : "0");
                // Sends the WORK_REFRESH flag only after the local state is updated;
                // reciverMesssage answers this flag with a full reload.
                KinderGartenUtils.sendBroadcast("WORK_REFRESH", null);

            }

            @Override
            public void onFail(String errMsg, BaseResBean<String> bean) {
                ToastUtils.showToast(WorkDescActivity.this, errMsg);
            }
        });
    }
}
