/*
 * Shows a paged list of records of type "BUS002" for a class or for chosen students, with a
 * horizontal row of student chips and an inline comment box. onCreate reads the class and student
 * from the launching bundle, builds both lists and wires the refresh, tab and comment-key
 * listeners, then initUserInfo fetches the student list. The success path of that fetch sends the
 * first record request. Every record request ends in fillRecycleView, which replaces or appends
 * adapter data and tracks page. The chip selection lives in studentInfoBeanListSelect, and two
 * static fields carry the comment target from the adapter callback to the Enter-key handler that
 * posts it.
 */
package com.briverex.kindergarten.ui.park.growth.moment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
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
import app.system.ScreenUtils;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BigMomentActivity extends KinderGartenActivity {
    SmartRefreshLayout srf_refresh;
    RecyclerView rcv_children_name;//选择组织或者班级
    RecyclerView rcv_context;//内容列表展示
    MScrollView scroll_view;
    TabLayout tab_layout;
    RelativeLayout rllt_comment;
    EditText et_comment;//评论
    TextView tv_title;//标题
    /**
     * Replaced as a whole by each student-list response and null until the first one arrives; the
     * "-2" chip's popup copies every student from it.
     */
    List<StudentInfoBean> studentInfoBeanList;//可以查看成长信息的学生列表
    LoginResBean.UserBean userBean;
    ClassInfoBean currClassInfoBean;//当前选择的班级
    HorizontalRecycleAdapter horizontalRecycleAdapter;//横向班级组织或者学生
    VerticalRecycleOneAdapter verticalRecycleOneAdapter;//纵向信息列表
    /**
     * Sentinel chip whose id "-1" means all students; refreshData and the chip handlers compare
     * ids with "-1" to send a class request instead of a student request, and the handlers add and
     * remove this same instance.
     */
    StudentInfoBean studentInfoBeanAll = new StudentInfoBean("全部", "-1");//默认全选
    /**
     * Sentinel chip with id "-2"; tapping it expands the row and opens the popup of the remaining
     * students instead of querying.
     */
    StudentInfoBean studentInfoBeanPoint = new StudentInfoBean("···", "-2");//默认的···
    /**
     * Selection shared by the chip row, the popup and the record queries; the handlers keep it
     * non-empty by falling back to studentInfoBeanAll when the last student is deselected.
     */
    List<StudentInfoBean> studentInfoBeanListSelect = new ArrayList<>();//当前选择的学生
    /**
     * Set from the bundle or, for the 家长 role, to the first student returned; refreshData reads
     * its id, so for that role it must be non-null before a refresh. Chip taps do not change it;
     * they query by the joined selected ids instead.
     */
    StudentInfoBean currStudentInfoBean;//选择某一个学生或者默认
    /**
     * Last page that actually returned data; fillRecycleView only moves it forward on a non-empty
     * response, so after page 2 loads and page 3 comes back empty, the next load-more asks for
     * page 3 again.
     */
    int page = 1;//成长信息列表分页的页数，初始为1
    /**
     * Lets only the first non-empty student list reset the selection to the first chip; later
     * lists keep whatever the user chose.
     */
    boolean isFirst = true;//是否为第一次选择班级或者学生信息列表
    /**
     * Set by the adapter's comment action and read by the Enter handler for the record id and by
     * updateRecordAdapter to find the record; as a static it outlives any single instance of this
     * activity.
     */
    static RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;//评论记录的母体
    /**
     * Reply target from the same callback; null means a comment on the record itself, which also
     * picks the hint text.
     */
    static CommentResBean commentResBean;//回复某一个人的评论记录

    @Override
    protected int getContentViewId() {
        return R.layout.activity_big_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views such as tv_title are used right after this call without being looked up here, so
        // they must already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_bigcomment_record));
        // Uses the same "CLASS" and "STUDENT" keys that onClick writes for the add screen; a
        // missing key leaves the field null.
        Bundle bundle = getBundleExtra();
        if (bundle != null) {
            currClassInfoBean = (ClassInfoBean) bundle.getSerializable("CLASS");
            currStudentInfoBean = (StudentInfoBean) bundle.getSerializable("STUDENT");
        }
        // Both adapters must exist before initUserInfo runs, because its response callbacks fill
        // them.
        initHorizontalRecycle();//初始化班级或者班级下学生列表
        initVerticalRecycle();//初始化成长列表
        srf_refresh.setEnableLoadMore(true);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that returned data.
                refreshData(page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again at page 1, which replaces the list instead of
                // appending to it.
                refreshData(1);
            }
        });
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the ENTER key-down is handled, so one press sends the comment once instead
                // of again on key-up.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtil.closeKeybord(BigMomentActivity.this);
                    String strComment = et_comment.getText().toString();
                    if (!TextUtils.isEmpty(strComment)) {
                        rllt_comment.setVisibility(View.GONE);
                        // The box was hidden on the line above, so the condition takes the
                        // subtract branch and scrolls up 60dp, undoing the 60dp added when the box
                        // was opened.
                        scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(BigMomentActivity.this, 60) :
                                scroll_view.getScrollY() - ScreenUtils.dpToPx(BigMomentActivity.this, 60));//回复的话关闭后就减，没回复就加
                        // The record id comes from the static field set by the comment action, and
                        // the static reply target is passed along, which is null for a comment on
                        // the record itself.
                        ParkApi.comment("1", strComment, "", recordOrActionDesrcTypeBean.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {
                            @Override
                            public void onFinish() {
                                DialogUtils.dissmisProgressDialog();
                            }

                            @Override
                            public void onFail(String errMsg, BaseResBean<CommentResBean> bean) {
                                ToastUtils.showToast(view.getContext(), errMsg);
                            }

                            @Override
                            public void onSuccess(BaseResBean<CommentResBean> baseDataEntry) {
                                // The text is cleared only on success, so a failed comment keeps
                                // its text for another try.
                                et_comment.setText("");
                                // The comment the server returns is added to the shown list
                                // locally instead of reloading the list.
                                updateRecordAdapter(baseDataEntry.data);
                            }
                        });
                    } else {
                        // With empty text the box stays open and only this toast appears.
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                    }
                }
                // Returning false leaves the key event to the EditText's own default handling.
                return false;
            }
        });
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DialogUtils.showProgressDialog(BigMomentActivity.this, ResourceHelper.getInstance(BigMomentActivity.this).getString2(R.string.text_loading_one));
                // A tab change reloads page 1; both request methods read the selected tab position
                // for their last filter argument.
                refreshData(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs last, after every listener and adapter it depends on is set up.
        initUserInfo();//请求列表数据
    }

    /**
     * 刷新数据
     *
     * @param pageTemp
     */
    private void refreshData(int pageTemp) {
        // The 家长 role queries by currStudentInfoBean, or reloads the student list when none was
        // loaded. Other roles query by the joined chip selection, sending a class request when
        // only the "-1" sentinel is selected. With no selection yet, they send a class request
        // when no student or the "-1" sentinel is current: with currStudentInfoBean null, the call
        // becomes requestRecordToClass(page, currClassInfoBean.id).
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            if (currStudentInfoBean == null) {
                requestStudentToUser("");
            } else {
                requestRecordToStudent(pageTemp, currStudentInfoBean.id);
            }
        } else {
            if (studentInfoBeanListSelect.size() > 0) {
                String ids = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);//将选择或者全部的学生id拼接到一起
                if (TextUtils.equals(ids, "-1")) {//全选
                    requestRecordToClass(pageTemp, currClassInfoBean.id);
                } else {
                    requestRecordToStudent(pageTemp, ids);
                }
            } else if (currStudentInfoBean == null || TextUtils.equals(currStudentInfoBean.id, "-1")) {//全选
                requestRecordToClass(pageTemp, currClassInfoBean.id);
            } else {
                requestRecordToStudent(pageTemp, currStudentInfoBean.id);
            }
        }
    }

    /**
     * 更新适配器
     */
    private void updateRecordAdapter(CommentResBean commentResBean) {
        // Walks every section and every record in it and adds an assembled comment to each record
        // whose busRecord id matches the static record; with no match the list is only redrawn.
        List<PubDataEntry> pubDataEntryList = verticalRecycleOneAdapter.getData();
        if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
            for (PubDataEntry pubDataEntry : pubDataEntryList) {
                List<RecordOrActionDesrcTypeBean> beanList = pubDataEntry.datas;
                // Skipped entirely when no comment action has set the static record.
                if (beanList != null && beanList.size() > 0 && recordOrActionDesrcTypeBean != null) {
                    for (RecordOrActionDesrcTypeBean item : beanList) {
                        if (TextUtils.equals(item.busRecord.id, recordOrActionDesrcTypeBean.busRecord.id)) {
                            // The parameter commentResBean hides the static field of the same
                            // name; here it is the comment the server returned.
                            CommentResBean resBeanTemp = KinderGartenUtils.assembeComment(this, item.busRecord.id, commentResBean);
                            if (item.comments == null) {
                                item.comments = new ArrayList<>();
                            }
                            item.comments.add(resBeanTemp);
                        }
                    }
                }
            }
        }
        // A full redraw is used because the change is inside a record's nested comment list.
        verticalRecycleOneAdapter.notifyDataSetChanged();
    }

    /**
     * 根据班级查学生列表
     *
     * @param deptId
     */
    private void requestStudentToUser(String deptId) {
        // deptId is "" for the 家长 role, which asks only for the user's own students.
        UserApi.getStudentsToUser(deptId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<StudentInfoBean>> bean) {
                // Exceptions from the refresh-layout calls are swallowed so the toast and the
                // dialog dismissal below still run.
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                ToastUtils.showToast(BigMomentActivity.this, errMsg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> baseDataEntry) {
                if (studentInfoBeanList != null) {
                    studentInfoBeanList.clear();
                }
                // The previous list object is cleared in place before the field points to the new
                // response data.
                studentInfoBeanList = baseDataEntry.data;
                //请求学生列表后，没有传入学生时查询第一个学生
                if (TextUtils.equals(KinderGartenUtils.getRoleType(BigMomentActivity.this), "家长")) {
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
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
                        // No students for this user: the refresh is ended and the dialog closed,
                        // since no record request follows.
                        ToastUtils.showToast(BigMomentActivity.this, ResourceHelper.getInstance(BigMomentActivity.this).getString2(R.string.text_no_student_tip));
                        DialogUtils.dissmisProgressDialog();
                    }
                } else {
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        // isFirst is true only for the first non-empty list, so only that list
                        // resets the selection to the "all" chip.
                        updateStudentList(false, isFirst);
                        isFirst = false;
                    } else {
                        rcv_children_name.setVisibility(View.GONE);
                    }
                    // Other roles always load the class's page 1, whether or not the class has any
                    // students.
                    requestRecordToClass(1, deptId);
                }
            }
        });
    }

    /**
     * 请求学生信息
     *
     * @param pageTemp          页数
     * @param studentIdOrDeptId 学生班级信息
     */
    private void requestRecordToStudent(int pageTemp, String studentIdOrDeptId) {
        // The id goes in the third slot here and in the fourth slot in requestRecordToClass. It
        // may be one id or several ids joined by assemeStudentId. The last argument is "" on the
        // first tab and "0" on any other; requestRecordToClass writes the condition the other way
        // round with the same result.
        ParkApi.getCodeRecord(pageTemp, "BUS002", studentIdOrDeptId, "", "", "", "", !(tab_layout.getSelectedTabPosition() == 0) ? "0" : "", new CustomObserver<BaseResBean<RecordResBean>>(this) {
            @Override
            public void onFinish() {
                // Ends the refresh or load-more and closes any progress dialog.
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {

                }
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String errMsg, BaseResBean<RecordResBean> bean) {
                // Shows a fixed failure string, whereas the class request shows the server's
                // errMsg.
                ToastUtils.showToast(BigMomentActivity.this, ResourceHelper.getInstance(BigMomentActivity.this).getString2(R.string.text_loading_fail));
            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> baseDataEntry) {
                fillRecycleView(pageTemp, baseDataEntry);
            }
        });
    }

    /**
     * 填充信息到适配器
     *
     * @param pageTemp
     * @param baseDataEntry
     */
    private void fillRecycleView(int pageTemp, BaseResBean<RecordResBean> baseDataEntry) {
        // Page 1 replaces the list; any later page is combined with what is shown.
        if (pageTemp == 1) {//刷新信息
            if ((baseDataEntry.data == null || baseDataEntry.data.resultData == null || baseDataEntry.data.resultData.size() == 0)) {//首要条件是没有获取到数据
                // Passing null clears the list so the empty view set on the next line appears.
                verticalRecycleOneAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));//没有数据
            } else {
                page = pageTemp;
                // Gets null as the second argument here, whereas the load-more branch passes the
                // adapter's current data.
                List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordData(baseDataEntry.data.resultData, null);
                if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                    verticalRecycleOneAdapter.setNewInstance(pubDataEntryList);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else {
                    KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));//没有数据
                }
            }
        } else {
            if ((baseDataEntry.data == null || baseDataEntry.data.resultData == null || baseDataEntry.data.resultData.size() == 0)) {//首要条件是没有获取到数据
                // An empty later page only shows a toast; the list and page stay as they were.
                ToastUtils.showToast(BigMomentActivity.this, ResourceHelper.getInstance(this).getString2(R.string.text_no_more_data));
            } else {
                page = pageTemp;
                List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordData(baseDataEntry.data.resultData, verticalRecycleOneAdapter.getData());
                if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                    verticalRecycleOneAdapter.setNewInstance(pubDataEntryList);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else {
                    KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));//没有数据
                }
            }
        }
    }

    /**
     * 请求班级信息
     *
     * @param pageTemp          页数
     * @param studentIdOrDeptId 学生班级信息
     */
    private void requestRecordToClass(int pageTemp, String studentIdOrDeptId) {
        ParkApi.getCodeRecord(pageTemp, "BUS002", "", studentIdOrDeptId, "", "", "", tab_layout.getSelectedTabPosition() == 0 ? "" : "0", new CustomObserver<BaseResBean<RecordResBean>>(this) {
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
            public void onFail(String errMsg, BaseResBean<RecordResBean> bean) {
                ToastUtils.showToast(BigMomentActivity.this, errMsg);
            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> baseDataEntry) {
                fillRecycleView(pageTemp, baseDataEntry);
            }
        });
    }

    /**
     * 更新班级组织或者班级成员
     */
    private void updateStudentList(boolean isfull, boolean isReset) {
        if (studentInfoBeanList != null) {
            List<StudentInfoBean> studentInfoBeanListTemp = new ArrayList<>();
            // Builds the chip row. With more than three students the collapsed row is [all,
            // assemeStudent(list, 2), "···"] and the expanded row is [all, assemeStudent(list,
            // 3)]; with three or fewer it is always [all, assemeStudent(list, 3)] with no "···".
            if (studentInfoBeanList.size() > 3) {
                studentInfoBeanListTemp.add(studentInfoBeanAll);
                if (!isfull) {
                    studentInfoBeanListTemp.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 2));
                    studentInfoBeanListTemp.add(studentInfoBeanPoint);
                } else {//所有
                    studentInfoBeanListTemp.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 3));
                }
            } else {
                studentInfoBeanListTemp.add(studentInfoBeanAll);
                studentInfoBeanListTemp.addAll(KinderGartenUtils.assemeStudent(studentInfoBeanList, 3));
            }
            // The first chip is always studentInfoBeanAll, so a reset selects "all".
            if (isReset) {//是否选择第一个
                studentInfoBeanListSelect.clear();
                studentInfoBeanListSelect.add(studentInfoBeanListTemp.get(0));
            }
            rcv_children_name.setVisibility(View.VISIBLE);
            // The selection is handed over before the new data, so the chips are bound with the
            // current selection.
            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
            horizontalRecycleAdapter.setNewInstance(studentInfoBeanListTemp);
        } else {
            // A null student list hides the row entirely.
            rcv_children_name.setVisibility(View.GONE);
        }
    }

    /**
     * 读取缓存的登录用户信息并请求学生列表
     */
    private void initUserInfo() {
        userBean = CacheQueryUtils.getUserInfo(this, "USER_LOGIN_INFO");
        // With no cached user nothing is loaded and no dialog is shown.
        if (userBean != null) {
            DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
            if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
                requestStudentToUser("");//只请求用户信息
            } else {
                // Other roles fetch students only when a class came in through the bundle.
                if (currClassInfoBean != null) {
                    requestStudentToUser(currClassInfoBean.id);
                }
            }
        }
    }

    /**
     * 初始化列表数据
     */
    private void initVerticalRecycle() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        rcv_context.setLayoutManager(mLayoutManager);
        rcv_context.setHasFixedSize(true);
        // The list sits inside scroll_view, which the comment handlers scroll directly.
        rcv_context.setNestedScrollingEnabled(false);
        verticalRecycleOneAdapter = new VerticalRecycleOneAdapter(R.layout.item_growth_vertical_layout, new CommentPositionListener() {
            @Override
            public void recordMenuPosition(int i, int b, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBeanTemp, CommentResBean commentResBeanTemp) {
                // Action 1 removes the record from the shown data locally, without a new request.
                if (i == 1) {//删除当前条目
                    KinderGartenUtils.removeRecordData(verticalRecycleOneAdapter.getData(), recordOrActionDesrcTypeBeanTemp);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else if (i == 2) {//评论
                    recordOrActionDesrcTypeBean = recordOrActionDesrcTypeBeanTemp;
                    commentResBean = commentResBeanTemp;
                    rllt_comment.setVisibility(View.VISIBLE);
                    // The box was just made visible, so this takes the add branch and scrolls down
                    // 60dp to make room for it.
                    scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(BigMomentActivity.this, 60) :
                            scroll_view.getScrollY() - ScreenUtils.dpToPx(BigMomentActivity.this, 60));//回复的话关闭后就减，没回复就加
                    et_comment.setHint(commentResBean != null ? "回复" + commentResBeanTemp.userName : ResourceHelper.getInstance(BigMomentActivity.this).getString2(R.string.text_comment_hint));
                    // After 200 ms the old draft is cleared, then the box is focused and the soft
                    // keyboard is requested for it.
                    et_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_comment.setText("");
                            et_comment.setFocusableInTouchMode(true);
                            et_comment.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(et_comment, 0);
                        }
                    }, 200);
                }
            }
        });
        // The empty view is shown while the adapter has no data, for example after
        // setNewInstance(null).
        verticalRecycleOneAdapter.setEmptyView(R.layout.pub_empty_view);
        rcv_context.setAdapter(verticalRecycleOneAdapter);
    }

    /**
     * 横向VIew
     */
    private void initHorizontalRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_children_name.setLayoutManager(linearLayoutManager);
        horizontalRecycleAdapter = new HorizontalRecycleAdapter(R.layout.item_growth_horizontal_layout);
        horizontalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                StudentInfoBean studentInfoBean = (StudentInfoBean) horizontalRecycleAdapter.getData().get(i);
                // The "-1" chip resets the selection to "all" and loads the whole class's records.
                if (TextUtils.equals(studentInfoBean.id, "-1")) {
                    studentInfoBeanListSelect.clear();//默认选择第一项，全部
                    studentInfoBeanListSelect.add(studentInfoBeanAll);
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);//更新班级选中状态
                    DialogUtils.showProgressDialog(BigMomentActivity.this, ResourceHelper.getInstance(BigMomentActivity.this).getString2(R.string.text_loading_five));
                    requestRecordToClass(1, currClassInfoBean.id);//查询班级成长信息
                } else if (TextUtils.equals(studentInfoBean.id, "-2")) {//显示班级班级成员列表
                    updateStudentList(true, false);
                    List<StudentInfoBean> studentInfoBeanListTemp = horizontalRecycleAdapter.getData();//当前显示的
                    List<StudentInfoBean> studentInfoBeanListPop = new ArrayList<>();//所有的
                    // Copies all students and then removes the ones shown, so this path needs a
                    // non-null studentInfoBeanList; removal relies on StudentInfoBean equality.
                    studentInfoBeanListPop.addAll(studentInfoBeanList);
                    if (studentInfoBeanListTemp != null) {
                        for (StudentInfoBean shownBean : studentInfoBeanListTemp) {
                            studentInfoBeanListPop.remove(shownBean);//去除已经显示的剩余的显示在弹窗的RecyclerView中
                        }
                    }
                    PopuWindowUtils.showChildQueryDialogGrowth(rcv_children_name, studentInfoBeanListSelect, studentInfoBeanListPop, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int index) {
                            // Popup code 9999 drops the "all" sentinel from the selection, and
                            // -9999 puts it back only when the selection is empty; any other index
                            // keeps the selection as the popup left it.
                            if (index == 9999) {//重新选择选项
                                studentInfoBeanListSelect.remove(studentInfoBeanAll);//去除默认的
                            } else if (index == -9999) {//重置为默认的
                                if (studentInfoBeanListSelect.size() == 0) {
                                    studentInfoBeanListSelect.add(studentInfoBeanAll);
                                }
                            }
                            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                            horizontalRecycleAdapter.notifyDataSetChanged();
                            updateStudentList(true, false);
                            DialogUtils.showProgressDialog(BigMomentActivity.this, ResourceHelper.getInstance(BigMomentActivity.this).getString2(R.string.text_loading_five));
                            // The chosen ids are joined, and "-1" means only the "all" chip is
                            // selected, so the class request is used instead.
                            String ids = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);//将选择或者全部的学生id拼接到一起
                            if (TextUtils.equals(ids, "-1")) {//全选
                                requestRecordToClass(1, currClassInfoBean.id);//查询班级成长信息
                            } else {
                                requestRecordToStudent(1, ids);//查询学生
                            }
                        }
                    }, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Closing the popup collapses the row again and keeps the current
                            // selection.
                            updateStudentList(false, false);
                        }
                    });
                } else {//列表中的班级生
                    // Tapping a student in the row toggles it as a single choice. With [A]
                    // selected, tapping B gives [B]; tapping B again gives [all], which sends a
                    // class request.
                    studentInfoBeanListSelect.remove(studentInfoBeanAll);
                    if (studentInfoBeanListSelect.contains(studentInfoBean)) {
                        studentInfoBeanListSelect.remove(studentInfoBean);
                        if (studentInfoBeanListSelect.size() == 0) {
                            studentInfoBeanListSelect.add(studentInfoBeanAll);
                        }
                    } else {
                        studentInfoBeanListSelect.clear();
                        studentInfoBeanListSelect.add(studentInfoBean);
                    }
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);//更新班级选中状态
                    DialogUtils.showProgressDialog(BigMomentActivity.this, ResourceHelper.getInstance(BigMomentActivity.this).getString2(R.string.text_loading_five));
                    String ids = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);//将选择或者全部的学生id拼接到一起
                    if (TextUtils.equals(ids, "-1")) {//全选
                        requestRecordToClass(1, currClassInfoBean.id);//查询班级成长信息
                    } else {
                        requestRecordToStudent(1, ids);
                    }
                }
                // Runs after every branch, so the chips always redraw with the latest selection.
                horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                horizontalRecycleAdapter.notifyDataSetChanged();
            }
        });
        rcv_children_name.setAdapter(horizontalRecycleAdapter);
    }

    /**
     * 添加成长记录成功，刷新数据列表
     *
     * @param eventBean
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {
        // Another screen's ADD_GROWTH_SUCCESS event reloads page 1 here.
        if (eventBean != null && TextUtils.equals(eventBean.getFlag(), "ADD_GROWTH_SUCCESS")) {
            refreshData(1);
        }
    }

    /**
     * Handles clicks by view id; no listener is set on these views in this class.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menu://添加大事记
                Bundle bundle = new Bundle();
                // Passes the current class and student under the same keys that onCreate reads.
                bundle.putSerializable("CLASS", currClassInfoBean);
                bundle.putSerializable("STUDENT", currStudentInfoBean);
                start(this, AddBigMonmentActivity.class, bundle);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Tapping outside the input closes the keyboard and the comment box, then scrolls back
            // up 60dp.
            case R.id.rllt_comment:
                KeyBoardUtil.closeKeybord(this);
                rllt_comment.setVisibility(View.GONE);
                scroll_view.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? scroll_view.getScrollY() + ScreenUtils.dpToPx(BigMomentActivity.this, 60) :
                        scroll_view.getScrollY() - ScreenUtils.dpToPx(BigMomentActivity.this, 60));//回复的话关闭后就减，没回复就加
                break;
        }
    }
}
