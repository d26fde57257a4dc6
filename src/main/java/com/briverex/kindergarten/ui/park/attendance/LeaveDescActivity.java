/*
 * Shows one leave request in read-only form. onCreate sets the title, reads the request ID from
 * the launch bundle, then calls getLeaveDesrc, whose success callback fills the text fields from
 * the returned LeaveApplyBean. The view fields are assigned by LeaveDescActivity_ViewBinding, so
 * binding must happen before onCreate touches tv_title. The back button goes through onClick and
 * finishes the screen; failures and completion are ignored.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.AttendanceApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.LeaveApplyBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;

public class LeaveDescActivity extends KinderGartenActivity {

    TextView tv_title;
    TextView tv_child_name;
    TextView tv_leave_type;
    TextView tv_leave_start_date;
    TextView tv_leave_end_date;
    TextView tv_leave_during;
    TextView tv_leave_realse;
    TextView tv_leave_submit_time;
    LinearLayout llt_leave_review;

    /**
     * Request ID sent to AttendanceApi.getLeaveDesc; it starts empty and is replaced from the "ID"
     * bundle extra before the request goes out.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_attendance_leave));
        // Must be read before getLeaveDesrc runs, because the request takes its ID from this
        // field.
        id = getBundleExtra().getString("ID");
        getLeaveDesrc();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_leave_desrc;
    }

    @Override
    protected void reciverMesssage(EventBean str) {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getLeaveDesrc() {
        AttendanceApi.getLeaveDesc(id, new CustomObserver<BaseResBean<LeaveApplyBean>>(this) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String message, BaseResBean<LeaveApplyBean> baseResBean) {
                ToastUtils.showToast(LeaveDescActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<LeaveApplyBean> res) {
                // A null data payload leaves every field showing its layout default.
                LeaveApplyBean bean = res.data;
                if (bean != null) {
                    tv_child_name.setText(bean.studentName);
                    // Half-day flag: startState "2" appends 下午 (afternoon), while any other value,
                    // null included, appends 上午 (morning); the end date below follows the same
                    // rule with endState.
                    tv_leave_start_date.setText(bean.startDate + (TextUtils.equals(bean.startState, "2") ? "下午" : "上午"));
                    tv_leave_end_date.setText(bean.endDate + (TextUtils.equals(bean.endState, "2") ? "下午" : "上午"));
                    String leaveCount = bean.count;
                    // Drops a trailing ".0" so a whole-number count such as "2.0" shows as "2",
                    // while "1.5" is left as is; null or empty counts skip the check.
                    if (!TextUtils.isEmpty(leaveCount) && leaveCount.endsWith(".0")) {
                        leaveCount = leaveCount.replace(".0", "");
                    }
                    tv_leave_during.setText(leaveCount);
                    tv_leave_realse.setText(bean.reason);
                    tv_leave_submit_time.setText(bean.createTime);
                    // The category text is fixed here and is not taken from the bean.
                    tv_leave_type.setText("请假类别");
                }
            }
        });
    }

}
