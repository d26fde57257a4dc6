/*
 * Shows per-student attendance totals for one class over the current month, the current week or a
 * range the user picks. onCreate reads the class and the starting month/week mode from the launch
 * bundle, styles the toggle and calls requestAttendance. The month and week tabs switch mode and
 * request again, and the date label opens a two-step picker that collects a start and then an end
 * date. requestAttendance turns the mode into a start/end pair, writes the range into
 * tv_attendance_date and loads the result into VerticalRecycleAdapter. Custom-range mode reads its
 * dates back out of that label, so the label text is state shared between the picker and the
 * request.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.AttendanceApi;
import com.briverex.kindergarten.bean.AttendanceStatisticRecordBean;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤统计
 */
public class StatisticsActivity extends KinderGartenActivity {

    TextView tv_title;
    TextView tv_month;
    TextView tv_week;
    TextView tv_attendance_date;
    RecyclerView rcv_staticstics;
    LinearLayout llt_month_week;

    /**
     * The picker is rebuilt on every showTimePicker call, so this field holds only the latest one.
     */
    TimePickerView pvTime;
    /**
     * dateStart and dateEnd form the picker's two-step state: both null means a start is picked
     * next, only dateStart set means an end is picked next, and both set means the next pick
     * begins a new range.
     */
    private Date dateStart;
    private Date dateEnd;

    /**
     * True for month mode, false for week; monthAndWeekGray also uses it to decide which tab keeps
     * a marker.
     */
    boolean isMonthView = false;
    VerticalRecycleAdapter verticalRecycleAdapter;

    /**
     * Its id is sent with every request; it comes from the bundle and is dereferenced without a
     * null check, so the launcher must supply it.
     */
    ClassInfoBean currClassInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleExtra();
        currClassInfoBean = (ClassInfoBean) bundle.getSerializable("ClassInfoBean");
        isMonthView = bundle.getBoolean("CALENDAR_TYPE", false);
        // These first style calls are overwritten by the isMonthView branch below.
        tv_month.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_fdc099_1dp));
        tv_week.setBackground(null);
        tv_month.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF9904C));
        tv_title.setText(
                ResourceHelper.getInstance(this).getString2(R.string.text_assess_count)
        );
        rcv_staticstics.setLayoutManager(
                new LinearLayoutManager(this));
        verticalRecycleAdapter = new VerticalRecycleAdapter(
                R.layout.item_attendance_statistics_layout
        );
        rcv_staticstics.setAdapter(verticalRecycleAdapter);

        // Highlights the active tab and dims the other, using the same drawable and colour pair as
        // monthSelect and weekSelect.
        if (isMonthView) {
            tv_month.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_fdc099_1dp));
            tv_month.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF9904C));
            tv_week.setBackground(null);
            tv_week.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
        } else {
            tv_week.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_fdc099_1dp));
            tv_week.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF9904C));
            tv_month.setBackground(null);
            tv_month.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
        }
        // Mode 1 requests the current month and mode 2 the current week.
        requestAttendance(isMonthView ? 1 : 2, currClassInfoBean.id);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_attendance_statistics;
    }

    @Override
    protected void reciverMesssage(EventBean str) {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_attendance_date:
                showTimePicker(view);
                break;
            case R.id.tv_month:
                // The flag is set before the request so later picker shading follows the newly
                // chosen tab.
                isMonthView = true;
                monthSelect();
                requestAttendance(1, currClassInfoBean.id);
                break;
            case R.id.tv_week:
                isMonthView = false;
                weekSelect();
                requestAttendance(2, currClassInfoBean.id);
                break;
            default:
                break;
        }
    }

    private void showTimePicker(View view) {

        Calendar date = Calendar.getInstance();

        String titleText = ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_choose_start_time);
        // Sets the earliest selectable date. When picking a start it is one year before today.
        // When picking an end it is the chosen start, so an end earlier than the start cannot be
        // picked.
        if (dateStart == null) {
            titleText = ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_choose_start_time);
            date.set(date.get(Calendar.YEAR) - 1, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        } else if (dateEnd == null) {
            titleText = ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_choose_end_time);
            date.setTime(dateStart);
        } else {
            titleText = ResourceHelper.getInstance(view.getContext()).getString2(R.string.text_choose_start_time);
            date.set(date.get(Calendar.YEAR) - 1, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }

        Calendar date2 = Calendar.getInstance();
        // The latest selectable date is one year after today in every step.
        date2.set(date2.get(Calendar.YEAR) + 1, date2.get(Calendar.MONTH), date2.get(Calendar.DAY_OF_MONTH));

        // The wheels always open on today, whatever the allowed range.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        initTimePicker(view, date, date2, selectedDate, titleText, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The first pick stores the start and reopens the picker for the end. The second
                // pick completes the range, greys both tabs, writes "yyyy-MM-dd~yyyy-MM-dd" into
                // tv_attendance_date and issues a mode 3 request. A later pick clears the end and
                // begins a new range with this date as its start.
                if (dateStart == null) {
                    dateStart = date;
                    showTimePicker(view);
                } else if (dateEnd == null) {
                    dateEnd = date;
                    monthAndWeekGray();
                    tv_attendance_date.setText(DateUtils.dateCoverStr(dateStart, "yyyy-MM-dd")
                            + "~" + DateUtils.dateCoverStr(dateEnd, "yyyy-MM-dd")
                    );
                    requestAttendance(3, currClassInfoBean.id);
                } else {
                    dateEnd = null;
                    dateStart = date;
                    showTimePicker(view);
                }
            }
        });
    }

    /*****
     * 初始化时间选择控件
     *
     * @param startDate  时间控件显示的时间的起始日期
     * @param endDate    时间控件显示的时间的结束日期
     * @param selectDate 时间控件初始化显示的时间
     *****/
    private void initTimePicker(View view, Calendar startDate, Calendar endDate
            , Calendar selectDate, String titleText, OnTimeSelectListener listener) {
        pvTime = new TimePickerBuilder(view.getContext(), listener)
                .setTitleBgDrawable(ResourceHelper.getInstance(view.getContext()).getDrawable2(R.drawable.shape_ffffffff_top_10dp))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(startDate, endDate)
                .setDate(selectDate)
                .isAlphaGradient(true)
                .build();
        // In dialog mode the container is pinned to the bottom at full width with no side margins,
        // and the window slides in over a 0.3 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // An empty title falls back to the start-time prompt.
        if (!TextUtils.isEmpty(titleText)) {
            pvTime.setTitleText(titleText);
        } else {
            pvTime.setTitleText(ResourceHelper.getInstance(this).getString2(R.string.text_choose_start_time));
        }
        if (pvTime != null) {
            // Showing is skipped if the picker is already on screen.
            if (!pvTime.isShowing()) {
                pvTime.show(view, true);
            }
        }
    }

    /**
     * type 1 is the current calendar month, 2 the current week, and 3 the range already written
     * into tv_attendance_date; any other type sends empty dates. Each bound is formatted
     * "yyyy-MM-dd" before AttendanceApi.getAttendance, and types 1 and 2 also write their range
     * into the label.
     */
    private void requestAttendance(int type, String classId) {
        String startDate = "";
        String endDate = "";

        if (type == 1) {
            //月
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);
            // Day 1 of the current month gives the start date.
            calendar.set(Calendar.DATE, 1);
            startDate = DateUtils.dateCoverStr(DateUtils.
                    getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd"
            );
            calendar = Calendar.getInstance();
            calendar = Calendar.getInstance();
            // Adding one month and then setting day 0 rolls back to the last day of the current
            // month; for example, from March 15 this gives April 15 and then March 31.
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, 0);
            endDate = DateUtils.dateCoverStr(DateUtils.
                    getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd"
            );
            tv_attendance_date.setText(startDate + "~" + endDate);
        } else if (type == 2) {

            Calendar calendar = Calendar.getInstance();
            //设置以相对于当前时间 0表示当前周，1表示下一周，-1表示上一周
            calendar.add(Calendar.WEEK_OF_MONTH, 0);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            //获得改周星期一对应的Date
            calendar.set(Calendar.DAY_OF_WEEK, 2);

            startDate = DateUtils.dateCoverStr(DateUtils.
                    getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd"
            );
            calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            //获得本周星期日的日期
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
            calendar.add(Calendar.DAY_OF_WEEK, 1);
            endDate = DateUtils.dateCoverStr(DateUtils.
                    getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd"
            );
            tv_attendance_date.setText(startDate + "~" + endDate);
        } else if (type == 3) {
            // Mode 3 parses the range back out of the label the picker wrote; if the text has no
            // "~", both dates stay empty.
            String chooseText = tv_attendance_date.getText().toString();
            if (!TextUtils.isEmpty(chooseText) && chooseText.contains("~")) {
                startDate = DateUtils.
                        dateCoverStr(DateUtils.getDate(chooseText.substring(0, chooseText.indexOf("~"))),
                                "yyyy-MM-dd"
                        );
                endDate = DateUtils.dateCoverStr(DateUtils.
                        getDate(chooseText.substring(chooseText.indexOf("~") + 1)), "yyyy-MM-dd"
                );
            }
        }

        AttendanceApi.getAttendance(startDate, endDate, classId, 1, new CustomObserver<BaseResBean<List<AttendanceStatisticRecordBean>>>(this) {
            @Override
            public void onFinish() {
                // Closes the progress dialog after success and failure alike.
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String message, BaseResBean<List<AttendanceStatisticRecordBean>> baseResBean) {
                ToastUtils.showToast(StatisticsActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<List<AttendanceStatisticRecordBean>> res) {
                // A null response, null list or empty list shows the 暂无数据 (no data) empty view;
                // otherwise the list replaces the adapter's contents.
                if (res == null || res.data == null || res.data.size() == 0) {
                    KinderGartenUtils.setAdapterEmptyView(StatisticsActivity.this, verticalRecycleAdapter, "暂无数据");
                } else {
                    verticalRecycleAdapter.setNewInstance(res.data);
                }
            }
        });
    }

    /**
     * weekSelect and monthSelect highlight one tab on a highlighted container and dim the other.
     * monthAndWeekGray instead greys both labels after a custom range is applied and marks only
     * the current mode's tab with a neutral background.
     */
    private void weekSelect() {
        llt_month_week.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_fdc099_1dp));
        tv_week.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_fdc099_1dp));
        tv_week.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF9904C));
        tv_month.setBackground(null);
        tv_month.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
    }

    private void monthSelect() {
        llt_month_week.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_fdc099_1dp));
        tv_month.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_fdc099_1dp));
        tv_month.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF9904C));
        tv_week.setBackground(null);
        tv_week.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
    }

    private void monthAndWeekGray() {
        llt_month_week.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_ffffff_1dp));
        tv_month.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
        tv_week.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF97969B));
        if (isMonthView) {
            tv_month.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_eeeeee_1dp));
            tv_week.setBackground(null);
        } else {
            tv_month.setBackground(null);
            tv_week.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_eeeeee_1dp));
        }
    }

    /**
     * Binds one AttendanceStatisticRecordBean per row, showing the student name, actIn and
     * shouldIn.
     */
    public class VerticalRecycleAdapter extends BaseQuickAdapter<AttendanceStatisticRecordBean, BaseViewHolder> {
        public VerticalRecycleAdapter(int perfectItemResId) {
            super(perfectItemResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, AttendanceStatisticRecordBean item) {

            LinearLayout llt_root = holder.getView(R.id.llt_root);
            TextView tv_student_name = holder.getView(R.id.tv_student_name);
            TextView tv_attendance_real = holder.getView(R.id.tv_attendance_real);
            TextView tv_attendance_should = holder.getView(R.id.tv_attendance_should);

            // Text size and colour are set on every bind, so a recycled row never keeps styling
            // from an earlier use.
            tv_student_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getInstance(StatisticsActivity.this).getDimensionPixelSize2(R.dimen.text_size_16));
            tv_student_name.setTextColor(ResourceHelper.getInstance(StatisticsActivity.this).getColor2(R.color.color_FF121212));

            tv_attendance_real.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getInstance(StatisticsActivity.this).getDimensionPixelSize2(R.dimen.text_size_16));
            tv_attendance_real.setTextColor(ResourceHelper.getInstance(StatisticsActivity.this).getColor2(R.color.color_FF121212));

            tv_attendance_should.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getInstance(StatisticsActivity.this).getDimensionPixelSize2(R.dimen.text_size_16));
            tv_attendance_should.setTextColor(ResourceHelper.getInstance(StatisticsActivity.this).getColor2(R.color.color_FF121212));

            // Rows are striped by adapter position: even rows are white and odd rows light grey,
            // so position 0 is white and position 1 is grey.
            int position = holder.getAdapterPosition();
            if (position % 2 == 0) {
                llt_root.setBackgroundColor(ResourceHelper.getInstance(StatisticsActivity.this).getColor2(R.color.color_FFFFFFFF));
            } else {
                llt_root.setBackgroundColor(ResourceHelper.getInstance(StatisticsActivity.this).getColor2(R.color.color_FFEEEEEE));
            }
            tv_student_name.setText(item.studentName);
            // actIn feeds the tv_attendance_real column and shouldIn feeds tv_attendance_should.
            // Each drops a trailing ".0", so "20.0" shows as "20", while null or empty values are
            // set unchanged.
            String shuldIn = item.actIn;
            String shouldOut = item.shouldIn;
            if (!TextUtils.isEmpty(shuldIn) && shuldIn.endsWith(".0")) {
                shuldIn = shuldIn.replace(".0", "");
            }

            if (!TextUtils.isEmpty(shouldOut) && shouldOut.endsWith(".0")) {
                shouldOut = shouldOut.replace(".0", "");
            }
            tv_attendance_real.setText(shuldIn);
            tv_attendance_should.setText(shouldOut);
        }
    }
}
