/*
 * Shows a child's paged health records, with behaviour split by the role string returned by
 * KinderGartenUtils.getRoleType. For the "家长" (parent) role, the user's students are loaded and
 * one is picked, either from the intent bundle or the first in the list, and that student's
 * records are requested. For other roles, the user's classes are loaded and the first becomes
 * current. Its students then fill a horizontal chip strip and the class records are requested.
 * Chip taps and the popup chooser edit studentInfoBeanListSelect, which decides between class and
 * student requests. Every record request ends in fillRecycleView, which replaces or appends rows
 * and advances page.
 */
package com.briverex.kindergarten.ui.park.health;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.HealthApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.PubDataEntry;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.HorizontalRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.VerticalRecycleOneAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 孩子健康记录页面，区分角色分别显示不同信息
 */
public class HealthRecordActivity extends KinderGartenActivity {

    /**
     * Header back button; onClick finishes the activity when it is tapped.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Hidden in onCreate, so the header shows no menu action on this page.
     */
    @BindView(R.id.tv_menu)
    TextView tv_menu;

    /**
     * Shows the current class name (other roles) or student name (parent). Tapping it opens the
     * matching chooser in onClick, and a down arrow is drawn only when there is more than one
     * entry to choose from.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * A refresh reloads page 1 and a load-more asks for page + 1. Every path that ends a request
     * has to call finishRefresh and finishLoadMore here, or the spinner stays visible.
     */
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;

    /**
     * Horizontal strip of student chips built by updateStudentList; it is hidden for the parent
     * role and whenever no student list is loaded.
     */
    @BindView(R.id.rcv_children_name)
    RecyclerView rcv_children_name;

    /**
     * Vertical list of health records fed by verticalRecycleOneAdapter.
     */
    @BindView(R.id.rcv_context)
    RecyclerView rcv_context;

    /**
     * Holds the chips currently shown, which may include the two sentinel beans, together with the
     * selection passed through setStudentSelect.
     */
    HorizontalRecycleAdapter horizontalRecycleAdapter;

    /**
     * Its data is the accumulated record list; a load-more passes getData() to
     * assemeRecordDataForHealth so new rows are built on top of the existing ones.
     */
    VerticalRecycleOneAdapter verticalRecycleOneAdapter;

    /**
     * Sentinel chip for the whole class with id "-1". Click handling matches it by that id, and a
     * selection that yields the id string "-1" makes the request go to class records.
     */
    StudentInfoBean studentInfoBeanAll = new StudentInfoBean("全部", "-1");

    /**
     * Sentinel chip with id "-2"; tapping it expands the strip and opens the popup listing the
     * students not shown as chips.
     */
    StudentInfoBean studentInfoBeanPoint = new StudentInfoBean("···", "-2");

    /**
     * 选中的学生对象
     */
    List<StudentInfoBean> studentInfoBeanListSelect = new ArrayList<>();

    /**
     * 班级信息列表
     */
    List<ClassInfoBean> classInfoBeanList;

    /**
     * 当前班级对象
     */
    ClassInfoBean currClassInfoBean;

    /**
     * 学生信息对象，只针对家长角色
     */
    StudentInfoBean currStudentInfoBean;

    /**
     * 用户基本信息对象
     */
    LoginResBean.UserBean userBean;

    /**
     * 学生信息列表
     */
    List<StudentInfoBean> studentInfoBeanList;

    /**
     * 当前页码
     */
    int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_healthrecord_list;
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    /**
     * Both adapters are created before initUserInfo runs, because its network callbacks write into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_menu.setVisibility(View.GONE);
        // Header title and back arrow use the white colour and the white arrow drawable.
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));
        initHorizontalRecycle();
        initVerticalRecycle();

        srf_refresh.setEnableLoadMore(true);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances only inside fillRecycleView when rows arrive. A failed or empty
                // load-more therefore leaves page unchanged, and the next swipe asks for the same
                // page again.
                refreshData(page+1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts from page 1 with the current selection.
                refreshData(1);
            }
        });

        // Starts the role-dependent loading chain; nothing loads if no cached user exists.
        initUserInfo();
    }

    /**
     * 分页数据是否显示
     * @param pageTemp 页码
     * @param recordPageResBaseBean 分页实体
     */
    private void fillRecycleView(int pageTemp, BaseResBean<RecordResBean> recordPageResBaseBean) {
        // Page 1 replaces the list, while any other page merges new rows into the current adapter
        // data. In both cases page is stored only on a non-empty response.
        if (pageTemp == 1) {
            // An empty first page clears the list and shows the no-data empty view, leaving page
            // untouched.
            if (recordPageResBaseBean.data == null || recordPageResBaseBean.data.resultData == null || recordPageResBaseBean.data.resultData.size() == 0) {
                verticalRecycleOneAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
                return;
            }
            this.page = pageTemp;
            // Passing null as the existing data builds the list from the new rows only.
            List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordDataForHealth(recordPageResBaseBean.data.resultData, null, false);
            if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                verticalRecycleOneAdapter.setNewInstance(pubDataEntryList);
                verticalRecycleOneAdapter.notifyDataSetChanged();
            } else {
                KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
            }
        } else {
            // An empty later page keeps the current rows and page and only shows a "no more data"
            // toast. For example, with page 3 the load-more asks for page 4; if that comes back
            // empty, page stays 3.
            if (recordPageResBaseBean.data == null || recordPageResBaseBean.data.resultData == null || recordPageResBaseBean.data.resultData.size() == 0) {
                ToastUtils.showToast(this, ResourceHelper.getInstance(this).getString2(R.string.text_no_more_data));
                return;
            }
            this.page = pageTemp;
            // The merged result contains the old rows plus the new ones, and it replaces the
            // adapter data as a whole.
            List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordDataForHealth(recordPageResBaseBean.data.resultData, verticalRecycleOneAdapter.getData(), false);
            if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                verticalRecycleOneAdapter.setNewInstance(pubDataEntryList);
                verticalRecycleOneAdapter.notifyDataSetChanged();
            } else {
                KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
            }
        }
    }

    /**
     * 获取当前用户所在班级
     */
    private void getClassInfoForTeacher() {
        // This observer's onFinish is empty, so each branch below must either close the refresh
        // state and progress dialog itself or hand off to a request that does.
        UserApi.getClassInfoForRole(new CustomObserver<BaseResBean<List<ClassInfoBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<ClassInfoBean>> baseResBean) {
                classInfoBeanList = baseResBean.data;
                if (classInfoBeanList != null && classInfoBeanList.size() > 0) {
                    // The first returned class becomes current; tapping the title later lets the
                    // user switch to another one.
                    currClassInfoBean = classInfoBeanList.get(0);
                    tv_title.setText(currClassInfoBean != null ? currClassInfoBean.name : "");
                    if (classInfoBeanList.size() > 1) {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(HealthRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                    } else {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // The chain continues by loading this class's students; that callback then
                    // requests the class records.
                    requestStudentToUser(currClassInfoBean.id);
                } else {
                    // With no class there is no further request, so the loading state is closed
                    // here directly.
                    try {
                        srf_refresh.finishRefresh();
                        srf_refresh.finishLoadMore();
                    } catch (Exception e) {
                    }
                    DialogUtils.dissmisProgressDialog();
                }
            }

            @Override
            public void onFail(String msg, BaseResBean<List<ClassInfoBean>> baseResBean) {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                ToastUtils.showToast(HealthRecordActivity.this, msg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 初始化水平的RecycleView
     */
    private void initHorizontalRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcv_children_name.setLayoutManager(layoutManager);
        horizontalRecycleAdapter = new HorizontalRecycleAdapter(R.layout.item_growth_horizontal_layout);
        horizontalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The clicked item comes from the displayed chip list, so it may be one of the two
                // sentinels rather than a real student.
                StudentInfoBean currentStudentInfoBean = (StudentInfoBean) horizontalRecycleAdapter.getData().get(i);
                // Tapping the whole-class chip resets the selection to that sentinel alone and
                // reloads class records from page 1.
                if (TextUtils.equals(currentStudentInfoBean.id, "-1")) {
                    studentInfoBeanListSelect.clear();
                    studentInfoBeanListSelect.add(studentInfoBeanAll);
                    // PopuWindowUtils receives the new selection whenever the chips change it.
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);
                    DialogUtils.showProgressDialog(HealthRecordActivity.this, ResourceHelper.getInstance(HealthRecordActivity.this).getString2(R.string.text_loading_five));
                    requestRecordToClass(1, currClassInfoBean.id);
                } else if (TextUtils.equals(currentStudentInfoBean.id, "-2")) {
                    updateStudentList(true, false);
                    List<StudentInfoBean> currStudentList = horizontalRecycleAdapter.getData();
                    List<StudentInfoBean> needStudentList = new ArrayList<>();
                    needStudentList.addAll(studentInfoBeanList);
                    if (currStudentList != null) {
                        for (StudentInfoBean studentInfoBean : currStudentList) {
                            needStudentList.remove(studentInfoBean);
                        }
                    }
                    PopuWindowUtils.showChildQueryDialogGrowth(rcv_children_name, studentInfoBeanListSelect, needStudentList, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int i) {
                            // The popup reports through the index argument. On 9999 the
                            // whole-class sentinel leaves the selection; on -9999 with nothing
                            // selected it is put back, so the selection is not left empty in that
                            // case.
                            if (i == 9999) {
                                studentInfoBeanListSelect.remove(studentInfoBeanAll);
                            } else if (i == -9999 && studentInfoBeanListSelect.size() == 0) {
                                studentInfoBeanListSelect.add(studentInfoBeanAll);
                            }
                            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                            horizontalRecycleAdapter.notifyDataSetChanged();
                            updateStudentList(true, false);
                            DialogUtils.showProgressDialog(HealthRecordActivity.this, ResourceHelper.getInstance(HealthRecordActivity.this).getString2(R.string.text_loading_five));
                            // The selection is turned into an id string; "-1" goes to class
                            // records and anything else goes to student records, both from page 1.
                            String ids = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);
                            if (TextUtils.equals(ids, "-1")) {
                                requestRecordToClass(1, currClassInfoBean.id);
                            } else {
                                requestRecordToStudent(1, ids);
                            }
                        }
                    }, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Closing the popup collapses the strip back to its short form without
                            // changing the selection.
                            updateStudentList(false, false);
                        }
                    });
                } else {
                    // A normal chip toggles. Tapping a selected student removes it, and an emptied
                    // selection falls back to the whole-class sentinel. Tapping an unselected
                    // student replaces the whole selection with it. Example: with [A] selected,
                    // tapping A gives [] then [全部] and a class request; tapping B gives [B] and a
                    // student request.
                    studentInfoBeanListSelect.remove(studentInfoBeanAll);
                    if (studentInfoBeanListSelect.contains(currentStudentInfoBean)) {
                        studentInfoBeanListSelect.remove(currentStudentInfoBean);
                        if (studentInfoBeanListSelect.size() == 0) {
                            studentInfoBeanListSelect.add(studentInfoBeanAll);
                        }
                    } else {
                        studentInfoBeanListSelect.clear();
                        studentInfoBeanListSelect.add(currentStudentInfoBean);
                    }
                    PopuWindowUtils.updateStudentChooseStatus(studentInfoBeanListSelect);
                    DialogUtils.showProgressDialog(HealthRecordActivity.this, ResourceHelper.getInstance(HealthRecordActivity.this).getString2(R.string.text_loading_five));
                    String ids = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);
                    if (TextUtils.equals(ids, "-1")) {
                        requestRecordToClass(1, currClassInfoBean.id);
                    } else {
                        requestRecordToStudent(1, ids);
                    }
                }
                // The strip is redrawn with the final selection after every branch, including the
                // popup branch before any popup choice.
                horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
                horizontalRecycleAdapter.notifyDataSetChanged();
            }
        });
        rcv_children_name.setAdapter(horizontalRecycleAdapter);
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // The cached login user gates all loading; without it no request starts and no progress
        // dialog is shown.
        userBean = CacheQueryUtils.getUserInfo(this, "USER_LOGIN_INFO");
        if (userBean != null) {
            DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
            // The parent role hides the chip strip and asks for the user's students with an empty
            // class id.
            if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {//家长
                rcv_children_name.setVisibility(View.GONE);
                requestStudentToUser("");
            } else {//老师
                // Other roles start from the class list, then students, then class records.
                getClassInfoForTeacher();
            }
        }
    }

    /**
     * 初始化垂直的RecycleView
     */
    private void initVerticalRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        rcv_context.setLayoutManager(layoutManager);
        // The list's size is treated as fixed, and nested scrolling is switched off on the next
        // line.
        rcv_context.setHasFixedSize(true);
        rcv_context.setNestedScrollingEnabled(false);
        verticalRecycleOneAdapter = new VerticalRecycleOneAdapter(R.layout.item_growth_vertical_layout, null);
        // This empty view shows until the first page arrives or when a first page is empty.
        verticalRecycleOneAdapter.setEmptyView(R.layout.pub_empty_view);
        rcv_context.setAdapter(verticalRecycleOneAdapter);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // For the parent role the title opens a student chooser; it does nothing while the
                // student list is missing or empty.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
                    if (studentInfoBeanList == null || studentInfoBeanList.size() == 0) {
                        return;
                    }
                    DialogUtils.showStudentChooseDialog(view, studentInfoBeanList, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int i) {
                            currStudentInfoBean = (StudentInfoBean) o;
                            tv_title.setText(currStudentInfoBean != null ? currStudentInfoBean.name : "");
                            // Choosing a student makes it current and reloads that student's
                            // records from page 1.
                            requestRecordToStudent(1, currStudentInfoBean.id);
                        }
                    });
                } else {
                    // For other roles the title opens a class chooser; it does nothing until
                    // classes are loaded.
                    if (classInfoBeanList == null || classInfoBeanList.size() == 0) {
                        return;
                    }
                    DialogUtils.showClassChooseDialog(view, classInfoBeanList, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int i) {
                            currClassInfoBean = (ClassInfoBean) o;
                            tv_title.setText(currClassInfoBean != null ? currClassInfoBean.name : "");
                            // Switching class reloads that class's students. That callback resets
                            // the chip selection to the whole-class sentinel and requests the
                            // class records.
                            requestStudentToUser(currClassInfoBean.id);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 刷新制定页码数据
     * @param pageTemp 页码
     */
    private void refreshData(final int pageTemp) {
        // The parent role refreshes the current student only. Without one, the loading state is
        // closed directly because no request will close it.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            if (currStudentInfoBean != null) {
                requestRecordToStudent(pageTemp, currStudentInfoBean.id);
            } else {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                DialogUtils.dissmisProgressDialog();
            }
        } else {
            // For non-parent roles, an empty selection or only the "-1" sentinel means the class
            // view, provided a class is known. Otherwise the selected student ids are used. With
            // neither a class nor a student, the refresh state and the progress dialog are closed
            // directly, since no request will run onFinish.
            String ids = KinderGartenUtils.assemeStudentId(studentInfoBeanListSelect);
            if (studentInfoBeanListSelect.isEmpty() || TextUtils.equals(ids, "-1")) {
                if (currClassInfoBean != null) {
                    requestRecordToClass(pageTemp, currClassInfoBean.id);
                    return;
                }
            } else {
                requestRecordToStudent(pageTemp, ids);
                return;
            }
            // Reached only when the selection means the whole class but no class is known.
            if (currStudentInfoBean != null) {
                requestRecordToStudent(pageTemp, currStudentInfoBean.id);
            } else {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                DialogUtils.dissmisProgressDialog();
            }
        }
    }

    /**
     * 请求班级健康记录
     * @param page 页数
     * @param classId 班级Id
     */
    private void requestRecordToClass(final int page, String classId) {
        // The class id is passed in the third argument and the student id argument is left empty.
        // The failure toast shows the server message.
        HealthApi.getCodeRecord(page, "", classId, "", "", new CustomObserver<BaseResBean<RecordResBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<RecordResBean> recordPageResBaseBean) {
                // The captured page parameter, not the field, tells fillRecycleView whether to
                // replace or append.
                fillRecycleView(page, recordPageResBaseBean);
            }

            @Override
            public void onFail(String msg, BaseResBean<RecordResBean> recordPageResBaseBean) {
                ToastUtils.showToast(HealthRecordActivity.this, msg);
            }

            @Override
            public void onFinish() {
                // onFinish closes the refresh spinner and the progress dialog opened by callers,
                // after both success and failure.
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * 请求学生健康记录
     * @param page 页数
     * @param studentId 学生Id
     */
    private void requestRecordToStudent(final int page, String studentId) {
        // Same request with the student id, which may be a single id or the assembled selection
        // string, and an empty class id.
        HealthApi.getCodeRecord(page, studentId, "", "", "", new CustomObserver<BaseResBean<RecordResBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<RecordResBean> recordPageResBaseBean) {
                fillRecycleView(page, recordPageResBaseBean);
            }

            @Override
            public void onFail(String msg, BaseResBean<RecordResBean> recordPageResBaseBean) {
                // Unlike the class request, a failure shows a fixed load-failed string rather than
                // the server message.
                ToastUtils.showToast(HealthRecordActivity.this, ResourceHelper.getInstance(HealthRecordActivity.this).getString2(R.string.text_loading_fail));
            }

            @Override
            public void onFinish() {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * 获取所有学生信息
     * @param deptId 班级Id
     */
    private void requestStudentToUser(String deptId) {
        // onFinish is empty here too, so each branch below either starts a record request or
        // closes the loading state itself.
        UserApi.getStudentsToUser(deptId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> baseResBean) {
                // The previous list is emptied before the field points to the new response data.
                if (studentInfoBeanList != null) {
                    studentInfoBeanList.clear();
                }
                studentInfoBeanList = baseResBean.data;
                if (TextUtils.equals(KinderGartenUtils.getRoleType(HealthRecordActivity.this), "家长")) {
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        Bundle bundle = getBundleExtra();
                        // A student passed in the intent bundle under "currStudentInfoBean" takes
                        // priority over the first student returned.
                        if (bundle != null && bundle.containsKey("currStudentInfoBean") && bundle.getSerializable("currStudentInfoBean") != null) {
                            currStudentInfoBean = (StudentInfoBean) bundle.getSerializable("currStudentInfoBean");
                        } else {
                            currStudentInfoBean = studentInfoBeanList.get(0);
                        }
                        tv_title.setText(currStudentInfoBean != null ? currStudentInfoBean.name : "");
                        // The arrow hint appears only when the parent has more than one student to
                        // switch between.
                        if (studentInfoBeanList.size() > 1) {
                            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(HealthRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                        } else {
                            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                        // The chosen student's records are requested from page 1, and that request
                        // closes the progress dialog.
                        requestRecordToStudent(1, currStudentInfoBean.id);
                    } else {
                        // A parent with no students gets a tip toast, and loading stops here.
                        try {
                            srf_refresh.finishRefresh();
                            srf_refresh.finishLoadMore();
                        } catch (Exception e) {
                        }
                        ToastUtils.showToast(HealthRecordActivity.this, ResourceHelper.getInstance(HealthRecordActivity.this).getString2(R.string.text_no_student_tip));
                        DialogUtils.dissmisProgressDialog();
                    }
                } else {
                    // A newly loaded class starts with only "全部" selected, so no student of a
                    // previous class stays in the selection.
                    studentInfoBeanListSelect.clear();
                    studentInfoBeanListSelect.add(studentInfoBeanAll);
                    if (studentInfoBeanList != null && studentInfoBeanList.size()>0) {
                        // isFirst is cleared after the first non-empty student load.
                        updateStudentList(false, isFirst);
                        isFirst = false;
                    } else {
                        // A class with no students hides the strip, but its class records are
                        // still requested.
                        rcv_children_name.setVisibility(View.GONE);
                    }
                    // deptId here is the class id passed in by getClassInfoForTeacher or the class
                    // chooser.
                    requestRecordToClass(1, deptId);
                }
            }

            @Override
            public void onFail(String msg, BaseResBean<List<StudentInfoBean>> baseResBean) {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                ToastUtils.showToast(HealthRecordActivity.this, msg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 标记生是否第一次进入
     */
    boolean isFirst = true;

    /**
     * 根据当前状态更新Student列表
     * @param isAll 列表是否为全部展开状态
     * @param isFirst 是否第一页自动选中第一个 true:自动选中第一个学生 false:用户自动操作
     */
    private void updateStudentList(boolean isAll, boolean isFirst) {
        // Rebuilds the chip list from studentInfoBeanList, always putting the whole-class sentinel
        // first. With more than three students, the collapsed form adds assemeStudent(list, 2) and
        // the "···" chip, while the expanded form adds assemeStudent(list, 3). With three or fewer
        // students, assemeStudent(list, 3) is added without the "···" chip.
        if (this.studentInfoBeanList != null) {
            List<StudentInfoBean> studentInfoBeanListTemp = new ArrayList<>();
            if (this.studentInfoBeanList.size() > 3) {
                studentInfoBeanListTemp.add(studentInfoBeanAll);
                if (!isAll) {
                    studentInfoBeanListTemp.addAll(KinderGartenUtils.assemeStudent(this.studentInfoBeanList, 2));
                    studentInfoBeanListTemp.add(studentInfoBeanPoint);
                } else {
                    studentInfoBeanListTemp.addAll(KinderGartenUtils.assemeStudent(this.studentInfoBeanList, 3));
                }
            } else {
                studentInfoBeanListTemp.add(studentInfoBeanAll);
                studentInfoBeanListTemp.addAll(KinderGartenUtils.assemeStudent(this.studentInfoBeanList, 3));
            }
            // Index 0 is always the whole-class sentinel, so on the first load the selection
            // becomes that sentinel alone.
            if (isFirst) {
                studentInfoBeanListSelect.clear();
                studentInfoBeanListSelect.add(studentInfoBeanListTemp.get(0));
            }
            rcv_children_name.setVisibility(View.VISIBLE);
            horizontalRecycleAdapter.setStudentSelect(studentInfoBeanListSelect);
            // The chip list is replaced in full, and the selection was applied just before it so
            // the new chips draw with the right state.
            horizontalRecycleAdapter.setNewInstance(studentInfoBeanListTemp);
        } else {
            // With no student list loaded, the strip is hidden instead of showing only sentinels.
            rcv_children_name.setVisibility(View.GONE);
        }
    }
}
