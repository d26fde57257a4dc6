/*
 * Screen that sends one student's attendance correction, made of an in time and an out time, to
 * the server. onCreate reads the student from a serializable bundle extra and shows the name. Both
 * date views open the same bottom-sheet time picker. Which field a pick fills depends only on the
 * dateStart and dateEnd state and not on the view that was tapped. Submit checks the student and
 * both texts, then posts the two times through AttendanceApi. On success it broadcasts
 * "REFRESH_LEAVE" and closes the screen.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.AttendanceApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnOptionsSelectListener;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class ForAttendanceActivity extends KinderGartenActivity {

    /**
     * Bound by the ViewBinding class, which also routes taps on these views and on the back and
     * submit views to onClick.
     */
    TextView tv_title;
    TextView tv_child_name;
    TextView tv_leave_start_date;
    TextView tv_leave_end_date;

    /**
     * Set only by the picker callback. The start text is filled whenever this is set, and the end
     * text is cleared whenever dateEnd goes back to null.
     */
    private Date dateStart;
    private Date dateEnd;
    /**
     * Replaced with a new picker on each showTimePicker call.
     */
    TimePickerView pvTime;
    StudentInfoBean currStudentInfoBean;

    /**
     * Dispatches on view id. Both date views go to the same picker.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_leave_start_date:
                showTimePicker(view);
                break;
            case R.id.tv_leave_end_date:
                showTimePicker(view);
                break;
            case R.id.tv_submit:
                if (currStudentInfoBean == null) {
                    ToastUtils.showToast(this, "未获取到学生信息");
                    return;
                }
                // Checking the texts is enough here, because each text is set in the same step as
                // its Date, so non-empty texts mean both dates are non-null.
                if (TextUtils.isEmpty(tv_leave_start_date.getText().toString()) || TextUtils.isEmpty(tv_leave_end_date.getText().toString())) {
                    ToastUtils.showToast(this, "请选择入园和离园时间");
                    return;
                }
                // The progress dialog is closed again in the request observer's onFinish.
                DialogUtils.showProgressDialog(this, "补卡申请提交中...");
                //提交补卡申请
                submitForAttendance(DateUtils.dateCoverStr(dateStart, "yyyy-MM-dd HH:mm:ss"), DateUtils.dateCoverStr(dateEnd, "yyyy-MM-dd HH:mm:ss"));
                break;
        }
    }

    @Override
    protected void reciverMesssage(EventBean event) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_leave;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("补卡");
        // Any failure, such as a missing bundle, a wrong type, or a null bean that throws on
        // .name, is swallowed. currStudentInfoBean is then null or the bean that was read, and
        // submit checks for null.
        try {
            currStudentInfoBean = (StudentInfoBean) getBundleExtra().getSerializable("StudentInfoBean");
            tv_child_name.setText(currStudentInfoBean.name);
        } catch (Exception e) {
        }
    }

    /**
     * Works out the picker's range and title from the current state. The lower bound is the chosen
     * start time when the end is being picked, so the out time cannot fall before the in time.
     * Otherwise it is one year before today. The upper bound is one year after today.
     * Calendar.set(y, m, d) keeps the current time of day, so both bounds sit at this moment's
     * hour and minute.
     */
    private void showTimePicker(View view) {
        Calendar dateRangeStart = Calendar.getInstance();
        String title = "请选择入园时间";
        if (dateStart == null) {
            dateRangeStart.set(dateRangeStart.get(Calendar.YEAR) - 1, dateRangeStart.get(Calendar.MONTH), dateRangeStart.get(Calendar.DAY_OF_MONTH));
        } else {
            if (dateEnd == null) {
                title = "请选择离园时间";
                dateRangeStart.setTime(dateStart);
            } else {
                dateRangeStart.set(dateRangeStart.get(Calendar.YEAR) - 1, dateRangeStart.get(Calendar.MONTH), dateRangeStart.get(Calendar.DAY_OF_MONTH));
            }
        }
        Calendar dateRangeEnd = Calendar.getInstance();
        dateRangeEnd.set(dateRangeEnd.get(Calendar.YEAR) + 1, dateRangeEnd.get(Calendar.MONTH), dateRangeEnd.get(Calendar.DAY_OF_MONTH));
        // The picker always opens on the current moment, whatever was picked before.
        initTimePicker(view, dateRangeStart, dateRangeEnd, Calendar.getInstance(), title, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picks cycle through three states. The first pick sets the start. The second
                // sets the end. A third pick, made once both are set, clears the end and sets a
                // new start, so the next pick is the end again.
                if (dateStart == null) {
                    dateStart = date;
                    // The same 24-hour pattern is used for the display text and for the strings
                    // sent to the server.
                    tv_leave_start_date.setText(DateUtils.dateCoverStr(dateStart, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    if (dateEnd == null) {
                        dateEnd = date;
                        tv_leave_end_date.setText(DateUtils.dateCoverStr(dateEnd, "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        dateEnd = null;
                        // the end date must be chosen again
                        tv_leave_end_date.setText("");
                        dateStart = date;
                        tv_leave_start_date.setText(DateUtils.dateCoverStr(dateStart, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }
        }, null);
    }

    /**
     * Builds a dialog-mode picker, then pins its container full width to the bottom of the screen
     * and sets the window's slide animation and 0.3 dim. If no title is passed, it falls back to a
     * string resource. It shows the picker only when it is not already showing.
     */
    private void initTimePicker(View view, Calendar dateRangeStart, Calendar dateRangeEnd, Calendar planTime, String title, OnTimeSelectListener onTimeSelectListener, OnOptionsSelectListener onOptionsSelectListener) {
        pvTime = new TimePickerBuilder(view.getContext(), onTimeSelectListener, onOptionsSelectListener)
                .setTitleBgDrawable(ResourceHelper.getInstance(view.getContext()).getDrawable2(R.drawable.shape_ffffffff_top_10dp))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(dateRangeStart, dateRangeEnd)
                .setDate(planTime)
                .isShowAmOrPm(true)
                .isAlphaGradient(true)
                .build();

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
        if (!TextUtils.isEmpty(title)) {
            pvTime.setTitleText(title);
        } else {
            pvTime.setTitleText(ResourceHelper.getInstance(this).getString2(R.string.text_choose_start_time));
        }
        if (pvTime != null && !pvTime.isShowing()) {
            pvTime.show(view, true);
        }
    }

    /**
     * Both strings are expected in the yyyy-MM-dd HH:mm:ss form built in onClick. The student's id
     * comes from currStudentInfoBean, which onClick has already checked for null.
     */
    private void submitForAttendance(String startTime, String endTime) {
        // The API takes the in time (start) before the out time (end).
        AttendanceApi.submitForAttendance(currStudentInfoBean.id, startTime, endTime, new CustomObserver<BaseResBean<String>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String errMsg, BaseResBean<String> result) {
                ToastUtils.showToast(ForAttendanceActivity.this, errMsg);
            }

            @Override
            public void onSuccess(BaseResBean<String> result) {
                // Sent with no payload, so any listener for REFRESH_LEAVE reloads its data on its
                // own.
                KinderGartenUtils.sendBroadcast("REFRESH_LEAVE", null);
                ToastUtils.showToast(ForAttendanceActivity.this, "提交成功，等待审核");
                finish();
            }
        });
    }
}
