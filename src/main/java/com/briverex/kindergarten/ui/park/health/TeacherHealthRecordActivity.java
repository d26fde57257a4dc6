/*
 * Shows one week of health records for a teacher's class, with a week calendar above a vertical
 * list. onCreate sets up the list and listeners, shows a progress dialog and loads the class list.
 * On success, the first class becomes current, the title is set, and records are requested for the
 * visible week's first-to-last day. Each record response is stored in recordResBean. The calendar
 * is then marked day by day, and the list is filled with only the selected day's entries. Week
 * changes, pull to refresh, load more and choosing a class all request page 1 again for the
 * current class and week. Picking a day only re-filters the stored response.
 */
package com.briverex.kindergarten.ui.park.health;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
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
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.VerticalRecycleOneAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherHealthRecordActivity extends KinderGartenActivity {

    /**
     * TeacherHealthRecordActivity_ViewBinding assigns these package-visible fields and sets them
     * back to null in its unbind.
     */
    TextView tv_title;
    ImageView iv_back;
    TextView tv_menu;
    CalendarLayout calendarLayout;
    RecyclerView rcv_content;
    CalendarView calendarView;
    SmartRefreshLayout srf_refresh;

    //当前获取的班级信息
    ClassInfoBean currClassInfoBean;
    /**
     * Assigned only when the class request returns a non-empty list. The class chooser indexes
     * into it by position.
     */
    List<ClassInfoBean> allClassInfoBeanList;

    //垂直列表的adapter
    VerticalRecycleOneAdapter verticalRecycleOneAdapter;

    /**
     * Last successful record response for the visible week. It stays null until the first
     * response, so day selection does nothing before then.
     */
    BaseResBean<RecordResBean> recordResBean;

    /**
     * Written with the request's page only when that response carries data.
     */
    int page = 1;

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_healthrecord_teacher_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_menu.setVisibility(View.GONE);
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));

        // The adapter must exist before any response arrives, because fillRecycleView writes to
        // it.
        initVerticalRecycle();

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // 记录尚未加载成功时不填充
                if (recordResBean == null) {
                    return;
                }
                // Re-filters the week already loaded, with no new request. The day is formatted as
                // yyyy-MM-dd so it can match PubDataEntry.dateStr in filterDate.
                fillRecycleView(1, recordResBean, DateUtils.dateCoverStr(DateUtils.getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd"));
            }
        });

        //上一周下一周切换
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                // A new week needs a new request. The first and last entries of weekCalendars give
                // the start and end dates, and the title is redone because the week number
                // changes.
                DialogUtils.showProgressDialog(TeacherHealthRecordActivity.this, ResourceHelper.getInstance(TeacherHealthRecordActivity.this).getString2(R.string.text_loading_five));
                setTitleStr();
                String startDate = DateUtils.dateCoverStr(DateUtils.getDate(weekCalendars.get(0).getTimeInMillis() + ""), "yyyy-MM-dd");
                String endDate = DateUtils.dateCoverStr(DateUtils.getDate(weekCalendars.get(weekCalendars.size() - 1).getTimeInMillis() + ""), "yyyy-MM-dd");
                // If the class list has not loaded yet, an empty class id is sent.
                requestRecordToClass(1, currClassInfoBean != null ? currClassInfoBean.id : "", startDate, endDate);
            }
        });

        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh and load more send the same page-1 request for the visible week, so
                // either gesture reloads the whole week.
                String startDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(0).getTimeInMillis() + ""), "yyyy-MM-dd");
                String endDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(calendarView.getCurrentWeekCalendars().size() - 1).getTimeInMillis() + ""), "yyyy-MM-dd");
                requestRecordToClass(1, currClassInfoBean != null ? currClassInfoBean.id : "", startDate, endDate);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                String startDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(0).getTimeInMillis() + ""), "yyyy-MM-dd");
                String endDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(calendarView.getCurrentWeekCalendars().size() - 1).getTimeInMillis() + ""), "yyyy-MM-dd");
                requestRecordToClass(1, currClassInfoBean != null ? currClassInfoBean.id : "", startDate, endDate);
            }
        });

        // This dialog is dismissed in getClassList's onFinish or onFail.
        DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
        getClassList();
    }

    /**
     * 初始化垂直列表
     */
    private void initVerticalRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv_content.setLayoutManager(linearLayoutManager);
        // The adapter starts with a null list. Rows come later through setNewInstance.
        verticalRecycleOneAdapter = new VerticalRecycleOneAdapter(R.layout.item_growth_vertical_layout, null);
        rcv_content.setAdapter(verticalRecycleOneAdapter);
    }

    /**
     * 请求获取健康记录
     */
    private void requestRecordToClass(int pageTemp, String classId, String startDate, String endDate) {
        // pageTemp is carried into onSuccess so fillRecycleView can tell a first page (replace)
        // from a later one (merge).
        HealthApi.getHealthRecordTeacher(pageTemp, "", classId, startDate, endDate, new CustomObserver<BaseResBean<RecordResBean>>(this) {
            @Override
            public void onFinish() {
                // One callback ends both a refresh and a load more, so both are finished here. Any
                // exception from them is ignored so the progress dialog below is still dismissed.
                try {
                    srf_refresh.finishRefresh();
                    srf_refresh.finishLoadMore();
                } catch (Exception e) {
                }

                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> recordResBeanTemp) {
                // The response is stored before fillCalendar runs, because fillCalendar reads the
                // field rather than a parameter.
                recordResBean = recordResBeanTemp;
                // Calendar marks are rebuilt from the new response before the list is filled for
                // the selected day.
                calendarView.setSchemeDate(fillCalendar());
                //填充数据
                fillRecycleView(pageTemp, recordResBean, DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getSelectedCalendar().getTimeInMillis() + ""), "yyyy-MM-dd"));
            }

            @Override
            public void onFail(String errMsg, BaseResBean<RecordResBean> usersBeanBaseResBean) {
                ToastUtils.showToast(TeacherHealthRecordActivity.this, errMsg);
            }
        });
    }

    /**
     * 丰满日历数据清单
     */
    private Map<String, Calendar> fillCalendar() {

        Map<String, Calendar> map = new HashMap<>();

        // Every day of the visible week first gets a '无' mark, and days found in the response
        // overwrite it below. Keys are the Calendar's toString, so a later put for the same year,
        // month and day replaces the earlier mark.
        for (Calendar signedCalendar : calendarView.getCurrentWeekCalendars()) {
            map.put(getSchemeCalendar(signedCalendar.getYear(), signedCalendar.getMonth(), signedCalendar.getDay(), 0xFFEF8642, "无").toString(), getSchemeCalendar(signedCalendar.getYear(), signedCalendar.getMonth(), signedCalendar.getDay(), 0xFFEF8642, "无"));
        }

        if (recordResBean != null) {
            // One java.util.Calendar is reused to parse each entry's yyyy-MM-dd dateStr into year,
            // month and day.
            java.util.Calendar currentCalendar = java.util.Calendar.getInstance();
            if (recordResBean.data != null && recordResBean.data.resultData != null && recordResBean.data.resultData.size() > 0) {
                // Turns resultData into PubDataEntry items, each with a dateStr and a datas list,
                // the same way fillRecycleView does.
                List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordDataForHealth(recordResBean.data.resultData, null, true);

                for (PubDataEntry pubDataEntry :
                        pubDataEntryList) {

                    currentCalendar.setTime(DateUtils.getDate(pubDataEntry.dateStr, "yyyy-MM-dd"));
                    int year = currentCalendar.get(java.util.Calendar.YEAR);
                    // java.util.Calendar months run 0 to 11, so 1 is added to match the calendar
                    // view's 1-to-12 months.
                    int month = currentCalendar.get(java.util.Calendar.MONTH) + 1;
                    int day = currentCalendar.get(java.util.Calendar.DAY_OF_MONTH);

                    // A day whose entry has at least one item is marked '正常'. An empty entry stays
                    // '无'.
                    if (pubDataEntry.datas != null && pubDataEntry.datas.size() > 0) {
                        map.put(getSchemeCalendar(year, month, day, 0xFFEF8642, "正常").toString(), getSchemeCalendar(year, month, day, 0xFFEF8642, "正常"));
                    } else {
                        map.put(getSchemeCalendar(year, month, day, 0xFFEF8642, "无").toString(), getSchemeCalendar(year, month, day, 0xFFEF8642, "无"));
                    }
                }
            }
        }
        return map;
    }

    /**
     * 标记下日历点信息
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * 健康记录填充
     */
    private void fillRecycleView(int pageTemp, BaseResBean<RecordResBean> recordResBean, String dateStr) {

        // Page 1 replaces the list. Any other page passes the adapter's current rows to
        // assemeRecordDataForHealth so the new data is combined with them.
        if (pageTemp == 1) {
            if (recordResBean.data == null || recordResBean.data.resultData == null || recordResBean.data.resultData.size() == 0) {
                // Old rows are cleared before the no-data empty view is shown.
                verticalRecycleOneAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
            } else {
                page = pageTemp;
                List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordDataForHealth(recordResBean.data.resultData, null, true);
                if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                    // Only entries whose dateStr equals the selected day are shown, so the list
                    // can be empty even when other days of the week have data.
                    verticalRecycleOneAdapter.setNewInstance(filterDate(pubDataEntryList, dateStr));
                } else {
                    KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
                }
            }

        } else {
            if (recordResBean.data == null || recordResBean.data.resultData == null || recordResBean.data.resultData.size() == 0) {
                // A later page without data keeps the current rows and only shows a toast.
                ToastUtils.showToast(this, ResourceHelper.getInstance(this).getString2(R.string.text_no_more_data));
            } else {
                page = pageTemp;

                List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordDataForHealth(recordResBean.data.resultData, verticalRecycleOneAdapter.getData(), true);
                if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                    verticalRecycleOneAdapter.setNewInstance(filterDate(pubDataEntryList, dateStr));
                } else {
                    KinderGartenUtils.setAdapterEmptyView(this, verticalRecycleOneAdapter, ResourceHelper.getInstance(this).getString2(R.string.text_no_data));
                }

            }
        }
    }

    /**
     * 过滤对应的日期
     */
    private List<PubDataEntry> filterDate(List<PubDataEntry> pubDataEntryList, String dateStr) {
        // Always returns a new list, never null. It is empty when the input is null or empty or no
        // date matches.
        List<PubDataEntry> filterPubDataEntryList = new ArrayList<>();
        if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
            for (PubDataEntry pubDataEntry :
                    pubDataEntryList) {
                // TextUtils.equals is null-safe and treats two nulls as equal. Otherwise the
                // strings must match exactly.
                if (TextUtils.equals(pubDataEntry.dateStr, dateStr)) {
                    filterPubDataEntryList.add(pubDataEntry);
                }
            }
        }
        return filterPubDataEntryList;
    }

    /**
     * 获取班级信息
     */
    private void getClassList() {
        UserApi.getClassInfoForRole(new CustomObserver<BaseResBean<List<ClassInfoBean>>>(this) {
            @Override
            public void onFinish() {
                // onFinish dismisses the dialog opened in onCreate. onFail also dismisses it.
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<ClassInfoBean>> listBaseResBean) {
                List<ClassInfoBean> classInfoBeanList = listBaseResBean.data;
                if (classInfoBeanList != null && classInfoBeanList.size() > 0) {

                    allClassInfoBeanList = classInfoBeanList;

                    // The first class becomes current. Its deptName is shown only until
                    // setTitleStr replaces it with the class name and week number.
                    currClassInfoBean = classInfoBeanList.get(0);
                    tv_title.setText(currClassInfoBean != null ? currClassInfoBean.deptName : "");

                    setTitleStr();

                    String startDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(0).getTimeInMillis() + ""), "yyyy-MM-dd");
                    String endDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(calendarView.getCurrentWeekCalendars().size() - 1).getTimeInMillis() + ""), "yyyy-MM-dd");
                    requestRecordToClass(1, currClassInfoBean != null ? currClassInfoBean.id : "", startDate, endDate);
                } else {
                    // With no class, nothing is requested and the list stays empty.
                    ToastUtils.showToast(TeacherHealthRecordActivity.this, "未获取到名下的班级信息");
                }
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<ClassInfoBean>> usersBeanBaseResBean) {
                ToastUtils.showToast(TeacherHealthRecordActivity.this, errMsg);
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    private void setTitleStr() {
        // Falls back to week 1 if the week lookup throws.
        int currWeek = 1;
        try {
            currWeek = DateUtils.getWeek(DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getSelectedCalendar().getTimeInMillis() + ""), "yyyy-MM-dd"), "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, a class named A in week 12 gives the title "A(第12周)". Without a current
        // class the name part is empty.
        tv_title.setText((currClassInfoBean != null ? currClassInfoBean.name : "") + "(第" + currWeek + "周)");
    }

    /**
     * The binding calls this for both bound views after its click debounce.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // The chooser is given allClassInfoBeanList, so the position it reports indexes
                // that same list.
                DialogUtils.showClassChooseDialog(tv_title, allClassInfoBeanList, "选择班级", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object model, int position) {
                        DialogUtils.showProgressDialog(TeacherHealthRecordActivity.this, ResourceHelper.getInstance(TeacherHealthRecordActivity.this).getString2(R.string.text_loading_five));
                        // The chosen class becomes current before setTitleStr, so the title shows
                        // the new class name.
                        currClassInfoBean = allClassInfoBeanList.get(position);
                        setTitleStr();
                        String startDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(0).getTimeInMillis() + ""), "yyyy-MM-dd");
                        String endDate = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(calendarView.getCurrentWeekCalendars().size() - 1).getTimeInMillis() + ""), "yyyy-MM-dd");
                        // Reloads page 1 of the visible week for the newly chosen class.
                        requestRecordToClass(1, allClassInfoBeanList.get(position).id, startDate, endDate);
                    }
                });
                break;
        }
    }
}
