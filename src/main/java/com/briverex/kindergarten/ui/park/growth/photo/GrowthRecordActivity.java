/*
 * Shows a kindergarten growth-record feed whose flow depends on the cached login role. For parents
 * it fetches the user's students, takes the first one and requests its records; for teachers it
 * fetches classes, takes the first, fetches that class's students into a chip strip and requests
 * class-wide records. Chip taps, the chooser dialogs, pull-to-refresh and load-more all end in
 * requestRecord, whose result fillRecycleView either puts in place of the list or merges into it
 * while tracking page. A comment tap from the list stores its target in static fields, and the
 * Enter key then posts the comment and appends the reply locally.
 */
package com.briverex.kindergarten.ui.park.growth.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.PubDataEntry;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridSpaceItemDecoration;
import com.briverex.kindergarten.inter.CommentPositionListener;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.HorizontalRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.VerticalRecycleOneAdapter;
import com.briverex.kindergarten.ui.park.growth.album.CouldAlbumActivity;
import com.briverex.kindergarten.ui.park.growth.batch.BatchUploadActivity;
import com.briverex.kindergarten.ui.park.growth.home.AddHomeRecordActivity;
import com.briverex.kindergarten.ui.park.growth.home.HomeRecordActivity;
import com.briverex.kindergarten.ui.park.growth.moment.AddBigMonmentActivity;
import com.briverex.kindergarten.ui.park.growth.moment.BigMomentActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KeyBoardUtil;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;
import com.briverex.kindergarten.view.CustomDialog;
import com.briverex.kindergarten.view.MScrollView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import app.system.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;

import com.huantansheng.easyphotos.callback.SelectCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录
 */
public class GrowthRecordActivity extends KinderGartenActivity {


    /**
     * These view fields are used straight after super.onCreate, so they must already reference
     * their views by the time it returns.
     */
    ConstraintLayout cllt_head;
    /**
     * Starts fully transparent in onCreate and fades in as the scroll view moves down.
     */
    ConstraintLayout rcllt_title_three;  //三级标题
    ImageView iv_menu;
    ImageView iv_back;
    TextView tv_title;
    /**
     * Shows the class name for teachers or the child's name for parents, and tapping it opens the
     * matching chooser dialog.
     */
    TextView tv_class_childern_name;
    RecyclerView rcv_children_name;
    RecyclerView rcv_context;


    /**
     * 评论信息
     */
    static RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;

    /**
     * Set together with recordOrActionDesrcTypeBean when the list adapter reports a comment tap
     * (type 2); it is sent as the comment being replied to and may be null for a top-level
     * comment. Both fields are static, so every instance of this activity shares them.
     */
    static CommentResBean commentResBean;

    HorizontalRecycleAdapter horizontalRecycleAdapter;

    VerticalRecycleOneAdapter verticalRecycleOneAdapter;

    /**
     * Visible only while the scroll offset is more than 100dp; tapping it jumps back to the top.
     */
    ImageView iv_scroll_top;

    SmartRefreshLayout srf_refresh;
    EditText et_comment;
    /**
     * Comment input bar, made visible by a comment request and hidden again once the comment is
     * sent or the bar itself is tapped.
     */
    RelativeLayout rllt_comment;

    MScrollView scroll_view;

    /**
     * Filled only by the teacher flow; the class chooser opens only when it holds more than one
     * class.
     */
    List<ClassInfoBean> classInfoBeanList;
    /**
     * Assigned only in the teacher flow (first class on load, or the class picked in the chooser);
     * for parents it stays null, so record requests send an empty class id.
     */
    ClassInfoBean currClassInfoBean;

    /**
     * The reference is replaced by each successful student fetch; the media picker callbacks copy
     * it with addAll, so they need a successful fetch to have happened first.
     */
    List<StudentInfoBean> studentInfoBeanList;
    /**
     * A null value or the sentinel id "-1" means no single student is selected, and requests then
     * filter by class instead.
     */
    StudentInfoBean currStudentInfoBean;

    /**
     * Sentinel "all" chip with id "-1"; it leads every strip built in updateStudentList, and any
     * path that selects it sends an empty student id.
     */
    StudentInfoBean studentInfoBeanAll = new StudentInfoBean("全部", "-1");
    /**
     * Sentinel "···" chip with id "-2"; it is appended only when there are more than three
     * students and the strip is collapsed, and tapping it opens the popup with the students that
     * are not on the strip.
     */
    StudentInfoBean studentInfoBeanPoint = new StudentInfoBean("···", "-2");

    /**
     * Selection shared by reference with the chip adapter and the popup utilities; the tap
     * handling here leaves it holding either the all chip or exactly one student.
     */
    List<StudentInfoBean> studentInfoBeanListSelect = new ArrayList<>();

    ImageView iv_user_pic;
    TextView tv_num_age_content;
    /**
     * Read from the login cache; when it is null, initUserInfo loads nothing and the screen stays
     * empty.
     */
    LoginResBean.UserBean userBean;

    /**
     * Last page that actually returned records. Load-more asks for page + 1, and fillRecycleView
     * advances it only when that page has data. Example: after pages 1 and 2 load, page is 2; if
     * page 3 comes back empty, page stays 2 and the next load-more asks for 3 again.
     */
    int page = 1;

    /**
     * Icons looked up by menu position in MenuGridRecycleAdapter, so their order must match the
     * addData calls in showMenuDialog; the five entries cover the four shared items plus the
     * teacher-only batch upload.
     */
    final int[] drawableId = new int[]{R.mipmap.ic_photo_video_icon,
            R.mipmap.ic_camera_icon,
            R.mipmap.ic_big_comment_icon,
            R.mipmap.ic_familt_record_icon,
            R.mipmap.ic_pic_upload_icon
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_growthrecord;
    }

    /**
     * Wires the scroll, refresh, and comment listeners and builds both adapters before
     * initUserInfo starts loading, because the load callbacks fill those adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rcllt_title_three.setAlpha(0.0f);
        iv_menu.setImageResource(R.mipmap.ic_add_record_icon);
        //滑动改变标题样式
        scroll_view.setScrollViewListener(new MScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MScrollView scrollView, int x, int y, int oldx, int oldy) {
                try {
                    // Fraction of a 185dp scroll range. Example: if 185dp is 555px, a scroll of y
                    // = 111 gives 0.2; anything past 555px is clamped to 1 below.
                    float alpha = (float) y / (float) ScreenUtils.dpToPx(GrowthRecordActivity.this, 185);
                    // Both branches apply the same status-bar call; the only difference is the
                    // clamp to 1.0 in the second.
                    if (alpha < 1f) {
                        ImmersionBar.with(GrowthRecordActivity.this).transparentStatusBar().init();
                    } else {
                        ImmersionBar.with(GrowthRecordActivity.this).transparentStatusBar().init();
                        alpha = 1.0f;
                    }
                    // The back arrow stays white while the header is nearly transparent (alpha
                    // below 0.2) and turns black once the title bar shows.
                    if (alpha < 0.2) {
                        iv_back.setColorFilter(Color.WHITE);
                    } else {
                        iv_back.setColorFilter(Color.BLACK);
                    }
                    rcllt_title_three.setAlpha(alpha);

                    // The scroll-to-top button appears only after more than 100dp of scrolling.
                    if (y > ScreenUtils.dpToPx(GrowthRecordActivity.this, 100)) {
                        iv_scroll_top.setVisibility(View.VISIBLE);

                    } else {
                        iv_scroll_top.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }

            }
        });


        //初始化横向adapter
        initHorizontalRecycle();
        //初始化纵向adapter
        initVerticalRecycle();
        srf_refresh.setEnableLoadMore(true);
        // Pull-to-refresh reloads page 1; load-more asks for the page after the last one that
        // returned data.
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新操作放在这里
                refreshData(1);

            }
        });

        //初始化评论
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-down sends; returning false lets the key event continue to the
                // default handling in every case.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeyBoardUtil.closeKeybord(GrowthRecordActivity.this);
                    String content = et_comment.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        rllt_comment.setVisibility(View.GONE);
                        // The comment bar is hidden on the previous line, so the condition takes
                        // its second branch and the view scrolls back up by 120dp.
                        scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(GrowthRecordActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(GrowthRecordActivity.this, 120));
                        // Uses the record stored by the adapter's comment callback, so a comment
                        // request from the list must come before sending; commentResBean names the
                        // comment being replied to.
                        ParkApi.comment("1",
                                content,
                                "",
                                recordOrActionDesrcTypeBean.busRecord.id,
                                commentResBean,
                                new CustomObserver<BaseResBean<CommentResBean>>(v.getContext()) {
                                    @Override
                                    public void onFinish() {
                                        DialogUtils.dissmisProgressDialog();
                                    }

                                    @Override
                                    public void onFail(String message, BaseResBean<CommentResBean> resBean) {

                                        ToastUtils.showToast(v.getContext(), message);
                                    }

                                    @Override
                                    public void onSuccess(final BaseResBean<CommentResBean> resBean) {
                                        // On success the input is cleared and the returned comment
                                        // is appended to the local list instead of reloading the
                                        // feed.
                                        et_comment.setText("");
                                        updateRecordAdapter(resBean.data);
                                    }
                                });
                    } else {
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                    }
                }
                return false;
            }
        });
        initUserInfo();

    }

    //获取用户信息并且初始化
    private void initUserInfo() {
        // The progress dialog shown below stays up until a request chain ends in a failure, an
        // empty result, or requestRecord's onFinish.
        userBean = CacheQueryUtils.getUserInfo(GrowthRecordActivity.this, "USER_LOGIN_INFO");
        if (userBean != null) {
            //展示进度加载框
            DialogUtils.showProgressDialog(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_five));
            //是家长的话，直接请求所有学生，并且选取第一个人
            if (TextUtils.equals(KinderGartenUtils.getRoleType(GrowthRecordActivity.this), "家长")) {
                // An empty department id asks for all students linked to the parent, and the first
                // of them is then selected.
                requestStudentToUser("");
            } else {
                //老师
                getClassInfoForTeacher();
            }
        }

    }


    /**
     * Dispatches taps by view id; the album, significant-moment and live-record shortcuts all pass
     * the current class and student, either of which can be null.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                if (scroll_view != null) {
                    scroll_view.scrollTo(0, 0);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
            // The toolbar menu icon and the in-page growth menu button open the same bottom menu.
            case R.id.iv_growth_menu:
                showMenuDialog(view);
                break;
            case R.id.rllt_comment:
                KeyBoardUtil.closeKeybord(GrowthRecordActivity.this);
                rllt_comment.setVisibility(View.GONE);
                // The bar is already hidden here, so this scrolls up 120dp, undoing the two 60dp
                // steps taken when the bar was opened.
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(GrowthRecordActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(GrowthRecordActivity.this, 120));
                break;
            //选择班级
            case R.id.tv_class_childern_name:
                // Parents choose a child from any non-empty list; teachers get the class chooser
                // only when they have more than one class.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(GrowthRecordActivity.this), "家长")) {
                    //家长
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        DialogUtils.showParentChildDialog(view, studentInfoBeanList, "", new DialogChooseItemCallBack() {
                            @Override
                            public void chooseItem(Object o, int position) {
                                currStudentInfoBean = (StudentInfoBean) o;
                                tv_class_childern_name.setText(currStudentInfoBean.name);
                                DialogUtils.showProgressDialog(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_five));
                                // The chosen child's id is sent unless it is the "-1" sentinel;
                                // for parents the class id is empty because currClassInfoBean
                                // stays null.
                                requestRecord(1, currStudentInfoBean != null ? (TextUtils.equals(currStudentInfoBean.id, "-1") ? "" : currStudentInfoBean.id) : "", currClassInfoBean != null ? currClassInfoBean.id : "");
                            }
                        });

                    }
                } else {
                    //老师
                    if (classInfoBeanList != null && classInfoBeanList.size() > 1) {
                        DialogUtils.showClassChooseDialog(view, classInfoBeanList, "", new DialogChooseItemCallBack() {
                            @Override
                            public void chooseItem(Object o, int position) {
                                currClassInfoBean = (ClassInfoBean) o;
                                tv_class_childern_name.setText(currClassInfoBean.name);
                                DialogUtils.showProgressDialog(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_five));
                                // Switching class reloads that class's students, and that callback
                                // then requests the class-wide records.
                                requestStudentToUser(currClassInfoBean != null ? currClassInfoBean.id : "");
                            }
                        });

                    }
                }

                break;

            case R.id.tv_could_Album:
                List<StudentInfoBean> studentInfoBeans = new ArrayList<>();
                if (studentInfoBeanList != null) studentInfoBeans.addAll(studentInfoBeanList);

                Bundle dateBundle = new Bundle();
                dateBundle.putSerializable("CLASS", currClassInfoBean);
                dateBundle.putSerializable("STUDENT", currStudentInfoBean);

                start(GrowthRecordActivity.this, CouldAlbumActivity.class, dateBundle);

                break;
            case R.id.tv_significant_instant://重大时刻
            {
                List<StudentInfoBean> studentInfoBeans1 = new ArrayList<>();
                if (studentInfoBeanList != null) studentInfoBeans1.addAll(studentInfoBeanList);

                Bundle dateBundle1 = new Bundle();
                dateBundle1.putSerializable("CLASS", currClassInfoBean);
                dateBundle1.putSerializable("STUDENT", currStudentInfoBean);

                start(GrowthRecordActivity.this, BigMomentActivity.class, dateBundle1);
            }
            break;
            case R.id.tv_live_record://live_record
            {
                List<StudentInfoBean> studentInfoBeans2 = new ArrayList<>();
                if (studentInfoBeanList != null) studentInfoBeans2.addAll(studentInfoBeanList);

                Bundle dateBundle2 = new Bundle();
                dateBundle2.putSerializable("CLASS", currClassInfoBean);
                dateBundle2.putSerializable("STUDENT", currStudentInfoBean);

                start(GrowthRecordActivity.this, HomeRecordActivity.class, dateBundle2);
            }
            break;
        }
    }


    //显示弹窗菜单
    private void showMenuDialog(View view) {
        try {
            // Builds a bottom-anchored menu dialog as wide as the screen, using the layout that
            // holds the type grid and the cancel button.
            CustomDialog mLoadingDialog = new CustomDialog.Builder(view.getContext()).setCancelable(false).setCanceledOnTouchOutside(true).setContentView(R.layout.layout_record_type_dialog).setGravity(Gravity.BOTTOM).setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext()))).setHeight(272).create();
            //选择弹框
            RecyclerView rcv = (RecyclerView) mLoadingDialog.getViewById(R.id.rcv_type);
            // Four columns, so the teacher-only fifth item wraps onto a second row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(rcv.getContext(), 4);
            rcv.setLayoutManager(gridLayoutManager);
            //添加空间间距
            int itemDecorationCount = rcv.getItemDecorationCount();
            if (itemDecorationCount == 0) {
                rcv.addItemDecoration(new GridSpaceItemDecoration(this, 4, 10, false));
            }

            // The order of the items added here fixes the positions tested in the click handler
            // and the icon chosen from drawableId.
            MenuGridRecycleAdapter menuGridRecycleAdapter = new MenuGridRecycleAdapter(R.layout.item_record_type_layout);
            menuGridRecycleAdapter.addData(ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_photo_video));
            menuGridRecycleAdapter.addData(ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_camera));
            menuGridRecycleAdapter.addData(ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_bigcomment_record));
            menuGridRecycleAdapter.addData(ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_live_record));
            // Only non-parents get the batch-upload item, so position 4 can only be clicked by
            // teachers.
            if (!TextUtils.equals(KinderGartenUtils.getRoleType(view.getContext()), "家长")) {
                //教师添加一个批量上传
                menuGridRecycleAdapter.addData(ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_upload_record));
            }
            menuGridRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The menu is dismissed before any picker or screen launches.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (position == 0) {
                        //图片视频
                        PhotoUtils.open(GrowthRecordActivity.this, 2, new ArrayList<>(), "", new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginalImage) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("PHOTOS", photos);
                                List<StudentInfoBean> studentInfoBeans = new ArrayList<>();
                                studentInfoBeans.addAll(studentInfoBeanList);
                                bundle.putSerializable("STUDENTS", (Serializable) studentInfoBeans);
                                bundle.putSerializable("CLASS", currClassInfoBean);
                                bundle.putSerializable("STUDENT", currStudentInfoBean);
                                start(GrowthRecordActivity.this, AddGrowthRecordActivity.class, bundle);
                            }
                        });
                    } else if (position == 1) {
                        //拍摄
                        PhotoUtils.open(GrowthRecordActivity.this, 1, new ArrayList<>(), "", new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginalImage) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("PHOTOS", photos);
                                bundle.putSerializable("CLASS", currClassInfoBean);
                                bundle.putSerializable("STUDENT", currStudentInfoBean);
                                start(GrowthRecordActivity.this, AddGrowthRecordActivity.class, bundle);
                            }
                        });
                    } else if (position == 2) {
                        //重大时刻
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CLASS", currClassInfoBean);
                        bundle.putSerializable("STUDENT", currStudentInfoBean);
                        start(GrowthRecordActivity.this, AddBigMonmentActivity.class, bundle);
                    } else if (position == 3) {
                        //生活
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CLASS", currClassInfoBean);
                        bundle.putSerializable("STUDENT", currStudentInfoBean);
                        start(GrowthRecordActivity.this, AddHomeRecordActivity.class, bundle);
                    } else if (position == 4) {
                        //批量上传
                        start(GrowthRecordActivity.this, BatchUploadActivity.class, null);
                    }
                }
            });
            rcv.setAdapter(menuGridRecycleAdapter);

            // The cancel button closes the menu without launching anything.
            mLoadingDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
            });
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Binds each menu label with a top icon taken from drawableId by adapter position, so the
     * adapter can hold at most as many items as drawableId has entries.
     */
    public class MenuGridRecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MenuGridRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_record_item);
            textView.setText(item);

            Drawable drawable = ResourceHelper.getInstance(getContext()).getDrawable2(drawableId[helper.getAdapterPosition()]);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Builds the horizontal student chip strip and decides what a tap does from the chip's id:
     * "-1" for all, "-2" for more, or a real student.
     */
    private void initHorizontalRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_children_name.setLayoutManager(linearLayoutManager);
        horizontalRecycleAdapter = new HorizontalRecycleAdapter(R.layout.item_growth_horizontal_layout);
        horizontalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StudentInfoBean studentInfoBean = horizontalRecycleAdapter.getData().get(position);
                // The all chip resets the selection to itself, clears the current student and
                // reloads page 1 for the whole class.
                if (TextUtils.equals(studentInfoBean.id, "-1")) {
                    studentInfoBeanListSelect.clear();
                    studentInfoBeanListSelect.add(studentInfoBeanAll);
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);
                    currStudentInfoBean = null;
                    DialogUtils.showProgressDialog(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_five));
                    requestRecord(1, "", currClassInfoBean != null ? currClassInfoBean.id : "");
                } else if (TextUtils.equals(studentInfoBean.id, "-2")) {
                    // Expands the strip first (the ··· chip is dropped), then builds the popup
                    // list from studentInfoBeanList minus every chip now on the strip; remove
                    // relies on StudentInfoBean equality.
                    updateStudentList(true, false);
                    List<StudentInfoBean> studentInfoBeans = horizontalRecycleAdapter.getData();
                    List<StudentInfoBean> beans = new ArrayList<>();
                    beans.addAll(studentInfoBeanList);
                    if (studentInfoBeans != null) {
                        for (StudentInfoBean bean : studentInfoBeans) {
                            beans.remove(bean);
                        }
                    }
                    PopuWindowUtils.showChildQueryDialogGrowth(rcv_children_name, studentInfoBeanListSelect, beans, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int position) {
                            // The popup reports 9999 or -9999 as special positions: the first
                            // removes the all chip from the selection, the second puts it back
                            // when the selection has become empty.
                            if (position == 9999) {
                                studentInfoBeanListSelect.remove(studentInfoBeanAll);

                            } else if (position == -9999) {
                                //说明全部选项被取消了，需要做处理,需要自动选中全部
                                if (studentInfoBeanListSelect.size() == 0) {
                                    studentInfoBeanListSelect.add(studentInfoBeanAll);
                                }
                            }
                            // Redraws the chip selection and rebuilds the expanded strip after
                            // each popup choice.
                            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                            horizontalRecycleAdapter.notifyDataSetChanged();
                            updateStudentList(true, false);
                            //重新执行数据查询操作
                            DialogUtils.showProgressDialog(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_five));
                            // The first selected entry becomes the current student; if that is the
                            // all chip, its "-1" id turns into an empty student id, so the request
                            // falls back to the class.
                            if (studentInfoBeanListSelect != null && studentInfoBeanListSelect.size() > 0) {
                                currStudentInfoBean = studentInfoBeanListSelect.get(0);
                            } else {
                                currStudentInfoBean = null;
                            }
                            requestRecord(1, currStudentInfoBean == null ? "" : (TextUtils.equals(currStudentInfoBean.id, "-1") ? "" : currStudentInfoBean.id), currClassInfoBean != null ? currClassInfoBean.id : "");
                        }
                    }, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // When the popup closes, the strip collapses back to the form with the
                            // ··· chip.
                            updateStudentList(false, false);

                        }
                    });

                } else {
                    // Any student tap first drops the all chip. Tapping the selected student again
                    // deselects it, and an empty selection falls back to all; tapping a different
                    // student replaces the whole selection with that one.
                    studentInfoBeanListSelect.remove(studentInfoBeanAll);
                    if (studentInfoBeanListSelect.contains(studentInfoBean)) {
                        studentInfoBeanListSelect.remove(studentInfoBean);
                        if (studentInfoBeanListSelect.size() == 0) {
                            studentInfoBeanListSelect.add(studentInfoBeanAll);
                        }
                    } else {
                        studentInfoBeanListSelect.clear();
                        //只能选中一个
                        studentInfoBeanListSelect.add(studentInfoBean);
                    }
                    // Keeps the popup utility's chosen state in step with this selection.
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);
                    //重新执行数据查询操作
                    DialogUtils.showProgressDialog(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_five));
                    if (studentInfoBeanListSelect != null && studentInfoBeanListSelect.size() > 0) {
                        currStudentInfoBean = studentInfoBeanListSelect.get(0);
                    } else {
                        currStudentInfoBean = null;
                    }
                    requestRecord(1, currStudentInfoBean == null ? "" : (TextUtils.equals(currStudentInfoBean.id, "-1") ? "" : currStudentInfoBean.id), currClassInfoBean != null ? currClassInfoBean.id : "");
                }
                // Runs after each of the three branches so the strip redraws the new selection.
                horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                horizontalRecycleAdapter.notifyDataSetChanged();
            }
        });
        rcv_children_name.setAdapter(horizontalRecycleAdapter);
    }


    //初始化纵向的recycleView
    private void initVerticalRecycle() {
        // Vertical record list inside the outer MScrollView, which shows the comment bar when the
        // adapter asks for it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rcv_context.setLayoutManager(linearLayoutManager);
        rcv_context.setHasFixedSize(true);
        // Nested scrolling is off so the outer MScrollView does the scrolling, and rcv_context
        // lays out all its items inside it.
        rcv_context.setNestedScrollingEnabled(false);
        // The adapter reports type 1 to remove a record from the local data and type 2 to start a
        // comment on a record, optionally in reply to a given comment.
        verticalRecycleOneAdapter = new VerticalRecycleOneAdapter(R.layout.item_growth_vertical_layout, new CommentPositionListener() {
            @Override
            public void recordMenuPosition(int type, int adapterPosition, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean1, CommentResBean commentResBean1) {
                if (type == 1) {
                    //删除
                    KinderGartenUtils.removeRecordData(verticalRecycleOneAdapter.getData(), recordOrActionDesrcTypeBean1);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    //评论
                    recordOrActionDesrcTypeBean = recordOrActionDesrcTypeBean1;
                    commentResBean = commentResBean1;
                    rllt_comment.setVisibility(View.VISIBLE);
                    // The bar was just made visible, so each of these two identical calls moves
                    // down 60dp, 120dp in total, which hiding the bar later reverses.
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(GrowthRecordActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(GrowthRecordActivity.this, 60));
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(GrowthRecordActivity.this, 60) : scroll_view.getScrollY() - ScreenUtils.dpToPx(GrowthRecordActivity.this, 60));
                    // Shows "reply" plus the user's name when replying to an existing comment,
                    // otherwise the default comment hint.
                    et_comment.setHint(commentResBean != null ? ("回复" + commentResBean1.userName) : ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_comment_hint));
                    // Focus and the soft keyboard wait 200ms, giving the newly visible bar time to
                    // be laid out before it takes focus.
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_comment.setText("");
                            et_comment.setFocusableInTouchMode(true); //获得焦点，焦点在EditText上
                            et_comment.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(et_comment, 0);
                        }
                    }, 200);
                }
            }
        });
        // The default empty layout is set here; fillRecycleView replaces its text with the no-data
        // message when a result is empty.
        verticalRecycleOneAdapter.setEmptyView(R.layout.pub_empty_view);
        rcv_context.setAdapter(verticalRecycleOneAdapter);
    }

    //刷新数据
    private void refreshData(int pageTemp) {
        // Parents send an empty class id and teachers send the current class; a null or "-1"
        // current student becomes an empty student id in both cases.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(GrowthRecordActivity.this), "家长")) {
            //家长角色重新拉取数据
            requestRecord(pageTemp, currStudentInfoBean == null ? "" : (TextUtils.equals(currStudentInfoBean.id, "-1") ? "" : currStudentInfoBean.id), "");
        } else {
            requestRecord(pageTemp, currStudentInfoBean == null ? "" : (TextUtils.equals(currStudentInfoBean.id, "-1") ? "" : currStudentInfoBean.id), currClassInfoBean != null ? currClassInfoBean.id : "");

        }
    }

    /**
     * Teacher entry point: the first returned class becomes current, and its students are then
     * loaded. onFinish does nothing, so the progress dialog stays up across the chained requests
     * until requestRecord ends.
     */
    private void getClassInfoForTeacher() {
        UserApi.getClassInfoForRole(new CustomObserver<BaseResBean<List<ClassInfoBean>>>(GrowthRecordActivity.this) {
            @Override
            public void onFail(String msg, BaseResBean<List<ClassInfoBean>> resBean) {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                ToastUtils.showToast(GrowthRecordActivity.this, msg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<ClassInfoBean>> resBean) {
                classInfoBeanList = resBean.data;
                // With no classes at all, the chain stops here: the refresh indicators end, a
                // failure toast shows and the dialog closes.
                if (classInfoBeanList != null && classInfoBeanList.size() > 0) {
                    currClassInfoBean = classInfoBeanList.get(0);
                    tv_title.setText(currClassInfoBean != null ? currClassInfoBean.name : "");
                    GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, R.mipmap.ic_class_head_icon, iv_user_pic);
                    tv_class_childern_name.setText(currClassInfoBean.name);
                    // The drop-down arrow appears only when there is more than one class to switch
                    // between, matching the chooser condition in onClick.
                    if (classInfoBeanList.size() > 1) {
                        //有数据
                        tv_class_childern_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(GrowthRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                    } else {
                        tv_class_childern_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    //根据班级信息获取学生信息，查询数据
                    requestStudentToUser(currClassInfoBean.id);

                } else {
                    try {
                        srf_refresh.finishRefresh();
                        srf_refresh.finishLoadMore();
                    } catch (Exception e) {
                    }
                    ToastUtils.showToast(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_fail));
                    DialogUtils.dissmisProgressDialog();
                }
            }

            // Left empty on purpose: the dialog must outlive this call because
            // requestStudentToUser and requestRecord follow it.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads students for a department id (empty for parents, a class id for teachers), then
     * branches on role to set up the header and request records.
     */
    private void requestStudentToUser(String deptId) {
        //查询学生信息
        UserApi.getStudentsToUser(deptId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> resBean) {
                // Empties the old list object before the new reference replaces it.
                if (studentInfoBeanList != null) studentInfoBeanList.clear();
                studentInfoBeanList = resBean.data;
                // Parents: the first child becomes current, and the title, header name, avatar and
                // age line come from that child.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(GrowthRecordActivity.this), "家长")) {
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        currStudentInfoBean = studentInfoBeanList.get(0);
                        tv_title.setText(currStudentInfoBean.name);
                        tv_class_childern_name.setText(currStudentInfoBean.name);
                        String imgJson = currStudentInfoBean.imgPath;
                        Gson gson = new Gson();
                        // imgPath is parsed as a JSON array of FileReqBean; the first entry's
                        // enclosure_path becomes the avatar, and a null or empty result falls back
                        // to the class icon.
                        List<FileReqBean> fileReqBeans = gson.fromJson(imgJson, new TypeToken<List<FileReqBean>>() {
                        }.getType());
                        GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, fileReqBeans != null && fileReqBeans.size() > 0 ? PhotoUtils.filePathCover(fileReqBeans.get(0).enclosure_path) : R.mipmap.ic_class_head_icon, iv_user_pic);
                        if (studentInfoBeanList.size() > 1) {
                            tv_class_childern_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(GrowthRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);

                        } else {
                            tv_class_childern_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        tv_num_age_content.setText(currStudentInfoBean.age + "  " + currStudentInfoBean.deptName);
                        //拉取数据
                        requestRecord(1, currStudentInfoBean == null ? "" : (TextUtils.equals(currStudentInfoBean.id, "-1") ? "" : currStudentInfoBean.id), currClassInfoBean != null ? currClassInfoBean.id : "");

                    } else {
                        try {
                            srf_refresh.finishRefresh();
                            srf_refresh.finishLoadMore();
                        } catch (Exception e) {
                        }
                        ToastUtils.showToast(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_no_student_tip));
                        DialogUtils.dissmisProgressDialog();
                    }
                } else {
                    // Teachers see the total student count, for example "总共3名学生" for three
                    // students, or 0 when the list is null.
                    tv_num_age_content.setText("总共" + (studentInfoBeanList == null ? 0 : studentInfoBeanList.size()) + "名学生");
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        // Passing the isFirst field makes only the first non-empty load reset the
                        // selection to the leading all chip; later class switches keep the
                        // existing selection.
                        updateStudentList(false, isFirst);
                        isFirst = false;
                    } else {
                        rcv_children_name.setVisibility(View.GONE);

                    }
                    // After a teacher student fetch the current student is cleared and records are
                    // requested for the whole department.
                    currStudentInfoBean = null;
                    requestRecord(1, "", deptId);

                }
            }

            // A failure ends the chain: the refresh indicators stop, the server message shows and
            // the dialog closes.
            @Override
            public void onFail(String msg, BaseResBean<List<StudentInfoBean>> resBean) {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                ToastUtils.showToast(GrowthRecordActivity.this, msg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * True until the first teacher load that returns students; the strip selection is reset only
     * on that load.
     */
    boolean isFirst = true;

    /**
     * Rebuilds the chip strip. With more than three students, a collapsed strip (selectd false)
     * shows all, assemeStudent(list, 2) and the ··· chip, while an expanded one shows all and
     * assemeStudent(list, 3); with three or fewer it uses the expanded form either way.
     */
    private void updateStudentList(boolean selectd, boolean isFirst) {
        if (studentInfoBeanList != null) {

            List<StudentInfoBean> studentInfoBeans = new ArrayList<>();
            if (studentInfoBeanList.size() > 3) {
                studentInfoBeans.add(studentInfoBeanAll);
                if (!selectd) {
                    studentInfoBeans.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 2));
                    studentInfoBeans.add(studentInfoBeanPoint);
                } else {
                    studentInfoBeans.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 3));
                }
            } else {

                studentInfoBeans.add(studentInfoBeanAll);
                studentInfoBeans.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 3));
            }
            // Index 0 is always the all chip here, so a first load selects all.
            if (isFirst) {
                studentInfoBeanListSelect.clear();
                studentInfoBeanListSelect.add(studentInfoBeans.get(0));
            }
            rcv_children_name.setVisibility(View.VISIBLE);
            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
            // The list built here replaces the adapter data wholesale, sentinels included.
            horizontalRecycleAdapter.setNewInstance(studentInfoBeans);
            horizontalRecycleAdapter.notifyDataSetChanged();
        } else {
            // A null student list hides the strip entirely.
            rcv_children_name.setVisibility(View.GONE);

        }
    }

    /**
     * Sends either a student filter or a class filter, never both: the class id is blanked
     * whenever a student id is present. Example: student "12" with class "5" sends "12" and "";
     * student "" with class "5" sends "" and "5".
     */
    private void requestRecord(int pageTemp, String currStudentInfoId, String currClassInfoId) {
        //根据学生id查询学生档案
        ParkApi.getCodeRecord(pageTemp, "", currStudentInfoId, !TextUtils.isEmpty(currStudentInfoId) ? "" : currClassInfoId, "", "", "", "", new CustomObserver<BaseResBean<RecordResBean>>(GrowthRecordActivity.this) {
            // Runs after success or failure, so it ends pull-to-refresh, load-more and the
            // progress dialog whichever way the request went.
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
            public void onFail(String msg, BaseResBean<RecordResBean> resBean) {
                // Shows the generic loading-failure text rather than the server message.
                ToastUtils.showToast(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_loading_fail));
            }


            @Override
            public void onSuccess(BaseResBean<RecordResBean> resBean) {
                fillRecycleView(pageTemp, resBean);
            }
        });

    }

    /**
     * Page 1 rebuilds the list from scratch; later pages merge the new records into the current
     * adapter data. page only advances when a page carries records.
     */
    private void fillRecycleView(int pageTemp, BaseResBean<RecordResBean> resBean) {
        if (pageTemp == 1) {
            // An empty first page clears the list and shows the no-data text, without changing
            // page.
            if (resBean.data == null || resBean.data.resultData == null || resBean.data.resultData.size() == 0) {
                verticalRecycleOneAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(GrowthRecordActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
                return;
            }
            page = pageTemp;
            // Passing null groups page 1 on its own, while later pages pass the current data in
            // for merging; in both cases the result is handed to setNewInstance as the full list.
            List<PubDataEntry> pubDataEntries = KinderGartenUtils.assemeRecordData(resBean.data.resultData, null);
            if (pubDataEntries == null || pubDataEntries.size() <= 0) {
                KinderGartenUtils.setAdapterEmptyView(GrowthRecordActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
            } else {

                verticalRecycleOneAdapter.setNewInstance(pubDataEntries);
                verticalRecycleOneAdapter.notifyDataSetChanged();
            }

        } else {
            // An empty later page only shows a no-more-data toast, so the list and page are left
            // unchanged.
            if (resBean.data == null || resBean.data.resultData == null || resBean.data.resultData.size() == 0) {
                ToastUtils.showToast(GrowthRecordActivity.this, ResourceHelper.getInstance(GrowthRecordActivity.this).getString2(R.string.text_no_more_data));
            } else {
                page = pageTemp;
                List<PubDataEntry> pubDataEntries = KinderGartenUtils.assemeRecordData(resBean.data.resultData, verticalRecycleOneAdapter.getData());
                if (pubDataEntries == null || pubDataEntries.size() <= 0) {
                    KinderGartenUtils.setAdapterEmptyView(GrowthRecordActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
                } else {

                    verticalRecycleOneAdapter.setNewInstance(pubDataEntries);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                }

            }
        }
    }


    /**
     * Handles bus events: ADD_GROWTH_SUCCESS reloads page 1 with the current filters, and
     * ADD_PHOTO and ADD_CAMERA open the same pickers as menu positions 0 and 1.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {

        if (eventBean == null) {
            return;
        }
        if (TextUtils.equals(eventBean.getFlag(), "ADD_GROWTH_SUCCESS")) {
            //刷新数据
            refreshData(1);
        } else if (TextUtils.equals(eventBean.getFlag(), "ADD_PHOTO")) {
            //图片视频
            PhotoUtils.open(GrowthRecordActivity.this, 2, new ArrayList<>(), "", new SelectCallback() {
                @Override
                public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginalImage) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("PHOTOS", photos);
                    List<StudentInfoBean> studentInfoBeans = new ArrayList<>();
                    // Like the menu path, this copy needs a student list from a successful fetch.
                    studentInfoBeans.addAll(studentInfoBeanList);
                    bundle.putSerializable("STUDENTS", (Serializable) studentInfoBeans);
                    bundle.putSerializable("CLASS", currClassInfoBean);
                    bundle.putSerializable("STUDENT", currStudentInfoBean);
                    start(GrowthRecordActivity.this, AddGrowthRecordActivity.class, bundle);
                }
            });
        } else if (TextUtils.equals(eventBean.getFlag(), "ADD_CAMERA")) {
            //拍摄
            PhotoUtils.open(GrowthRecordActivity.this, 1, new ArrayList<>(), "", new SelectCallback() {
                @Override
                public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginalImage) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("PHOTOS", photos);
                    bundle.putSerializable("CLASS", currClassInfoBean);
                    bundle.putSerializable("STUDENT", currStudentInfoBean);
                    start(GrowthRecordActivity.this, AddGrowthRecordActivity.class, bundle);

                }

            });

        }
    }

    //更新评论
    private void updateRecordAdapter(CommentResBean data) {
        List<PubDataEntry> pubDataEntries = verticalRecycleOneAdapter.getData();
        if (pubDataEntries != null && pubDataEntries.size() > 0) {
            for (PubDataEntry pubDataEntry : pubDataEntries) {
                List<RecordOrActionDesrcTypeBean> datas = pubDataEntry.datas;
                if (datas != null && datas.size() > 0) {
                    // With no stored target nothing is appended, though the list is still redrawn
                    // below.
                    if (recordOrActionDesrcTypeBean != null) {
                        for (RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean1 : datas) {
                            // Every matching record in every group gets the comment, not just the
                            // first match.
                            if (TextUtils.equals(recordOrActionDesrcTypeBean1.busRecord.id, recordOrActionDesrcTypeBean.busRecord.id)) {
                                CommentResBean commentResBean1 = KinderGartenUtils.assembeComment(GrowthRecordActivity.this, recordOrActionDesrcTypeBean1.busRecord.id, data);
                                if (recordOrActionDesrcTypeBean1.comments == null) {
                                    recordOrActionDesrcTypeBean1.comments = new ArrayList<>();
                                }
                                recordOrActionDesrcTypeBean1.comments.add(commentResBean1);
                            }
                        }
                    }
                }
            }
        }
        // Redraws the whole list after the in-place changes, whether or not a match was found.
        verticalRecycleOneAdapter.notifyDataSetChanged();
    }
}
