/*
 * Shows a paged list of assessment records, loaded either per student or per class depending on
 * the cached role type. On create, initUserInfo fetches the student list or the class list, makes
 * its first entry current and calls requestRecord for page 1. Tapping the title picks another
 * student or class, which reloads page 1. Pull-to-refresh, load-more and the ADD_GROWTH_SUCCESS
 * event also go through requestRecord with the current selection's id. Its callback passes the
 * result to fillRecycleView, which replaces the rows for page 1 or appends them for later pages,
 * and only then moves the shared page counter.
 */
package com.briverex.kindergarten.ui.park.assess;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.AssessRecordResBean;
import com.briverex.kindergarten.bean.res.AssessResBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import java.util.List;

/**
 * 评价记录列表：
 * 家长端按学生查看，老师端按班级查看
 */
public class AssessRecordActivity extends KinderGartenActivity {
    /**
     * onCreate uses these views right after super.onCreate, so they must be bound by then;
     * AssessRecordActivity_ViewBinding assigns them and nulls them again in unbind.
     */
    TextView tv_title;
    RecyclerView rcv_content;
    TextView tv_menu;
    SmartRefreshLayout srf_refresh;
    ImageView iv_back;

    /**
     * Last page that actually returned rows. Only fillRecycleView changes it, and only on a
     * non-empty result. For example, if page is 2 and the request for page 3 comes back empty,
     * page stays 2, so the next load-more asks for page 3 again.
     */
    int page = 1;
    /**
     * Created in initVerticalRecycle, which onCreate runs before any request is sent, so the
     * network callbacks can write into it.
     */
    VerticalRecycleAdapter verticalRecycleAdapter;
    /**
     * 当前班级
     */
    ClassInfoBean currClassInfoBean;
    /**
     * 当前学生
     */
    StudentInfoBean currStudentInfoBean;

    /**
     * 获取班级列表实体,如果有多个班级就显示选择班级弹框
     */
    List<ClassInfoBean> classInfoBeanList;

    /**
     * 学生列表
     */
    List<StudentInfoBean> studentInfoBeanList;

    /**
     * Styles the header, builds the list, wires up the refresh listeners and then starts loading.
     * initVerticalRecycle must run before initUserInfo because the request callbacks fill the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));
        tv_menu.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_ffffff_13dp));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_appraisal_record));
        //初始化
        initVerticalRecycle();
        srf_refresh.setEnableLoadMore(true);
        // Both callbacks choose the id the same way: the student id when the role equals the
        // escaped role string and a student is selected, otherwise the class id, otherwise nothing
        // is requested.
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for page + 1 without changing page; page moves forward only when
                // fillRecycleView gets rows.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(AssessRecordActivity.this), "\u5bb6\u957f")
                        && currStudentInfoBean != null) {
                    requestRecord(page + 1, currStudentInfoBean.id);
                } else if (currClassInfoBean != null) {
                    requestRecord(page + 1, currClassInfoBean.id);
                } else {
                    // No request is sent, so no onFinish will stop the load-more indicator; it is
                    // stopped here instead.
                    srf_refresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads page 1, which replaces the whole list.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(AssessRecordActivity.this), "\u5bb6\u957f")
                        && currStudentInfoBean != null) {
                    requestRecord(1, currStudentInfoBean.id);
                } else if (currClassInfoBean != null) {
                    requestRecord(1, currClassInfoBean.id);
                } else {
                    // With no selection there is no request, so the indicators and the progress
                    // dialog opened by initUserInfo are closed directly; exceptions from the
                    // layout are swallowed.
                    try {
                        srf_refresh.finishRefresh();
                        srf_refresh.finishLoadMore();
                    } catch (Exception e) {
                    }
                    DialogUtils.dissmisProgressDialog();
                }
            }
        });
        initUserInfo();
    }

    /**
     * When the flag equals ADD_GROWTH_SUCCESS, reloads page 1 for the current student or class,
     * choosing by role the same way the refresh listener does.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {
        if (eventBean != null && TextUtils.equals(eventBean.getFlag(), "ADD_GROWTH_SUCCESS")) {
            if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "\u5bb6\u957f")) {
                requestRecord(1, currStudentInfoBean.id);
            } else {
                requestRecord(1, currClassInfoBean.id);
            }
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // Nothing loads unless cached info exists under USER_LOGIN_INFO; in that case the list
        // stays empty and no dialog is shown.
        if (CacheQueryUtils.getUserInfo(this, "USER_LOGIN_INFO") != null) {
            // This dialog stays open across the chained list request and the record request.
            // requestRecord's onFinish closes it, and so do the failure and empty-list branches of
            // the list requests.
            DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
            if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "\u5bb6\u957f")) {
                tv_menu.setVisibility(View.GONE);
                // An empty class id is passed, and the add menu is hidden for this role.
                requestStudentToUser("");
            } else {
                //老师显示添加按钮
                tv_menu.setVisibility(View.VISIBLE);
                getClassInfoForTeacher();
            }
        }
    }

    /**
     * 老师获取班级信息
     */
    private void getClassInfoForTeacher() {
        // onFinish is empty, so the dialog and indicators stay up while the chained requestRecord
        // runs. The branches that don't chain (onFail and an empty list) stop them themselves.
        UserApi.getClassInfoForRole(new CustomObserver<BaseResBean<List<ClassInfoBean>>>(this) {
            @Override
            public void onFail(String errMsg, BaseResBean<List<ClassInfoBean>> baseResBean) {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                ToastUtils.showToast(AssessRecordActivity.this, errMsg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<ClassInfoBean>> basePaseBean) {
                classInfoBeanList = basePaseBean.data;
                if (classInfoBeanList != null && classInfoBeanList.size() > 0) {
                    // The first class becomes current and its name goes into the title; with more
                    // than one class, a down arrow on the title shows it can be tapped to open the
                    // class picker.
                    currClassInfoBean = classInfoBeanList.get(0);
                    //设置班级名称
                    tv_title.setText(currClassInfoBean != null ? currClassInfoBean.name : "");
                    if (classInfoBeanList.size() > 1) {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(AssessRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                    } else {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    //请求考核记录
                    requestRecord(1, currClassInfoBean.id);
                } else {
                    try {
                        srf_refresh.finishRefresh();
                        srf_refresh.finishLoadMore();
                    } catch (Exception e) {
                    }
                    DialogUtils.dissmisProgressDialog();
                    // No classes means no record request, so the no-data view is shown at once.
                    KinderGartenUtils.setAdapterEmptyView(AssessRecordActivity.this, verticalRecycleAdapter, ResourceHelper.getInstance(AssessRecordActivity.this).getString2(R.string.text_no_data));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 获取考核记录
     */
    private void requestRecord(int pageTemp, String userId) {
        // pageTemp is captured by the callback and passed to fillRecycleView to decide whether to
        // replace or append. onFinish stops the indicators and the dialog whatever the outcome, so
        // the callers that chain here leave that to it.
        ParkApi.getAssessRecord(pageTemp, userId, new CustomObserver<BaseResBean<AssessRecordResBean>>(this) {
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
            public void onFail(String errMsg, BaseResBean<AssessRecordResBean> baseResBean) {
                // A failure only shows a toast; page and the rows on screen are left as they were.
                ToastUtils.showToast(AssessRecordActivity.this, errMsg);
            }

            @Override
            public void onSuccess(BaseResBean<AssessRecordResBean> basePaseBean) {
                fillRecycleView(pageTemp, basePaseBean);
            }
        });
    }

    /**
     * 填充recycleView
     *
     * @param pageTemp     分页标识
     * @param basePaseBean 数据实体
     */
    private void fillRecycleView(int pageTemp, BaseResBean<AssessRecordResBean> basePaseBean) {
        // Page 1 replaces the list. An empty or missing result clears the adapter and shows the
        // no-data view.
        if (pageTemp == 1) {
            if (basePaseBean.data == null || basePaseBean.data.resultData == null || basePaseBean.data.resultData.size() == 0) {
                verticalRecycleAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
            } else {
                // page goes back to 1, so a following load-more asks for page 2.
                page = pageTemp;
                verticalRecycleAdapter.setNewInstance(basePaseBean.data.resultData);
                verticalRecycleAdapter.notifyDataSetChanged();
            }
        } else {
            // Later pages are appended. An empty result only shows a "no more data" toast and
            // leaves page unchanged.
            if (basePaseBean.data == null || basePaseBean.data.resultData == null || basePaseBean.data.resultData.size() == 0) {
                ToastUtils.showToast(this, ResourceHelper.getInstance(this).getString2(R.string.text_no_more_data));
            } else {
                page = pageTemp;
                verticalRecycleAdapter.addData(basePaseBean.data.resultData);
                verticalRecycleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_assess_record;
    }

    /**
     * Handles taps on the title, menu and back views, which the binding class routes here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "\u5bb6\u957f")) {
                    // No picker opens when the student list was never loaded or came back empty.
                    // Choosing an entry makes it current, puts its name in the title and reloads
                    // page 1.
                    if (studentInfoBeanList == null || studentInfoBeanList.size() == 0) {
                        return;
                    }
                    DialogUtils.showStudentChooseDialog(view, studentInfoBeanList, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object object, int position) {
                            currStudentInfoBean = (StudentInfoBean) object;
                            //设置学生名称
                            tv_title.setText(currStudentInfoBean != null ? currStudentInfoBean.name : "");
                            requestRecord(1, currStudentInfoBean.id);
                        }
                    });
                } else {
                    // Same rule for classes: with no loaded classes the tap does nothing.
                    if (classInfoBeanList == null || classInfoBeanList.size() == 0) {
                        return;
                    }
                    DialogUtils.showClassChooseDialog(view, classInfoBeanList, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object object, int position) {
                            currClassInfoBean = (ClassInfoBean) object;
                            //设置班级名称
                            tv_title.setText(currClassInfoBean != null ? currClassInfoBean.name : "");
                            //请求班级的考核记录
                            requestRecord(1, currClassInfoBean.id);
                        }
                    });
                }
                break;
            case R.id.tv_menu:
                /**
                 * 跳转新增评价界面
                 */
                if (currClassInfoBean != null) {
                    // Adding needs a current class, whose id goes to AddAssessActivity under
                    // CLASS_ID.
                    Bundle bundle = new Bundle();
                    bundle.putString("CLASS_ID", currClassInfoBean.id);
                    start(this, AddAssessActivity.class, bundle);
                }
                break;
            case R.id.iv_back:
                // Back simply closes the screen.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求老师班级下的学生列表
     *
     * @param classId 班级id
     */
    private void requestStudentToUser(String classId) {
        // As with the class request, onFinish is empty so the dialog and indicators last through
        // the chained requestRecord; onFail and the empty branch close them here.
        UserApi.getStudentsToUser(classId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFail(String errMsg, BaseResBean<List<StudentInfoBean>> baseResBean) {
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }
                ToastUtils.showToast(AssessRecordActivity.this, errMsg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> basePaseBean) {
                // The old list object is emptied before the field points at the new response data.
                if (studentInfoBeanList != null) {
                    studentInfoBeanList.clear();
                }
                studentInfoBeanList = basePaseBean.data;
                if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                    // The first student becomes current. The title text isn't changed here, only
                    // the arrow, which appears when there is more than one student.
                    currStudentInfoBean = studentInfoBeanList.get(0);
                    if (studentInfoBeanList.size() > 1) {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(AssessRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                    } else {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    requestRecord(1, currStudentInfoBean.id);
                } else {
                    try {
                        srf_refresh.finishRefresh();
                        srf_refresh.finishLoadMore();
                    } catch (Exception e) {
                    }
                    DialogUtils.dissmisProgressDialog();
                    // No students means no record request, so the no-data view is shown directly.
                    KinderGartenUtils.setAdapterEmptyView(AssessRecordActivity.this, verticalRecycleAdapter, ResourceHelper.getInstance(AssessRecordActivity.this).getString2(R.string.text_no_data));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 初始化垂直recycleView
     */
    private void initVerticalRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv_content.setLayoutManager(linearLayoutManager);
        // Start and end dividers are turned off, so lines are drawn only between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffededed).setDrawStartDivider(false).setDrawEndDivider(false).create();
        rcv_content.addItemDecoration(dividerItemDecoration);
        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_child_two);
        verticalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data; the tapped record's id goes to the
                // detail screen under BUS_ID.
                bundle.putString("BUS_ID", verticalRecycleAdapter.getData().get(position).id);
                start(AssessRecordActivity.this, AssessRecordDesrcActivity.class, bundle);
            }
        });
        rcv_content.setAdapter(verticalRecycleAdapter);
    }

    /**
     * 垂直recycle适配器
     */
    public class VerticalRecycleAdapter extends BaseQuickAdapter<AssessResBean, BaseViewHolder> {

        public VerticalRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Fills one item_child_two row. The avatar falls back to the default header image, the
         * date shows as startTime~endTime, and the menu appears only for the record's creator.
         */
        @Override
        protected void convert(BaseViewHolder holder, AssessResBean item) {
            ImageView iv_child_pic = holder.getView(R.id.iv_child_pic);
            TextView tv_child_name = holder.getView(R.id.tv_child_name);
            TextView tv_assess_date = holder.getView(R.id.tv_assess_date);
            TextView tv_attendance_num = holder.getView(R.id.tv_attendance_num);
            TextView tv_attendance_total = holder.getView(R.id.tv_attendance_total);
            TextView tv_content = holder.getView(R.id.tv_content);
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_attendance_text = holder.getView(R.id.tv_attendance_text);
            TextView tv_attendance_num_desrc = holder.getView(R.id.tv_attendance_num_desrc);
            TextView tv_attendance_total_desrc = holder.getView(R.id.tv_attendance_total_desrc);
            ImageView iv_menu = holder.getView(R.id.iv_menu);
            GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, item.headImageUrl, iv_child_pic);
            tv_child_name.setText(item.studentName);
            tv_assess_date.setText(item.startTime + "~" + item.endTime);
            // checks 形如 "出勤数,总数"
            String checks = item.checks;
            // checks holds "attended,total"; for example, "18,22" shows 18 and 22. The split is on
            // the first comma only, so "1,2,3" shows 1 and "2,3". Without a comma, all five
            // attendance views are hidden.
            if (checks.contains(",")) {
                tv_attendance_text.setVisibility(View.VISIBLE);
                tv_attendance_num_desrc.setVisibility(View.VISIBLE);
                tv_attendance_total_desrc.setVisibility(View.VISIBLE);
                tv_attendance_total.setVisibility(View.VISIBLE);
                tv_attendance_num.setVisibility(View.VISIBLE);
                // Any parsing exception is swallowed, leaving both counts as whatever the recycled
                // row last showed.
                try {
                    String attendanceMum = item.checks.substring(0, item.checks.indexOf(","));
                    String attendanceTotal = item.checks.substring(item.checks.indexOf(",") + 1);
                    tv_attendance_num.setText(attendanceMum);
                    tv_attendance_total.setText(attendanceTotal);
                } catch (Exception e) {
                }
            } else {
                tv_attendance_text.setVisibility(View.GONE);
                tv_attendance_num_desrc.setVisibility(View.GONE);
                tv_attendance_total_desrc.setVisibility(View.GONE);
                tv_attendance_total.setVisibility(View.GONE);
                tv_attendance_num.setVisibility(View.GONE);
            }
            tv_content.setText(item.comment);
            // updateTime is read with seconds and shown without them.
            tv_time.setText(DateUtils.dateStyleCover(item.updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            // The menu shows only when createUser equals the cached user id; other users' records
            // get no edit or delete.
            if (item != null && TextUtils.equals(item.createUser, CacheQueryUtils.getUserId(iv_menu.getContext()))) {
                iv_menu.setVisibility(View.VISIBLE);
            } else {
                iv_menu.setVisibility(View.GONE);
            }
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showMenuDialog(iv_menu, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object object, int position) {
                            // Position 0 edits and position 1 deletes. Editing passes the whole
                            // record as a Serializable under AssessResBean and requires a current
                            // class.
                            if (position == 0) {
                                /**
                                 * 编辑
                                 */
                                if (currClassInfoBean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("AssessResBean", item);
                                    start(AssessRecordActivity.this, AddAssessActivity.class, bundle);
                                }
                            } else if (position == 1) {
                                /**
                                 * 删除
                                 */
                                ParkApi.delAssess(item.id, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {
                                    @Override
                                    public void onSuccess(BaseResBean<String> baseResBean) {
                                        // On success the record is removed locally instead of
                                        // being reloaded; if that empties the list, the no-data
                                        // view is shown.
                                        getData().remove(item);
                                        if (verticalRecycleAdapter.getData() == null || verticalRecycleAdapter.getData().size() == 0) {
                                            KinderGartenUtils.setAdapterEmptyView(AssessRecordActivity.this, verticalRecycleAdapter, ResourceHelper.getInstance(AssessRecordActivity.this).getString2(R.string.text_no_data));
                                        } else {
                                            notifyDataSetChanged();
                                        }
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFail(String errMsg, BaseResBean<String> baseResBean) {
                                        // A failed delete shows a toast and keeps the row.
                                        ToastUtils.showToast(AssessRecordActivity.this, errMsg);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }
}
