/*
 * Shows a paged list of home-school records for one class or for chosen students, with a
 * horizontal row of student chips and an inline comment box. onCreate reads an optional class and
 * student from the extras, sets up both lists, the refresh and load-more listener and the
 * Enter-key comment sender, then initUserInfo loads the user's students. The parent role queries
 * records for one student, while other roles build the chip row and query by class. Chip taps,
 * popup choices and refreshData all read and rewrite studentInfoBeanListSelect, and both record
 * requests end in fillRecycleView, which replaces or appends rows and advances page. Opening a
 * comment stores its target in two static fields, which the Enter handler and updateRecordAdapter
 * then read.
 */
package com.briverex.kindergarten.ui.park.growth.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.PubDataEntry;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.bean.res.StudentOrClassBaseBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.CommentPositionListener;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.HorizontalRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.VerticalRecycleOneAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KeyBoardUtil;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;
import com.briverex.kindergarten.view.MScrollView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import app.system.ScreenUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:家园记录
 */
public class HomeRecordActivity extends KinderGartenActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcv_children_name)
    RecyclerView rcv_children_name;    //学生名字列表--横向
    @BindView(R.id.rcv_context)
    RecyclerView rcv_context;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.rllt_comment)
    RelativeLayout rllt_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.scroll_view)
    MScrollView scroll_view;

    HorizontalRecycleAdapter horizontalRecycleAdapter;
    VerticalRecycleOneAdapter verticalRecycleOneAdapter;
    /**
     * The id "-1" marks the "all" chip; the click handler and refreshData test for this id, or for
     * an assembled id string equal to "-1", and query by class instead of by student.
     */
    StudentInfoBean studentInfoBeanAll = new StudentInfoBean("全部", "-1");
    /**
     * The id "-2" marks the dots chip, which expands the row and opens the student-picker popup
     * instead of selecting anyone.
     */
    StudentInfoBean studentInfoBeanPoint = new StudentInfoBean("···", "-2");
    List<StudentInfoBean> studentInfoBeanList;//获取当前用户下的学生信息列表
    /**
     * Shared with the horizontal adapter and the popup so both draw the same selection. Tapping a
     * real student removes studentInfoBeanAll first, and emptying the list by a tap puts it back.
     */
    List<StudentInfoBean> studentInfoBeanListSelect = new ArrayList<>();//选择的学生列表
    LoginResBean.UserBean userBean;
    ClassInfoBean currClassInfoBean;
    StudentInfoBean currStudentInfoBean;
    /**
     * Static, so it outlives this activity instance. It is set only when the adapter reports a
     * comment action (type 2) and holds the comment being replied to, which is null for a
     * top-level comment.
     */
    static CommentResBean commentResBean;
    /**
     * The record being commented on, also set by the type 2 callback. The Enter handler takes
     * busRecord.id from it, and updateRecordAdapter matches on that id.
     */
    static RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;

    /**
     * Passed as isClearSelected on the first student-list load, so the selection is reset to the
     * "all" chip once; later reloads keep whatever the user picked.
     */
    boolean isFirst = true;
    /**
     * The last page that returned rows. fillRecycleView sets it only when a response has data, so
     * load-more always asks for page + 1, and an empty page does not advance it.
     */
    int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_record;
    }

    @Override
    protected void reciverMesssage(EventBean event) {
        // Any event carrying the ADD_GROWTH_SUCCESS flag reloads page 1 through refreshData, which
        // uses the current role and selection.
        if (event != null) {
            if (TextUtils.equals(event.getFlag(), "ADD_GROWTH_SUCCESS")) {
                refreshData(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_live_record));
        Bundle bundle = getBundleExtra();
        // Both extras are optional. Without a class, a non-parent user loads nothing in
        // initUserInfo, and the "all" chip path would dereference currClassInfoBean.
        if (bundle != null) {
            currClassInfoBean = (ClassInfoBean) bundle.getSerializable("CLASS");
            currStudentInfoBean = (StudentInfoBean) bundle.getSerializable("STUDENT");
        }
        initHorizontalRecycle();   //横向列表
        initVerticalRecycle();  //成长历程
        srf_refresh.setEnableLoadMore(true);
        // Example: after page 2 has loaded, load-more requests page 3; if page 3 is empty, page
        // stays 2 and the next load-more asks for page 3 again.
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(page + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(1);
            }
        });

        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of Enter is handled, so one key press sends the
                // comment once rather than on both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtil.closeKeybord(HomeRecordActivity.this);
                    String commentText = et_comment.getText().toString();
                    if (!TextUtils.isEmpty(commentText)) {
                        // The box is hidden before the scroll, so the ternary always takes the
                        // subtraction branch and scrolls up 60dp, undoing the 60dp shift made when
                        // the box was opened.
                        rllt_comment.setVisibility(View.GONE);
                        scroll_view.scrollTo(0,
                                rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(HomeRecordActivity.this, 60) :
                                        scroll_view.getScrollY() - ScreenUtils.dpToPx(HomeRecordActivity.this, 60));
                        // Posts against the record saved in the static field and passes
                        // commentResBean as the replied-to comment. On success it clears the input
                        // and appends the returned comment locally instead of reloading the list.
                        ParkApi.comment("1", commentText, "", recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(v.getContext()) {
                            @Override
                            public void onFinish() {
                                DialogUtils.dissmisProgressDialog();
                            }

                            @Override
                            public void onFail(String msg, BaseResBean<CommentResBean> baseResBean) {
                                ToastUtils.showToast(v.getContext(), msg);
                            }

                            @Override
                            public void onSuccess(BaseResBean<CommentResBean> result) {
                                et_comment.setText("");
                                updateRecordAdapter(result.data);
                            }
                        });
                    } else {
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                    }
                }
                // Returning false leaves the key event to the EditText's own handling as well.
                return false;
            }
        });
        initUserInfo();
    }

    private void initHorizontalRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_children_name.setLayoutManager(manager);

        horizontalRecycleAdapter = new HorizontalRecycleAdapter(R.layout.item_growth_horizontal_layout);
        horizontalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                // The chip's id decides the branch: "-1" for all, "-2" for the dots chip, anything
                // else for a real student.
                StudentOrClassBaseBean studentOrClassBaseBean = horizontalRecycleAdapter.getData().get(position);
                if (TextUtils.equals(studentOrClassBaseBean.id, "-1")) {
                    // Selecting "all" replaces the whole selection and reloads page 1 for the
                    // class.
                    studentInfoBeanListSelect.clear();
                    studentInfoBeanListSelect.add(studentInfoBeanAll);
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);
                    DialogUtils.showProgressDialog(HomeRecordActivity.this, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_loading_five));
                    requestRecordToClass(1, currClassInfoBean.id);
                } else if (TextUtils.equals(studentOrClassBaseBean.id, "-2")) {
                    // Opens the row to the "all" chip plus three students, without the dots chip,
                    // then collects the students to offer in the popup.
                    updateStudentList(true, false);
                    List<StudentInfoBean> newDataTemp = new ArrayList<>();
                    newDataTemp.addAll(studentInfoBeanList);
                    List<StudentInfoBean> currList = horizontalRecycleAdapter.getData();
                    if (null != currList) {
                        // Removes every student already visible in the row, matched by
                        // StudentInfoBean equality, so the popup lists only students not shown as
                        // chips.
                        for (StudentInfoBean studentInfoBean : currList) {
                            newDataTemp.remove(studentInfoBean);
                        }
                    }

                    PopuWindowUtils.showChildQueryDialogGrowth(rcv_children_name, studentInfoBeanListSelect, newDataTemp, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int position) {
                            // Traces the two codes the popup reports: 9999 drops the "all" chip
                            // from the selection, and -9999 restores it only when nothing else is
                            // selected. After either case the adapter is redrawn and page 1 is
                            // reloaded.
                            if (position == 9999) {
                                studentInfoBeanListSelect.remove(studentInfoBeanAll);
                            } else if (position == -9999 && studentInfoBeanListSelect.size() == 0) {
                                studentInfoBeanListSelect.add(studentInfoBeanAll);
                            }
                            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                            horizontalRecycleAdapter.notifyDataSetChanged();
                            updateStudentList(true, false);
                            DialogUtils.showProgressDialog(HomeRecordActivity.this, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_loading_five));
                            String studentIds = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);
                            // A selection that assembles to "-1" still means "all", so the class
                            // query is used; otherwise the assembled student ids are sent.
                            if (TextUtils.equals(studentIds, "-1")) {
                                requestRecordToClass(1, currClassInfoBean.id);
                            } else {
                                requestRecordToStudent(1, studentIds);
                            }

                        }
                    }, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Closing the popup collapses the row back to two students plus the
                            // dots chip and keeps the selection, because isClearSelected is false.
                            updateStudentList(false, false);
                        }
                    });

                } else {
                    // A tap on a selected student deselects it; a tap on another student replaces
                    // the selection with that student alone. Example: with [A], tapping A gives []
                    // and then ["all"], which leads to a class query; tapping B gives [B].
                    studentInfoBeanListSelect.remove(studentInfoBeanAll);
                    if (studentInfoBeanListSelect.contains(studentOrClassBaseBean)) {
                        studentInfoBeanListSelect.remove(studentOrClassBaseBean);
                        if (studentInfoBeanListSelect.size() == 0) {
                            studentInfoBeanListSelect.add(studentInfoBeanAll);
                        }
                    } else {
                        studentInfoBeanListSelect.clear();
                        studentInfoBeanListSelect.add((StudentInfoBean) studentOrClassBaseBean);
                    }
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);
                    DialogUtils.showProgressDialog(HomeRecordActivity.this, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_loading_five));
                    String studentIds = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);
                    if (TextUtils.equals(studentIds, "-1")) {
                        requestRecordToClass(1, currClassInfoBean.id);
                    } else {
                        requestRecordToStudent(1, studentIds);
                    }
                }

                // Runs after every branch so the chip highlights match the updated selection.
                horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                horizontalRecycleAdapter.notifyDataSetChanged();
            }
        });
        rcv_children_name.setAdapter(horizontalRecycleAdapter);
    }

    private void initUserInfo() {
        // With no cached login, nothing is requested and no progress dialog is shown.
        userBean = CacheQueryUtils.getUserInfo(this, "USER_LOGIN_INFO");
        if (userBean != null) {
            DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_loading_five));
            // The parent role hides the add-record menu and fetches its children with an empty
            // class id. Other roles fetch the class's students only when a class came in the
            // extras.
            if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
                tv_menu.setVisibility(View.GONE);
                requestStudentToUser("");
            } else {
                if (currClassInfoBean != null)
                    requestStudentToUser(currClassInfoBean.id);
            }
        }
    }

    /**
     * 更新已经选择的学生集合
     */
    private void updateStudentList(boolean isOpen, boolean isClearSelected) {
        if (null != studentInfoBeanList) {
            List<StudentInfoBean> showSelectStudent = new ArrayList<>();
            // With more than three students the collapsed row is "all", two students and the dots
            // chip, and the open row is "all" plus three students. With three or fewer it is "all"
            // plus assemeStudent(list, 3), and there is no dots chip.
            if (studentInfoBeanList.size() > 3) {
                showSelectStudent.add(studentInfoBeanAll);
                if (!isOpen) {
                    showSelectStudent.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 2));
                    showSelectStudent.add(studentInfoBeanPoint);
                } else {
                    showSelectStudent.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 3));
                }
            } else {
                showSelectStudent.add(studentInfoBeanAll);
                showSelectStudent.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 3));
            }

            // Index 0 is studentInfoBeanAll in both branches, so clearing resets the selection to
            // "all".
            if (isClearSelected) {
                studentInfoBeanListSelect.clear();
                studentInfoBeanListSelect.add(showSelectStudent.get(0));
            }
            rcv_children_name.setVisibility(View.VISIBLE);
            // The selection is handed over before setNewInstance so the new chips are drawn with
            // it.
            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
            horizontalRecycleAdapter.setNewInstance(showSelectStudent);
        } else {
            // A null student list hides the chip row entirely.
            rcv_children_name.setVisibility(View.GONE);
        }
    }

    private void initVerticalRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        rcv_context.setLayoutManager(manager);
        rcv_context.setHasFixedSize(true);
        // The list sits inside MScrollView; with nested scrolling off, the outer scroll view does
        // the scrolling.
        rcv_context.setNestedScrollingEnabled(false);

        verticalRecycleOneAdapter = new VerticalRecycleOneAdapter(R.layout.item_growth_vertical_layout, new CommentPositionListener() {
            @Override
            public void recordMenuPosition(int type, int position, RecordOrActionDesrcTypeBean actionDesrcTypeBean, CommentResBean commentResBean) {
                // Type 1 removes the record from the adapter data locally, without a request. Type
                // 2 opens the comment box for the given record and optional comment.
                if (type == 1) {
                    KinderGartenUtils.removeRecordData(verticalRecycleOneAdapter.getData(), actionDesrcTypeBean);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    HomeRecordActivity.recordOrActionDesrcTypeBean = actionDesrcTypeBean;
                    HomeRecordActivity.commentResBean = commentResBean;
                    rllt_comment.setVisibility(View.VISIBLE);
                    // The box was just made visible, so this always takes the addition branch and
                    // scrolls down 60dp; each hide path scrolls back by the same amount.
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(HomeRecordActivity.this, 60) :
                            scroll_view.getScrollY() - ScreenUtils.dpToPx(HomeRecordActivity.this, 60));
                    // When replying to a comment the hint names its author; otherwise the generic
                    // comment hint is shown.
                    et_comment.setHint(commentResBean != null ? "回复" + commentResBean.userName : ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_comment_hint));
                    // The 200ms delay lets the newly shown box be laid out before it takes focus
                    // and raises the soft keyboard. The text is cleared so an earlier draft does
                    // not carry over.
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_comment.setText("");
                            et_comment.setFocusableInTouchMode(true);
                            et_comment.requestFocus();
                            InputMethodManager imm = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_comment, 0);
                        }
                    }, 200);
                }

            }
        });
        verticalRecycleOneAdapter.setEmptyView(R.layout.pub_empty_view);
        rcv_context.setAdapter(verticalRecycleOneAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_menu, R.id.rllt_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the add-record screen with the same class and student extras this screen
            // received.
            case R.id.tv_menu:
                Bundle bundle = new Bundle();
                bundle.putSerializable("CLASS", currClassInfoBean);
                bundle.putSerializable("STUDENT", currStudentInfoBean);
                start(this, AddHomeRecordActivity.class, bundle);
                break;
            case R.id.rllt_comment:
                // Tapping the overlay closes the keyboard and the box and scrolls back the 60dp
                // added when the box opened.
                KeyBoardUtil.closeKeybord(this);
                rllt_comment.setVisibility(View.GONE);
                scroll_view.scrollTo(0,
                        rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(HomeRecordActivity.this, 60) :
                                scroll_view.getScrollY() - ScreenUtils.dpToPx(HomeRecordActivity.this, 60));
                break;
        }
    }

    /**
     * 按班级请求家园共育记录
     */
    private void requestRecordToClass(final int pageIndex, String classId) {
        // Queries by class id with an empty student id. onFinish runs on both success and failure;
        // it ends both the refresh and load-more animations, ignores any exception they throw, and
        // then dismisses the progress dialog.
        ParkApi.getCodeRecord(pageIndex, "BUS006", "", classId, "", "", "", "", new CustomObserver<BaseResBean<RecordResBean>>(this) {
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
            public void onFail(String msg, BaseResBean<RecordResBean> baseResBean) {
                ToastUtils.showToast(HomeRecordActivity.this, msg);
            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> result) {
                fillRecycleView(pageIndex, result);
            }
        });
    }

    private void requestRecordToStudent(final int pageIndex, String studentId) {
        // Same query keyed by student id or ids, with an empty class id. On failure it shows a
        // fixed load-failed text rather than the server message.
        ParkApi.getCodeRecord(pageIndex, "BUS006", studentId, "", "", "", "", "", new CustomObserver<BaseResBean<RecordResBean>>(this) {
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
            public void onFail(String msg, BaseResBean<RecordResBean> baseResBean) {
                ToastUtils.showToast(HomeRecordActivity.this, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_loading_fail));
            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> result) {
                fillRecycleView(pageIndex, result);
            }
        });
    }

    private void fillRecycleView(int pageIndex, BaseResBean<RecordResBean> result) {
        // Page 1 replaces the list; a response without rows clears it and shows the no-data view.
        // Later pages merge the new rows into the current data; an empty later page only shows a
        // no-more-data toast and leaves page unchanged.
        if (pageIndex == 1) {
            if (result.data != null && null != result.data.resultData && result.data.resultData.size() != 0) {
                page = pageIndex;
                // A null second argument makes assemeRecordData build the entries from scratch
                // rather than merging.
                List<PubDataEntry> pubDataEntrys = KinderGartenUtils.assemeRecordData(result.data.resultData, null);
                if (pubDataEntrys != null && pubDataEntrys.size() > 0) {
                    verticalRecycleOneAdapter.setNewInstance(pubDataEntrys);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else {
                    KinderGartenUtils.setAdapterEmptyView(HomeRecordActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_no_data));
                }

            } else {
                verticalRecycleOneAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(HomeRecordActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_no_data));
            }
        } else {
            if (result.data != null && null != result.data.resultData && result.data.resultData.size() != 0) {
                page = pageIndex;
                // Passing the adapter's current data lets assemeRecordData combine the new page
                // with the rows already shown.
                List<PubDataEntry> pubDataEntrys = KinderGartenUtils.assemeRecordData(result.data.resultData, verticalRecycleOneAdapter.getData());
                if (pubDataEntrys != null && pubDataEntrys.size() > 0) {
                    verticalRecycleOneAdapter.setNewInstance(pubDataEntrys);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else {
                    KinderGartenUtils.setAdapterEmptyView(HomeRecordActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_no_data));
                }

            } else {
                ToastUtils.showToast(HomeRecordActivity.this, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_no_more_data));
            }
        }
    }

    /**
     * 获取当前用户下的学生列表
     */
    private void requestStudentToUser(String classId) {
        // onFinish is empty here, so the spinners and dialog are stopped in onFail and in the
        // branches that start no record request; record requests stop their own.
        UserApi.getStudentsToUser(classId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String msg, BaseResBean<List<StudentInfoBean>> baseResBean) {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                ToastUtils.showToast(HomeRecordActivity.this, msg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> result) {
                if (studentInfoBeanList != null) {
                    studentInfoBeanList.clear();
                }
                studentInfoBeanList = result.data;
                // A parent gets records for one student, and if no students come back the refresh
                // is ended with a no-student toast.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(HomeRecordActivity.this), "家长")) {
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        // For a parent the child passed in stays current, else the first returned
                        // student; refreshData depends on it later.
                        if (currStudentInfoBean == null) {
                            currStudentInfoBean = studentInfoBeanList.get(0);
                        }
                        requestRecordToStudent(1, currStudentInfoBean.id);
                    } else {
                        try {
                            srf_refresh.finishRefresh();
                            srf_refresh.finishLoadMore();
                        } catch (Exception e) {
                        }
                        ToastUtils.showToast(HomeRecordActivity.this, ResourceHelper.getInstance(HomeRecordActivity.this).getString2(R.string.text_no_student_tip));
                        DialogUtils.dissmisProgressDialog();
                    }
                } else {

                    // Other roles rebuild the collapsed chip row, resetting the selection only on
                    // the first load, and always query page 1 for the class id that was passed in.
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        updateStudentList(false, isFirst);
                        isFirst = false;
                    } else {
                        rcv_children_name.setVisibility(View.GONE);
                    }
                    requestRecordToClass(1, classId);
                }
            }
        });
    }

    /**
     * A parent queries by currStudentInfoBean, or reloads the student list if no student was
     * loaded. Other roles follow the selected chips; with no selection they use the class unless a
     * single real student is current; chip selections never change currStudentInfoBean.
     */
    private void refreshData(int pageIndex) {
        if (TextUtils.equals(KinderGartenUtils.getRoleType(HomeRecordActivity.this), "家长")) {
            if (currStudentInfoBean == null) {
                requestStudentToUser("");
            } else {
                requestRecordToStudent(pageIndex, currStudentInfoBean.id);
            }
        } else {
            // Example: a selection of ["all"] assembles to "-1" and queries the class; [B, C]
            // queries by their assembled ids.
            if (!studentInfoBeanListSelect.isEmpty()) {
                String studentIds = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);
                if (TextUtils.equals(studentIds, "-1")) {
                    requestRecordToClass(pageIndex, currClassInfoBean.id);
                } else {
                    requestRecordToStudent(pageIndex, studentIds);
                }
            } else if (currStudentInfoBean == null || TextUtils.equals(currStudentInfoBean.id, "-1")) {
                if (currClassInfoBean != null) {
                    requestRecordToClass(pageIndex, currClassInfoBean.id);
                } else {
                    // With neither a class nor a real student there is nothing to query, so only
                    // the refresh and load-more animations are stopped.
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                }
            } else {
                requestRecordToStudent(pageIndex, currStudentInfoBean.id);
            }
        }
    }

    private void updateRecordAdapter(CommentResBean commentResBean) {
        // Scans every group for records whose busRecord.id matches the saved target. It appends a
        // comment built by assembeComment to each match, creating the comments list when it is
        // null, then redraws once. A null target skips every group, so nothing is added.
        List<PubDataEntry> pubDataEntries = verticalRecycleOneAdapter.getData();
        if (null != pubDataEntries && pubDataEntries.size() > 0) {
            for (PubDataEntry pubDataEntry : pubDataEntries) {
                if (null != pubDataEntry.datas && pubDataEntry.datas.size() > 0 && null != recordOrActionDesrcTypeBean) {
                    for (RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBeanTemp : pubDataEntry.datas) {
                        if (TextUtils.equals(recordOrActionDesrcTypeBeanTemp.busRecord.id, recordOrActionDesrcTypeBean.busRecord.id)) {
                            CommentResBean commentResBeanTemp = KinderGartenUtils.assembeComment(this, recordOrActionDesrcTypeBeanTemp.busRecord.id, commentResBean);
                            if (recordOrActionDesrcTypeBeanTemp.comments == null) {
                                recordOrActionDesrcTypeBeanTemp.comments = new ArrayList<>();
                            }
                            recordOrActionDesrcTypeBeanTemp.comments.add(commentResBeanTemp);
                        }
                    }
                }
            }
        }
        verticalRecycleOneAdapter.notifyDataSetChanged();
    }
}
