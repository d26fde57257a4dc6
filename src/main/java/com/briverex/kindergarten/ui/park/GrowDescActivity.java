/*
 * Shows the detail page of one record, loaded by the id passed in the intent, with its date, text,
 * author, picture grid, tag, like row and comment list. Loading the detail stores the record in
 * recordOrActionDesrcTypeBean, then fills the pictures and the other fields, then fetches the
 * comments, so most handlers do nothing until that field is set. The user can like or unlike, post
 * a comment or a reply through a bottom input bar, and copy or delete their own comments. The
 * record's creator can also edit or delete the record. After each change the screen broadcasts
 * ADD_GROWTH_SUCCESS, and receiving that same flag makes it reload the detail.
 */
package com.briverex.kindergarten.ui.park;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.AppraiseBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CommentChildRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.FlowLayoutAdapter;
import com.briverex.kindergarten.ui.park.adapter.GridRecyclePicThreeAdapter;
import com.briverex.kindergarten.ui.park.growth.home.AddHomeRecordActivity;
import com.briverex.kindergarten.ui.park.growth.moment.AddBigMonmentActivity;
import com.briverex.kindergarten.ui.park.growth.photo.AddGrowthRecordActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KeyBoardUtil;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.FlowLayout;
import com.briverex.kindergarten.view.RootConstraintLayout;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import app.system.ScreenUtils;
import app.system.SystemUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class GrowDescActivity extends KinderGartenActivity {

    @BindView(R.id.llt_title_two)
    RootConstraintLayout llt_title_two;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.rcv_pic)
    RecyclerView rcv_pic;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.tv_autor_time)
    TextView tv_autor_time;
    @BindView(R.id.iv_appraise_icon)
    ImageView iv_appraise_icon;
    @BindView(R.id.tv_appraise)
    TextView tv_appraise;
    @BindView(R.id.iv_comment_icon)
    ImageView iv_comment_icon;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.rcv_comment)
    RecyclerView rcv_comment;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    /**
     * Shows the record's attached files three per row. Its item clicks open a full-screen preview.
     */
    GridRecyclePicThreeAdapter picVerticalRecycleAdapter;
    /**
     * Lists comments. Its item clicks either open the copy/delete dialog for the user's own
     * comment or start a reply to someone else's.
     */
    CommentChildRecycleAdapter commentChildRecycleAdapter;
    /**
     * Whether the current user has liked this record. It is derived from the thumbups list in
     * initOther and flipped after each successful like call.
     */
    boolean isAppraise = false;
    /**
     * Record id from the intent extra BUS_ID. It is used for the first load and for the like call.
     */
    String busId = "";
    /**
     * Null until the detail request succeeds. Handlers that read it check for null first, or run
     * only after a load.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.rllt_comment)
    RelativeLayout rllt_comment;
    /**
     * Reply target. Tapping another user's comment sets it, and the comment button clears it. The
     * key listener passes it to ParkApi.comment.
     */
    CommentResBean commentResBean = null;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.llt_comment)
    LinearLayout llt_comment;
    @BindView(R.id.llt_appraise)
    LinearLayout llt_appraise;
    @BindView(R.id.tv_appraise_desrc)
    TextView tv_appraise_desrc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_layour)
    FlowLayout fl_layour;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_grow_desc;
    }

    @Override
    protected void reciverMesssage(EventBean payloadBean) {
        if(payloadBean!=null){
            if(TextUtils.equals(payloadBean.getFlag(), "ADD_GROWTH_SUCCESS")){
                // Reloads using the loaded record's id rather than busId. This flag is the one
                // this screen sends after a comment, a like or a delete.
                requestDesrcData(recordOrActionDesrcTypeBean.busRecord.id);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llt_title_two.setBackgroundColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF7F7F7));
        iv_menu.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_more_icon));
        iv_menu.setVisibility(View.VISIBLE);
        // getBundleExtra comes from the base activity. The id read here drives requestDesrcData at
        // the end of onCreate.
        busId = getBundleExtra().getString("BUS_ID");
        rcv_pic.setLayoutManager(new LinearLayoutManager(this));
        // Adds the divider only when the list has no decoration yet, so it is never added twice.
        if(rcv_pic.getItemDecorationCount()<1) {
            DividerItemDecoration dividerItemDecoration=new DividerItemDecoration.Builder(this)
                    .setOrientation(1)
                    .setDividerResId(R.drawable.shape_ffffffff_10dp)
                    .setDrawStartDivider(false)
                    .setDrawEndDivider(false)
                    .create();
            rcv_pic.addItemDecoration(dividerItemDecoration);
        }
        // This three-column grid replaces the linear manager set above. The grid is what finally
        // lays out the pictures.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rcv_pic.getContext(), 3);
        rcv_pic.setLayoutManager(gridLayoutManager);
        picVerticalRecycleAdapter = new GridRecyclePicThreeAdapter(R.layout.item_growth_grid_one);
        picVerticalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                List<FileReqBean> list=picVerticalRecycleAdapter.getData();
                // Before the detail loads there is no fileType to build photos from, so taps are
                // ignored.
                if(list!=null&&recordOrActionDesrcTypeBean!=null&&recordOrActionDesrcTypeBean.busRecord!=null){
                    // Converts the shown file entries into Photo objects using the record's
                    // fileType, then opens the preview at the tapped index.
                    ArrayList<Photo> photoList=PhotoUtils.fileReqBeanCoverToPhoto(list,recordOrActionDesrcTypeBean.busRecord.fileType);
                    PhotoUtils.startPreviewPhotos(GrowDescActivity.this,photoList,position);
                }
            }
        });
        rcv_pic.setAdapter(picVerticalRecycleAdapter);
        rcv_comment.setLayoutManager(new LinearLayoutManager(this));
        // Same guard as for the picture list: the divider is added only when the list has no
        // decoration.
        if(rcv_comment.getItemDecorationCount()==0){
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(rcv_comment.getContext())
                    .setOrientation(1)
                    .setDividerResId(R.drawable.shape_00000000_05dp)
                    .setDrawStartDivider(false)
                    .setDrawEndDivider(false)
                    .create();
            rcv_comment.addItemDecoration(dividerItemDecoration);
        }
        commentChildRecycleAdapter=new CommentChildRecycleAdapter(R.layout.item_comment_layout);
        commentChildRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                if(recordOrActionDesrcTypeBean!=null){
                    // The tapped comment is read from the adapter's own data, which is filled
                    // either from the record's list or from the comment list the server returned.
                    CommentResBean commentResBean=commentChildRecycleAdapter.getData().get(position);
                    //删除评论
                    if(commentResBean!=null&&TextUtils.equals(commentResBean.inUser, CacheQueryUtils.getUserId(view.getContext()))){
                        // The dialog is offered only for comments whose inUser equals the cached
                        // user id. Option 0 copies the text and option 1 deletes the comment.
                        DialogUtils.showDeleteAndCopyDialog(view, "", new DialogChooseItemCallBack() {
                            @Override
                            public void chooseItem(Object o, int index) {
                                //copy
                                if(index==0){
                                    SystemUtils.copyToClipboard(view.getContext(),commentResBean.content);
                                }
                                //删除
                                else if(index==1){
                                    // Action "2" with an empty content string and the comment's id
                                    // deletes that comment from the record.
                                    ParkApi.comment("2","",commentResBean.id,recordOrActionDesrcTypeBean.busRecord.id,commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {
                                        @Override
                                        public void onFail(String message, BaseResBean<CommentResBean> t) {
                                            ToastUtils.showToast(view.getContext(),message);
                                        }

                                        @Override
                                        public void onSuccess(BaseResBean<CommentResBean> t) {
                                            // Takes the adapter's current data as the list to
                                            // edit.
                                            List<CommentResBean> shown=commentChildRecycleAdapter.getData();
                                            // Removes the entry by id, then refills. If the list
                                            // is now empty, fillCommnet hides the comment section.
                                            KinderGartenUtils.removeComment(commentResBean.id,shown);
                                            fillCommnet(shown);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                }
                            }
                        });
                        return;
                    }
                    // Reached for another user's comment, or a null entry. The tapped comment
                    // becomes the reply target the key listener sends with the next post.
                    GrowDescActivity.this.commentResBean=commentResBean;
                    rllt_comment.setVisibility(View.VISIBLE);
                    // The bar was just made visible, so the ternary always takes its first branch.
                    // It scrolls the page down 60 dp, which is 180 px at density 3.
                    scroll_view.scrollTo(0,rllt_comment.getVisibility()==View.VISIBLE?scroll_view.getScrollY()+ScreenUtils.dpToPx(GrowDescActivity.this,60):scroll_view.getScrollY()-ScreenUtils.dpToPx(GrowDescActivity.this,60));
                    // The hint names the user being replied to, or falls back to the generic
                    // comment hint when the entry is null.
                    et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(GrowDescActivity.this).getString2(R.string.text_comment_hint));
                    // After 200 ms, clears any old text, focuses the field and opens the soft
                    // keyboard, once the bar just made visible has had a chance to lay out.
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_comment.setText("");
                            et_comment.setFocusableInTouchMode(true);
                            et_comment.requestFocus();
                            InputMethodManager imm=(InputMethodManager)et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_comment,0);
                        }
                    },200);
                    return;
                }
            }
        });
        rcv_comment.setAdapter(commentChildRecycleAdapter);
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                // Only the key-down of Enter sends. Key-up and every other key fall through to the
                // final return false.
                if(i==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
                    KeyBoardUtil.closeKeybord(GrowDescActivity.this);
                    String content=et_comment.getText().toString();
                    // An empty field, or a record that never loaded, aborts with a toast and
                    // leaves the bar open.
                    if(TextUtils.isEmpty(content)|| recordOrActionDesrcTypeBean==null){
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                        return false;
                    }
                    // The bar is hidden before the request, so the ternary below always takes its
                    // second branch and scrolls back up 60 dp.
                    rllt_comment.setVisibility(View.GONE);
                    scroll_view.scrollTo(0,rllt_comment.getVisibility()==View.VISIBLE?scroll_view.getScrollY()+ScreenUtils.dpToPx(GrowDescActivity.this,60):scroll_view.getScrollY()-ScreenUtils.dpToPx(GrowDescActivity.this,60));
                    // Action "1" posts new text. commentResBean is the reply target, null
                    // for a top-level comment.
                    ParkApi.comment("1",content,"",recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {
                        @Override
                        public void onFinish() {
                            DialogUtils.dissmisProgressDialog();
                        }

                        @Override
                        public void onFail(String message, BaseResBean<CommentResBean> t) {
                            ToastUtils.showToast(view.getContext(),message);
                        }

                        @Override
                        public void onSuccess(BaseResBean<CommentResBean> t) {
                            // Tells other screens the record changed. This is the same flag
                            // reciverMesssage reloads on.
                            KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS",null);
                            et_comment.setText("");
                            // t.data is the server's copy of the new comment. It is merged into
                            // the record's list and shown.
                            updateRecordAdapter(t.data);
                        }
                    });
                }
                // Returning false leaves every key event unconsumed, so the EditText's own key
                // handling still runs.
                return false;
            }
        });
        requestDesrcData(busId);
    }


    private void updateRecordAdapter(CommentResBean commentResBean) {
        // Builds a list entry from the server's new comment and the record id.
        CommentResBean commentModelBean= KinderGartenUtils.assembeComment(GrowDescActivity.this,recordOrActionDesrcTypeBean.busRecord.id,commentResBean);
        // A record that had no comments arrives with a null list, so one is created before
        // appending.
        if (recordOrActionDesrcTypeBean.comments == null) {
            recordOrActionDesrcTypeBean.comments = new ArrayList<>();
        }
        recordOrActionDesrcTypeBean.comments.add(commentModelBean);
        // From here the adapter shows the record's own comments list, not the list commentList
        // returned.
        fillCommnet(recordOrActionDesrcTypeBean.comments);
    }

    @OnClick({
            R.id.tv_comment,
            R.id.iv_back,R.id.tv_appraise,R.id.rllt_comment
            ,R.id.iv_menu,R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // The cast assumes rcv_pic sits in a ConstraintLayout. Wrap content undoes the 200
                // dp clamp initPic may have set, and the more button hides for good.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rcv_pic.setLayoutParams(marginLayoutParams);
                iv_more.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                if(recordOrActionDesrcTypeBean!=null){
                    // Opened from the menu icon, which initOther shows only to the record's
                    // creator. Option 0 edits and option 1 deletes.
                    DialogUtils.showDeleteAndCopyTwoDialog(view, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int index) {
                            //修改
                            if(index==0){
                                // The editor is chosen by busRecord.code, so each record type
                                // opens its own add screen in edit mode.
                                Intent intent=new Intent();
                                if(recordOrActionDesrcTypeBean.busRecord!=null){
                                    //成长记录
                                    if(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.code, "BUS001")){
                                        intent.setClass(view.getContext(),AddGrowthRecordActivity.class);
                                    }
                                    //大事记
                                    else if(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.code, "BUS002")){
                                        intent.setClass(view.getContext(),AddBigMonmentActivity.class);
                                    }
                                    else if(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.code, "BUS006")){
                                        intent.setClass(view.getContext(),AddHomeRecordActivity.class);
                                    }
                                }
                                // The whole loaded record is handed to the editor under this key.
                                // Saving there broadcasts the flag that reloads this screen.
                                intent.putExtra("RecordOrActionDesrcTypeBean",recordOrActionDesrcTypeBean);
                                view.getContext().startActivity(intent);
                            }
                            //删除
                            else if(index==1){
                                // Deletes by the loaded record's id. On success it broadcasts the
                                // change and closes this screen, since the record no longer
                                // exists.
                                ParkApi.deleteRecord(recordOrActionDesrcTypeBean.busRecord.id, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {
                                    @Override
                                    public void onSuccess(BaseResBean<String> t) {
                                        KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String message, BaseResBean<String> t) {
                                        ToastUtils.showToast(iv_menu.getContext(), message);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            }
                        }
                    });

                }
                break;
            case R.id.rllt_comment:
                // Tapping the bar's backdrop dismisses it. Visibility is GONE by the time of the
                // scroll, so the page moves back up 60 dp.
                KeyBoardUtil.closeKeybord(this);
                rllt_comment.setVisibility(View.GONE);
                scroll_view.scrollTo(0,rllt_comment.getVisibility()==View.VISIBLE?scroll_view.getScrollY()+ScreenUtils.dpToPx(GrowDescActivity.this,60):scroll_view.getScrollY()-ScreenUtils.dpToPx(GrowDescActivity.this,60));
                break;
            case R.id.tv_appraise:
                // Uses busId from the intent, while comments and deletes use the loaded
                // busRecord.id.
                appraise(busId);
                break;
            case R.id.tv_comment:
                // Clearing the reply target makes the next sent comment a top-level comment
                // on the record, not a reply to the comment picked before.
                GrowDescActivity.this.commentResBean=null;
                // Opens the input bar with the same scroll, hint and delayed focus steps as
                // replying to a comment. With no reply target, the hint is the generic one.
                rllt_comment.setVisibility(View.VISIBLE);
                scroll_view.scrollTo(0,rllt_comment.getVisibility()==View.VISIBLE?scroll_view.getScrollY()+ScreenUtils.dpToPx(GrowDescActivity.this,60):scroll_view.getScrollY()-ScreenUtils.dpToPx(GrowDescActivity.this,60));
                et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(GrowDescActivity.this).getString2(R.string.text_comment_hint));
                et_comment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et_comment.setText("");
                        et_comment.setFocusableInTouchMode(true);
                        et_comment.requestFocus();
                        InputMethodManager imm=(InputMethodManager)et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_comment,0);
                    }
                },200);
                break;
        }
    }

    private void appraise(String id) {
        // Without a loaded record there is no thumbups list to update, so no request is sent.
        if (recordOrActionDesrcTypeBean == null) {
            return;
        }
        // The same call both likes and unlikes. Only the local state decides which icon and list
        // change to apply on success.
        ParkApi.appraise(id, new CustomObserver<BaseResBean<String>>(this) {

            @Override
            public void onFail(String message, BaseResBean<String> t) {
                ToastUtils.showToast(GrowDescActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<String> t) {
                // isAppraise still holds the state from before the call, so true means the like
                // was just removed.
                if (isAppraise) {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                    // Removes the current user from thumbups in place, so the text rebuilt below
                    // reflects the change.
                    KinderGartenUtils.removeCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                } else {
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                    KinderGartenUtils.addCurrAppraise(tv_appraise.getContext(), recordOrActionDesrcTypeBean.thumbups);
                }
                // Flipped only after the icon and the list are updated, so all three agree.
                isAppraise = !isAppraise;
                // For example, with one entry for the current user, unliking empties the list.
                // When the text built from it is empty, the like row hides.
                String appraises=KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups);
                if(!TextUtils.isEmpty(appraises)){
                    llt_appraise.setVisibility(View.VISIBLE);
                    tv_appraise_desrc.setText(appraises+"已点赞");
                }else{
                    llt_appraise.setVisibility(View.GONE);
                }
                // Broadcast so other screens showing this record refresh their like state.
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void requestDesrcData(String id) {
        ParkApi.getDesrc(id, new CustomObserver<BaseResBean<RecordOrActionDesrcTypeBean>>(GrowDescActivity.this) {
            @Override
            public void onFinish() {
                // Closes any progress dialog whether the request succeeds or fails.
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String message, BaseResBean<RecordOrActionDesrcTypeBean> t) {
                ToastUtils.showToast(GrowDescActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<RecordOrActionDesrcTypeBean> t) {
                // Stored before the three calls below, because each of them reads this field.
                recordOrActionDesrcTypeBean = t.data;
                initPic();
                initOther();
                // Comments are fetched by the loaded record's id only after the detail arrives, so
                // requestCommentData's null check passes.
                requestCommentData(recordOrActionDesrcTypeBean.busRecord.id);
            }
        });
    }

    private void requestCommentData(String showId) {
        // Comments need the record loaded, because fillCommnet also checks it before showing
        // anything.
        if(recordOrActionDesrcTypeBean==null){
            return;
        }
        ParkApi.commentList(showId, new CustomObserver<BaseResBean<List<CommentResBean>>>(GrowDescActivity.this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String message, BaseResBean<List<CommentResBean>> t) {
                ToastUtils.showToast(GrowDescActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<List<CommentResBean>> t) {
                // Replaces whatever the adapter showed, including a list built by
                // updateRecordAdapter.
                fillCommnet(t.data);
            }
        });
    }

    /**
     * Visibility depends on the list passed in being non-empty.
     */
    private void fillCommnet(List<CommentResBean> commentData) {
        // A null adapter or record, a null list or an empty list all hide the section without
        // touching the adapter.
        if(commentChildRecycleAdapter!=null&&recordOrActionDesrcTypeBean!=null&&
                commentData!=null&&commentData.size()>0){
            llt_comment.setVisibility(View.VISIBLE);
            // setNewInstance hands the list to the adapter, and the explicit notify redraws all
            // rows.
            commentChildRecycleAdapter.setNewInstance(commentData);
            commentChildRecycleAdapter.notifyDataSetChanged();
        }
        else{
            llt_comment.setVisibility(View.GONE);
        }
    }

    private void initOther() {
        if (recordOrActionDesrcTypeBean != null) {

            if(recordOrActionDesrcTypeBean.busRecord!=null){
                if(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.code, "BUS001")){
                    // Only BUS001 and BUS002 get a title here. Other codes keep the layout's title
                    // text.
                    tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_growth_record)+"详情");
                }else if(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.code, "BUS002")){
                    tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_bigcomment_record)+"详情");
                }
                // Only the record's creator keeps the menu that onCreate made visible. Everyone
                // else has it hidden.
                if(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.createUser,CacheQueryUtils.getUserId(iv_menu.getContext()))){
                    iv_menu.setVisibility(View.VISIBLE);
                }else{
                    iv_menu.setVisibility(View.GONE);
                }
                // Shows 今天 when updateTime falls on today, and otherwise the date reformatted as
                // yyyy-MM-dd.
                tv_date.setText(DateUtils.IsToday(recordOrActionDesrcTypeBean.busRecord.updateTime) ? "今天" : DateUtils.dateCoverStr(DateUtils.getDate(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd"), "yyyy-MM-dd"));
                tv_week.setText(DateUtils.getWeekStr(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss"));
                tv_title_name.setText(recordOrActionDesrcTypeBean.busRecord.content);
                // Joins the nickname and the update time, reformatted to MM-dd HH:mm, with a
                // comma.
                tv_autor_time.setText(recordOrActionDesrcTypeBean.nickName + "," + DateUtils.dateStyleCover(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
            }
            List<AppraiseBean> appraiseList=recordOrActionDesrcTypeBean.thumbups;
            if(appraiseList!=null&&appraiseList.size()>0){
                llt_appraise.setVisibility(View.VISIBLE);
                tv_appraise_desrc.setText(KinderGartenUtils.assembeAppraise(recordOrActionDesrcTypeBean.thumbups)+"已点赞");
                // Whether the current user appears in thumbups decides both isAppraise and which
                // icon is shown.
                isAppraise= KinderGartenUtils.currIsAppraise(this, recordOrActionDesrcTypeBean.thumbups);
                if(isAppraise){
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                }else{
                    tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                }
            }
            else{
                // With no likes the current user cannot have liked, so the state, icon and row are
                // all reset.
                isAppraise=false;
                tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                llt_appraise.setVisibility(View.GONE);
            }
            try{
                String impName;
                // When isCheckFirst is "0", the tag text is impName prefixed with 第一次. Otherwise
                // impName is used as it is.
                if(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.isCheckFirst,"0")){
                    impName="第一次"+recordOrActionDesrcTypeBean.impName;
                }else{
                    impName=recordOrActionDesrcTypeBean.impName;
                }
                List<String> flowList=new ArrayList<>();
                // An empty name leaves the list empty, and the tag row then hides.
                if(!TextUtils.isEmpty(impName)){
                    flowList.add(impName);
                }
                FlowLayoutAdapter flowLayoutAdapter=new FlowLayoutAdapter(flowList);
                fl_layour.setAdapter(flowLayoutAdapter);
                if(flowList.size()>0){
                    fl_layour.setVisibility(View.VISIBLE);
                }else{
                    fl_layour.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // Any exception here, such as busRecord being null when it is read above, hides
                // the tag row instead of ending the load.
                fl_layour.setVisibility(View.GONE);
            }
        }
    }

    private void initPic() {
        // A missing adapter, record or busRecord, or an empty enclosure_path, hides both the grid
        // and the more button.
        if (picVerticalRecycleAdapter != null && recordOrActionDesrcTypeBean != null && recordOrActionDesrcTypeBean.busRecord != null && !TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
            Gson gson = new Gson();
            // enclosure_path holds a JSON array of file entries. Gson parses it into FileReqBean
            // objects.
            List<FileReqBean> fileModelBeans = gson.fromJson(recordOrActionDesrcTypeBean.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
            }.getType());
            picVerticalRecycleAdapter.setNewInstance(fileModelBeans);
            rcv_pic.setVisibility(View.VISIBLE);
            // The adapter gets 1 for the fileType "video" and 0 for anything else.
            picVerticalRecycleAdapter.setFileType(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.fileType, "video") == true ? 1 : 0);
            // The count is the parsed list's size, or 0 when Gson returned null or an empty list.
            picVerticalRecycleAdapter.setCount((fileModelBeans != null && fileModelBeans.size() > 0) ? fileModelBeans.size() : 0);
            picVerticalRecycleAdapter.notifyDataSetChanged();
        }else{
            iv_more.setVisibility(View.GONE);
            rcv_pic.setVisibility(View.GONE);
        }
        // Collapse the picture list to a fixed height with a "more" button when it is taller than the screen
        rcv_pic.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs after 200 ms, once rows are laid out. For example, with a 2000 px
                // screen at density 3, the threshold is 2000 − 300 = 1700 px, so an 1800 px grid
                // is clamped to 600 px.
                if (rcv_pic.computeVerticalScrollRange() > (ScreenUtils.getScreenHeight(GrowDescActivity.this) - ScreenUtils.dpToPx(GrowDescActivity.this, 100))) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                    marginLayoutParams.height = ScreenUtils.dpToPx(GrowDescActivity.this, 200);
                    rcv_pic.setLayoutParams(marginLayoutParams);
                    iv_more.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) rcv_pic.getLayoutParams();
                    marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rcv_pic.setLayoutParams(marginLayoutParams);
                    // The uncapped height takes effect on the next layout, and this notify forces
                    // the rows to bind again.
                    rcv_pic.getAdapter().notifyDataSetChanged();
                    iv_more.setVisibility(View.GONE);
                }
            }
        }, 200);
    }

}
