/*
 * Leave-request screen. The user picks a student, a start and an end date (each with a 上午 or 下午
 * half-day marker), a leave type and a reason, then submits them through
 * AttendanceApi.leaveSubmit. onCreate sends two requests, one for the user's students and one for
 * the LeaveType config list, and each preselects its first entry when it returns. The date range
 * is chosen in a step-by-step picker flow whose state lives in dateStart, dateEnd and their
 * markers. onClick validates the form, computes the day count and passes everything to
 * submitLeave. The isSetText flag lets code fill the child-name field without opening the
 * name-search popup.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.AttendanceApi;
import com.briverex.kindergarten.api.PubApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnOptionsSelectListener;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 请假
 */
public class LeaveActivity extends KinderGartenActivity {
    /**
     * View fields are assigned by LeaveActivity_ViewBinding, so they must not be private, and they
     * are null again after unbind.
     */
    TextView tv_title;

    TextView tv_leave_start_date;
    TextView tv_leave_end_date;
    EditText et_child_name;
    TextView tv_leave_during;
    EditText et_leave_realse;
    ImageView iv_choose;
    TextView tv_type;

    /**
     * Rebuilt on every initTimePicker call, so it always refers to the most recently built picker.
     */
    TimePickerView pvTime;
    /**
     * The chosen range, where null means not yet chosen. showTimePicker reads them as a state
     * machine: start null means pick the start, start set with end null means pick the end, and
     * both set means start over.
     */
    private Date dateStart;
    private Date dateEnd;

    /**
     * Half-day markers written by the picker's option wheel. They stay empty until an option is
     * chosen, and submitLeave sends anything other than 下午 as "1".
     */
    private String dateStartState = "";
    private String dateEndState = "";

    /**
     * True only while code (not the user) is setting et_child_name. afterTextChanged consumes it
     * and resets it.
     */
    boolean isSetText = false;

    /**
     * Leave types from getConfig. currConfigResBean is the chosen type, and its id is what gets
     * submitted.
     */
    List<ConfigResBean> configResBeans;
    ConfigResBean currConfigResBean;
    /**
     * Students returned for the current user. queryStudentToName filters this list, and
     * currStudentInfoBean supplies inDept and id on submit.
     */
    List<StudentInfoBean> studentInfoBeans;
    StudentInfoBean currStudentInfoBean;

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_leave;
    }


    /**
     * Reached through the debounced listeners wired by LeaveActivity_ViewBinding. The view id
     * selects the action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_choose://选择学生
                List<StudentInfoBean> list = studentInfoBeans;

                DialogUtils.showParentChildDialog(et_child_name, list, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object object, int position) {
                        currStudentInfoBean = (StudentInfoBean) object;
                        // Must come before setText. setText runs afterTextChanged synchronously,
                        // which sees the flag, skips the name search and clears it.
                        isSetText = true;
                        et_child_name.setText(currStudentInfoBean.name);
                        //光标移至末尾
                        try {
                            // Moves the cursor to the end of the inserted name. Any failure is
                            // ignored because it only affects the cursor.
                            et_child_name.setSelection(et_child_name.getText().length());
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            case R.id.llt_leave_date://请假时间
                showTimePicker(v);
                break;
            case R.id.llt_type://请假类型
                // The type list may not have arrived yet or may be empty, so the chooser is not
                // opened.
                if (configResBeans == null || configResBeans.size() == 0) {
                    ToastUtils.showToast(LeaveActivity.this, "未获取到请假类型");
                    return;
                }
                DialogUtils.showWorkTypeChooseDialog(v, configResBeans, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object object, int position) {
                        currConfigResBean = (ConfigResBean) object;
                        tv_type.setText(currConfigResBean.name);
                    }
                });
                break;
            case R.id.tv_submit://提交
                // Checks run in order (student, dates, reason, type), and only the first failure
                // is shown before returning.
                if (currStudentInfoBean == null) {
                    ToastUtils.showToast(LeaveActivity.this, "未获取到学生信息");
                    return;
                }
                // Tests the displayed date texts rather than dateStart and dateEnd.
                if (TextUtils.isEmpty(tv_leave_start_date.getText().toString()) || TextUtils.isEmpty(tv_leave_end_date.getText().toString())) {
                    ToastUtils.showToast(LeaveActivity.this, "请选择请假时间");
                    return;
                }
                String reason = et_leave_realse.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(LeaveActivity.this, "请输入请假原因");
                    return;
                }
                if (TextUtils.isEmpty(tv_type.getText().toString()) || currConfigResBean == null) {
                    ToastUtils.showToast(LeaveActivity.this, "请选择请假类型");
                    return;
                }
                String startDate = getDateStr(dateStart);
                String endDate = getDateStr(dateEnd);

                // Example: if getGapCount returns 2 for the range, 上午→下午 adds 1 for 3, 上午→上午 adds
                // 0.5 for 2.5, 下午→下午 adds 0.5 for 2.5, and 下午→上午 adds 0 for 2.
                double gapCount = DateUtils.getGapCount(dateStart, dateEnd);
                if (!TextUtils.equals(dateStartState, "下午")) {//开始时间是上午
                    gapCount += (TextUtils.equals(dateEndState, "下午") ? 1 : 0.5);
                } else {//开始时间是下午
                    gapCount += (TextUtils.equals(dateEndState, "下午") ? 0.5 : 0);
                }
                // This dialog is dismissed in submitLeave's onFinish.
                DialogUtils.showProgressDialog(LeaveActivity.this, "申请提交中...");
                // Arguments are day count, end date, end marker, start date, start marker and
                // reason. A count of 3 is sent as the string "3.0".
                submitLeave(gapCount + "", endDate, dateEndState, startDate, dateStartState, reason);

                break;
        }
    }

    /**
     * da is the day count, f the end marker and s the start marker. Note the end values come
     * before the start values.
     */
    private void submitLeave(String da, String end, String f, String start, String s, String reason) {
        // Maps a marker to the API code: 下午 gives "2" and every other value gives "1".
        String noon = "1";//1：上午、2：下午
        switch (f) {
            case "下午":
                noon = "2";
                break;
            default:
                break;
        }
        String start_type = "1";
        switch (s) {
            case "下午":
                start_type = "2";
                break;
            default:
                break;
        }
        // The request also carries the cached user id, the student's inDept and id, and the chosen
        // leave type's id.
        AttendanceApi.leaveSubmit(CacheQueryUtils.getUserId(LeaveActivity.this), da, end, noon, start, start_type, currStudentInfoBean.inDept, currStudentInfoBean.id, reason, currConfigResBean.id, new CustomObserver<BaseResBean<String>>(LeaveActivity.this) {


            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String errorMsg, BaseResBean<String> baseResBean) {
                ToastUtils.showToast(LeaveActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(BaseResBean<String> o) {
                // Sends a REFRESH_LEAVE broadcast, then closes the screen after the success toast.
                KinderGartenUtils.sendBroadcast("REFRESH_LEAVE", null);
                ToastUtils.showToast(LeaveActivity.this, "提交成功，等待审核");
                LeaveActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //动态修改
        tv_title.setText("请假");
        // Typing a name filters the user's students and opens a suggestion popup to pick from.
        et_child_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.logInfo("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfo("beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made by code are skipped once here. The else branch re-arms the search
                // for the next user edit.
                if (!isSetText) {
                    String content = s.toString();
                    // A name typed over the chosen child drops that child until one is chosen.
                    if (currStudentInfoBean != null && !TextUtils.equals(content, currStudentInfoBean.name)) {
                        currStudentInfoBean = null;
                    }
                    // An empty field or a list that has not loaded gives an empty result, so no
                    // popup appears.
                    List<StudentInfoBean> list = queryStudentToName(content);
                    if (list != null && list.size() > 0) {
                        PopuWindowUtils.showChildQueryDialog(et_child_name, list, "", new DialogChooseItemCallBack() {
                            @Override
                            public void chooseItem(Object object, int position) {
                                currStudentInfoBean = (StudentInfoBean) object;
                                isSetText = true;
                                et_child_name.setText(currStudentInfoBean.name);
                                //光标移至末尾
                                try {
                                    et_child_name.setSelection(et_child_name.getText().toString().length());
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } else {
                    isSetText = false;
                }

            }
        });
        // Both requests run asynchronously, and their results can arrive in either order.
        getStudentsToUser("");
        getConfig();
    }

    //获取本人的孩子
    private void getStudentsToUser(String childName) {
        UserApi.getStudentsToUser(childName, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(LeaveActivity.this) {
            @Override
            public void onFail(String errorMsg, BaseResBean<List<StudentInfoBean>> listBaseResBean) {
                ToastUtils.showToast(LeaveActivity.this, errorMsg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> body) {
                // Empties the old list object before swapping in the new one, so any other holder
                // of that reference sees it cleared.
                if (LeaveActivity.this.studentInfoBeans != null) {
                    LeaveActivity.this.studentInfoBeans.clear();
                }
                LeaveActivity.this.studentInfoBeans = body.data;
                // Only for the 家长 role is the first child preselected and the field filled. Other
                // roles type or search a name instead.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(LeaveActivity.this), "家长")) {
                    if (studentInfoBeans != null && studentInfoBeans.size() > 0) {//有孩子就默认选中第一个，没有孩子，直接取消对话加载框
                        currStudentInfoBean = studentInfoBeans.get(0);
                        isSetText = true;
                        et_child_name.setText(currStudentInfoBean.name);
                        // The chooser icon shows only when there is more than one child to switch
                        // between.
                        if (studentInfoBeans.size() > 1) {
                            iv_choose.setVisibility(View.VISIBLE);
                        } else {
                            iv_choose.setVisibility(View.GONE);
                        }
                    } else {
                        // With no students there is nothing to preselect, so a tip is shown and
                        // any progress dialog is closed.
                        ToastUtils.showToast(LeaveActivity.this, ResourceHelper.getInstance(LeaveActivity.this).getString2(R.string.text_no_student_tip));
                        DialogUtils.dissmisProgressDialog();
                    }
                } else {
                    DialogUtils.dissmisProgressDialog();
                }
            }

            @Override
            public void onFinish() {

            }

        });
    }


    //获取请假类型
    private void getConfig() {
        PubApi.getConfig("LeaveType", new CustomObserver<BaseResBean<List<ConfigResBean>>>(LeaveActivity.this) {
            @Override
            public void onFail(String errorMsg, BaseResBean<List<ConfigResBean>> listBaseResBean) {
                ToastUtils.showToast(LeaveActivity.this, "请假类型获取失败");
            }

            @Override
            public void onSuccess(BaseResBean<List<ConfigResBean>> body) {
                configResBeans = body.data;
                // Preselects the first type, or clears the selection and label when the list is
                // null or empty.
                currConfigResBean = (configResBeans != null && configResBeans.size() > 0) ? configResBeans.get(0) : null;
                tv_type.setText(currConfigResBean != null ? currConfigResBean.name : "");
            }

            @Override
            public void onFinish() {

            }

        });
    }

    //查询条件中学生信息
    private List<StudentInfoBean> queryStudentToName(String s) {
        // Always returns a list, never null, so callers only check its size.
        List<StudentInfoBean> list = new ArrayList<StudentInfoBean>();

        if (!TextUtils.isEmpty(s) && studentInfoBeans != null && studentInfoBeans.size() > 0) {
            for (StudentInfoBean info : studentInfoBeans) {
                // A case-sensitive substring match. For example, a query of one character returns
                // every student whose name contains it.
                if (info.name.contains(s)) {
                    list.add(info);
                }
            }
        }

        return list;
    }


    private String getDateStr(Date date) {
        // Date only in yyyy-MM-dd form. The half-day marker is sent separately.
        return DateUtils.dateCoverStr(date, "yyyy-MM-dd");
    }


    /**
     * 显示时间选择框、连接时间控件封装在里面
     */
    private void showTimePicker(View v) {
        // Lower bound of the selectable range. It is one year before today when choosing a start,
        // and the chosen start date when choosing an end.
        Calendar startDate = Calendar.getInstance();
        String title = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_start_time);

        if (dateStart == null) {
            title = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_start_time);
            startDate.set(startDate.get(Calendar.YEAR) - 1, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        } else {
            if (dateEnd == null) {
                title = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_end_time);
                // Starting the range at dateStart stops the end date from being picked before the
                // start.
                startDate.setTime(dateStart);
            } else {
                title = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_start_time);
                startDate.set(startDate.get(Calendar.YEAR) - 1, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
            }
        }
        Calendar endDate = Calendar.getInstance();
        // Upper bound is one year after today in every step.
        endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        // The picker always opens on today's date, whichever step it is in.
        initTimePicker(v, startDate, endDate, Calendar.getInstance(), title, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View clickedView) {
                if (dateStart == null) {
                    dateStart = date;
                    tv_leave_start_date.setText(DateUtils.dateCoverStr(dateStart, "yyyy-MM-dd") + dateStartState);
                    // After a start is picked, the picker reopens at once so the end can be
                    // chosen.
                    showTimePicker(v);
                } else {
                    if (dateEnd == null) {
                        dateEnd = date;
                        tv_leave_end_date.setText(DateUtils.dateCoverStr(dateEnd, "yyyy-MM-dd") + dateEndState);

                        // The displayed count follows the rule onClick uses on submit. For example,
                        // a getGapCount of 1 with both set to 上午 shows 1.5, and 下午→上午 shows 1.0.
                        double gapCount = DateUtils.getGapCount(dateStart, dateEnd);
                        if (!TextUtils.equals(dateStartState, "下午")) {
                            gapCount += (TextUtils.equals(dateEndState, "下午") ? 1 : 0.5);
                        } else {
                            gapCount += (TextUtils.equals(dateEndState, "下午") ? 0.5 : 0);
                        }
                        tv_leave_during.setText(gapCount + "");

                    } else {
                        // A third pick begins a new range: the end is cleared, the new date
                        // becomes the start, and the picker reopens for the end.
                        dateEnd = null;
                        tv_leave_end_date.setText("");
                        dateStart = date;
                        tv_leave_start_date.setText(DateUtils.dateCoverStr(dateStart, "yyyy-MM-dd") + dateStartState);
                        showTimePicker(v);
                    }

                }
            }
        }, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Option index 0 is 上午 and any other index is 下午. The marker goes to whichever
                // date is currently being chosen.
                String op = options1 == 0 ? "上午" : "下午";
                if (dateStart == null) {
                    dateStartState = op;
                } else {
                    if (dateEnd == null) {
                        dateEndState = op;
                    } else {
                        // When restarting a range, the end marker returns to 上午 while the start
                        // marker takes the new option.
                        dateEndState = "上午";
                        dateStartState = op;
                    }
                }

            }
        });

    }


    /**
     * 接口回调封装在里面
     */
    private void initTimePicker(View v, Calendar startDate,
                                Calendar endDate, Calendar selectedDate,
                                String title, OnTimeSelectListener listener, OnOptionsSelectListener onOptionSelectListener) {
        // The time listener receives the picked date, and the options listener receives the
        // half-day choice.
        TimePickerBuilder timeBuilder = new TimePickerBuilder(v.getContext(), listener, onOptionSelectListener);
        timeBuilder = timeBuilder.setTitleBgDrawable(ResourceHelper.getInstance(v.getContext()).getDrawable2(R.drawable.shape_ffffffff_top_10dp));


        // Shows year, month and day wheels only. Hour, minute and second are hidden.
        timeBuilder = timeBuilder.setType(new boolean[]{true, true, true, false, false, false});//显示类型
        timeBuilder = timeBuilder.isDialog(true);

        timeBuilder = timeBuilder.setItemVisibleCount(5);//显示的item个数
        timeBuilder = timeBuilder.setLineSpacingMultiplier(2.0f);//item间行间距

        timeBuilder = timeBuilder.setRangDate(startDate, endDate);//可以设置时间框范围
        timeBuilder = timeBuilder.setDate(selectedDate);//设置默认选择的时间


        // Adds the am/pm wheel whose selection reaches onOptionsSelect.
        timeBuilder = timeBuilder.isShowAmOrPm(true);


        timeBuilder = timeBuilder.isAlphaGradient(true);//item透明度

        pvTime = timeBuilder.build();

        // The bottom-sheet layout, animation and dim are applied only when the picker was built as
        // a dialog.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                window.setDimAmount(0.3f);
            }
        }

        // An empty title falls back to the choose-start-time text.
        if (!TextUtils.isEmpty(title)) {
            pvTime.setTitleText(title);
        } else {
            pvTime.setTitleText(ResourceHelper.getInstance(LeaveActivity.this).getString2(R.string.text_choose_start_time));
        }
        // Shows only if it is not already showing, so a second open does not stack on the first.
        if (pvTime != null && !pvTime.isShowing()) {
            pvTime.show(v, true);
        }
    }
}
