/*
 * Lets a teacher create or edit a student's assessment record for a chosen date range, then shows
 * and saves the statistics fetched for that range. In add mode the class's students are loaded
 * first. A student is picked by typing a name or by choosing from a dialog, and two date-picker
 * steps set the start and end dates. Once a student and both dates are present, requestRecord
 * fetches the attendance pair, per-item records and important moments, and initData renders them.
 * In edit mode a serialized AssessResBean from the extras prefills the fields, locks the name and
 * triggers the same fetch. The date text views, currStudentInfoBean and the attendance views are
 * the state that requestRecord, submit and onClick all read.
 */
package com.briverex.kindergarten.ui.park.assess;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.HomeStaticBean;
import com.briverex.kindergarten.bean.res.AssessResBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.bean.res.StudentOrClassBaseBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CenterFlowLayoutAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;
import com.briverex.kindergarten.view.CenterFlowLayout;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAssessActivity extends KinderGartenActivity {

    @BindView(R.id.rcv_view)
    RecyclerView rcv_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.fl_layout)
    CenterFlowLayout fl_layout;

    @BindView(R.id.tv_should_attendance)
    TextView tv_should_attendance;
    @BindView(R.id.tv_real_attendance)
    TextView tv_real_attendance;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.et_child_name)
    EditText et_child_name;
    @BindView(R.id.tv_assess_start_date)
    TextView tv_assess_start_date;
    @BindView(R.id.tv_assess_end_date)
    TextView tv_assess_end_date;

    @BindView(R.id.llt_home_static)
    LinearLayout llt_home_static;
    @BindView(R.id.llt_big_moment)
    LinearLayout llt_big_moment;


    /**
     * Shows the merged per-name statistics rows built in initData; cleared by submit after a
     * "next" save.
     */
    VerticalRecycleAdapter verticalRecycleAdapter;
    /**
     * Non-null only in edit mode, read from the "AssessResBean" extra; its id is sent as the
     * growth id, and an empty string is sent in add mode.
     */
    AssessResBean assessResBean;
    /**
     * Selected student. requestRecord does nothing while this is null, and both save paths refuse
     * to submit without its id. In edit mode it is rebuilt from the stored name and inStudent
     * value.
     */
    StudentInfoBean currStudentInfoBean;
    /**
     * Stays null until requestStudentToUser gets a non-empty list; until then name search finds
     * nothing and the chooser icon only shows a toast.
     */
    List<StudentInfoBean> studentInfoBeanList;
    TimePickerView pvTime;
    /**
     * dateStart and dateEnd drive the picker steps: both null means pick a start, start without
     * end means pick an end, and both set means the next pick restarts at the start. Edit mode
     * fills the text views but leaves these two null.
     */
    private Date dateStart;
    private Date dateEnd;
    /**
     * Set to true just before the name field is filled in code, so afterTextChanged skips one
     * search and then resets the flag instead of reopening the popup.
     */
    boolean isSetText=false;

    /**
     * 初始化数据
     */
    private void initData(String checks, String gardenRecords, String impmoments) {
        // checks holds two values split at the first comma: the first goes to real attendance, the
        // rest to should-attendance. For example "18,20" gives 18 and 20, and "18,20,22" gives
        // "18" and "20,22". Without a comma both views keep their current text.
        if (!TextUtils.isEmpty(checks) && checks.contains(",")) {
            try {
                String check_in = checks.substring(0, checks.indexOf(","));
                String check_out = checks.substring(checks.indexOf(",") + 1);
                tv_real_attendance.setText(check_in);
                tv_should_attendance.setText(check_out);
            } catch (Exception e) {
            }
        }

        // gardenRecords is a JSON array of rows with name, value and count. Rows sharing a name
        // are merged into one bean, and the value picks which of its three counters receives
        // count.
        if (!TextUtils.isEmpty(gardenRecords)) {
            llt_home_static.setVisibility(View.VISIBLE);
            try {
                Map<String, HomeStaticBean> childHomeMaps = new HashMap<>();
                List<HomeStaticBean> homeStaticBeanList = new Gson().fromJson(gardenRecords, new TypeToken<List<HomeStaticBean>>() {
                }.getType());

                for (HomeStaticBean homeStaticBean : homeStaticBeanList) {
                    // Example: rows {A, "1", 3} and {A, "3", 1} merge into one bean A with
                    // normalcount 3 and bestcount 1. The value is tested with contains in the
                    // order "1", "2", "3", so "12" fills only normalcount, and a repeated name and
                    // value overwrites the earlier count.
                    if (childHomeMaps.containsKey(homeStaticBean.name)) {
                        HomeStaticBean historyOld = childHomeMaps.get(homeStaticBean.name);
                        if (historyOld == null) {
                            historyOld = new HomeStaticBean();
                        }
                        historyOld.name = homeStaticBean.name;

                        if (homeStaticBean.value.contains("1")) {
                            historyOld.normalcount = homeStaticBean.count;
                        } else if (homeStaticBean.value.contains("2")) {
                            historyOld.goodcount = homeStaticBean.count;
                        } else if (homeStaticBean.value.contains("3")) {
                            historyOld.bestcount = homeStaticBean.count;
                        }
                    } else {
                        HomeStaticBean historyOld = new HomeStaticBean();
                        historyOld.name = homeStaticBean.name;
                        if (homeStaticBean.value.contains("1")) {
                            historyOld.normalcount = homeStaticBean.count;
                        } else if (homeStaticBean.value.contains("2")) {
                            historyOld.goodcount = homeStaticBean.count;
                        } else if (homeStaticBean.value.contains("3")) {
                            historyOld.bestcount = homeStaticBean.count;
                        }
                        childHomeMaps.put(homeStaticBean.name, historyOld);
                    }
                }
                // The rows come out in HashMap key order, which need not match their order in the
                // JSON.
                List<HomeStaticBean> temList = new ArrayList<>();
                for (String key : childHomeMaps.keySet()) {
                    temList.add(childHomeMaps.get(key));
                }
                // An empty JSON array shows the placeholder empty view instead of rows.
                if (temList.size() == 0) {
                    KinderGartenUtils.setAdapterEmptyView(this,verticalRecycleAdapter,"暂无数据");
                } else {
                    verticalRecycleAdapter.setNewInstance(temList);
                }
            } catch (Exception e) {
            }
        } else {
            llt_home_static.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(impmoments)){
            llt_big_moment.setVisibility(View.VISIBLE);
            // moments is comma-separated text. Each piece becomes a ConfigResBean carrying only a
            // name, so "a,b" yields two tags, and a fresh adapter replaces any earlier one.
            CenterFlowLayoutAdapter centerFlowLayoutAdapter = new CenterFlowLayoutAdapter(null);
            List<String> moments = Arrays.asList(impmoments.split(","));
            List<ConfigResBean> temList = new ArrayList<>();
            for(String name : moments){
                ConfigResBean configResBean = new ConfigResBean();
                configResBean.name = name;
                temList.add(configResBean);
            }
            centerFlowLayoutAdapter.setData(temList);
            fl_layout.setAdapter(centerFlowLayoutAdapter);
        }else{
            llt_big_moment.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化time选择器
     */
    private void initTimePicker(View view, Calendar startDate, Calendar endDate, Calendar currDate, String title, OnTimeSelectListener callBack) {
//时间选择器
        pvTime = new TimePickerBuilder(view.getContext(), callBack)
                .setTitleBgDrawable(ResourceHelper.getInstance(view.getContext()).getDrawable2(R.drawable.shape_ffffffff_top_10dp))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .setRangDate(startDate, endDate)
                .setDate(currDate)
                .isAlphaGradient(true)
                .build();

        // The picker is built in dialog mode with the caller's range, default date and callback.
        // Its dialog is then restyled so the picker slides up from the bottom at full width over a
        // light dim.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            // Pins the picker content to the bottom edge at full width with no side margins.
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
        if (!TextUtils.isEmpty(title)) {
            pvTime.setTitleText(title);
        } else {
            pvTime.setTitleText(ResourceHelper.getInstance(this).getString2(R.string.text_choose_start_time));
        }


        // A fresh picker is built on every call; it is shown only if it is not already showing.
        if (pvTime != null && !pvTime.isShowing()) {
            pvTime.show(view, true);
        }

    }


    /**
     * Matches students whose name contains the typed text, case-sensitively. An empty query or an
     * unloaded list returns an empty list, so no popup appears. The loop walks the base type, so
     * each match is cast back to StudentInfoBean.
     */
    private List<StudentInfoBean> queryStudentToName(String studentName) {
        List<StudentInfoBean> query = new ArrayList<>();
        if (!TextUtils.isEmpty(studentName)) {
            if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                for (StudentOrClassBaseBean studentInfoBean : studentInfoBeanList) {
                    if (studentInfoBean.name.contains(studentName)) {
                        query.add((StudentInfoBean) studentInfoBean);
                    }
                }
            }
        }
        return query;
    }


    /**
     * 请求考核记录
     */
    private void requestRecord() {
        // Reads the dates from the text views rather than from dateStart and dateEnd, so the
        // prefilled dates in edit mode also work. The dates are yyyy-MM-dd text written by the
        // picker or taken from the stored record.
        String assessStartTime = tv_assess_start_date.getText().toString();
        String assessEndTime = tv_assess_end_date.getText().toString();
        // Without a student or either date the call does nothing. It runs after an end date is
        // picked, after a student is chosen, and when edit mode opens.
        if (currStudentInfoBean != null && !TextUtils.isEmpty(assessStartTime) && !TextUtils.isEmpty(assessEndTime)) {
            // Sends the fixed code list with the two dates and the student id.
            ParkApi.getStuBusRecordsStatic("BUS002,BUS006", assessEndTime, assessStartTime, currStudentInfoBean.id, new CustomObserver<BaseResBean<AssessResBean>>(this) {


                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(BaseResBean<AssessResBean> assessResBeanBaseResBean) {
                    // A response without data leaves the current display unchanged; failures are
                    // ignored.
                    if (assessResBeanBaseResBean.data != null) {
                        String checks = assessResBeanBaseResBean.data.checks;
                        String gardenRecords = assessResBeanBaseResBean.data.gardenRecords;
                        String impmoments = assessResBeanBaseResBean.data.impmoments;
                        initData(checks, gardenRecords, impmoments);
                    }

                }

                @Override
                public void onFail(String msg, BaseResBean<AssessResBean> bean) {

                }
            });

        }
    }


    /**
     * 请求班级学生列表
     */
    private void requestStudentToUser(String classId) {
        UserApi.getStudentsToUser(classId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> listBaseResBean) {
                // A null or empty list shows the no-student toast and closes any progress dialog.
                // studentInfoBeanList keeps its previous value, which is null on the first load.
                if (listBaseResBean == null || listBaseResBean.data == null || listBaseResBean.data.size() == 0) {
                    ToastUtils.showToast(AddAssessActivity.this, ResourceHelper.getInstance(AddAssessActivity.this).getString2(R.string.text_no_student_tip));
                    DialogUtils.dissmisProgressDialog();
                } else {
                    // Empties the old list object before the field points to the new one.
                    if (studentInfoBeanList != null) {
                        studentInfoBeanList.clear();
                    }
                    studentInfoBeanList = listBaseResBean.data;
                }
            }

            @Override
            public void onFail(String msg, BaseResBean<List<StudentInfoBean>> bean) {
                // Shows the server message; the student list is left as it was.
                ToastUtils.showToast(AddAssessActivity.this, msg);
            }
        });

    }


    /**
     * Reopens itself after a start date is picked, so choosing a range takes two picker dialogs in
     * a row.
     */
    private void showTimePicker(View v) {
        Calendar startCalendar = Calendar.getInstance();// 当前日期
        String chooseTitle = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_start_time);
        // When picking a start date, the earliest selectable date is one year before today. When
        // picking an end date, the earliest is dateStart, so the end cannot precede the start.
        if (dateStart == null) {//开始时间
            chooseTitle = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_start_time);
            startCalendar.set(startCalendar.get(Calendar.YEAR) - 1, startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        } else if (dateEnd == null) {//结束时间
            chooseTitle = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_end_time);
            startCalendar.setTime(dateStart);
        }else{//重新选择开始时间
            chooseTitle = ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_choose_start_time);
            startCalendar.set(startCalendar.get(Calendar.YEAR) - 1, startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        }

        Calendar endCalendar = Calendar.getInstance();
        // The latest selectable date is one year after today, and the picker opens on today's
        // date.
        endCalendar.set(endCalendar.get(Calendar.YEAR) + 1, endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar defaultCalendar = Calendar.getInstance();

        initTimePicker(v, startCalendar, endCalendar, defaultCalendar, chooseTitle, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View selectView) {
                // First pick sets the start, writes it as yyyy-MM-dd and opens the end picker.
                // Second pick sets the end and fetches the record. A third pick clears the end,
                // takes this date as the new start and asks for an end again; the old end text
                // stays on screen until it is replaced.
                if(dateStart==null){
                    dateStart = date;
                    tv_assess_start_date.setText(DateUtils.dateCoverStr(dateStart,"yyyy-MM-dd"));
                    showTimePicker(v);
                }else if(dateEnd==null){
                    dateEnd = date;
                    tv_assess_end_date.setText(DateUtils.dateCoverStr(dateEnd,"yyyy-MM-dd"));
                    requestRecord();
                }else{
                    dateEnd = null;
                    dateStart = date;
                    tv_assess_start_date.setText(DateUtils.dateCoverStr(dateStart,"yyyy-MM-dd"));
                    showTimePicker(v);
                }
            }
        });
    }

    private void submit(boolean isAdd) {
        // Stays empty in add mode; in edit mode it carries the edited record's id.
        String growthId = "";//成长档案id
        if (assessResBean != null) {
            growthId = assessResBean.id;
        }
        String startTime = tv_assess_start_date.getText().toString();
        String endTime = tv_assess_end_date.getText().toString();
        String comment = et_comment.getText().toString();
        String studentId = "";
        if (currStudentInfoBean != null) {
            studentId = currStudentInfoBean.id;
        }
        // Rebuilt as "real,should", the same order initData splits, so after a form reset this
        // sends "--,--".
        String checks = tv_real_attendance.getText().toString() + "," + tv_should_attendance.getText().toString();
        // The progress dialog is closed in onFinish.
        DialogUtils.showProgressDialog(this, "数据上传中...");
        ParkApi.saveAssess(growthId, startTime, endTime, comment, studentId, checks, new CustomObserver<BaseResBean<AssessResBean>>(this) {


            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<AssessResBean> bean) {
                // isAdd comes from the next button. It clears the form so another record can be
                // entered without leaving the screen. dateStart and dateEnd are not reset, so if
                // both were set, the next date tap restarts from the start date.
                if (isAdd) {
                    try {
                        currStudentInfoBean = null;
                        tv_assess_start_date.setText("");
                        tv_assess_end_date.setText("");
                        et_child_name.setText("");
                        et_comment.setText("");
                        tv_real_attendance.setText("--");
                        tv_should_attendance.setText("--");
                        // Any exception thrown while clearing these views is swallowed, and the
                        // views after that point keep their content.
                        verticalRecycleAdapter.setNewInstance(null);
                        CenterFlowLayoutAdapter centerFlowLayoutAdapter = (CenterFlowLayoutAdapter) fl_layout.getAdapter();
                        centerFlowLayoutAdapter.setData(null);
                        fl_layout.notifydataset();
                    } catch (Exception e) {
                    }
                } else {
                    // The save button path shows a toast, broadcasts the fixed action name with no
                    // payload, and closes the screen.
                    ToastUtils.showToast(AddAssessActivity.this, "新增成功");
                    KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS",null);
                    finish();
                }

            }

            @Override
            public void onFail(String msg, BaseResBean<AssessResBean> bean) {
                ToastUtils.showToast(AddAssessActivity.this, msg);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_assess;
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_appraisal_record_add));
        // CLASS_ID selects whose students are loaded in add mode. The presence of the serialized
        // AssessResBean decides between edit and add mode.
        String classId = getBundleExtra().getString("CLASS_ID");
        assessResBean = (AssessResBean) getBundleExtra().getSerializable("AssessResBean");
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        // Vertical dividers go between statistic rows only, with none before the first or after
        // the last.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_15dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_view.addItemDecoration(itemDecoration);
        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_home_static_layout);
        rcv_view.setAdapter(verticalRecycleAdapter);

        // Edit mode: fields are filled from the stored record. The name is locked, and the next
        // button and chooser are hidden, so save is the only way out.
        if (assessResBean != null) {
            tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_appraisal_record_edit));
            tv_assess_start_date.setText(assessResBean.startTime);
            tv_assess_end_date.setText(assessResBean.endTime);
            currStudentInfoBean = new StudentInfoBean(assessResBean.studentName,assessResBean.inStudent);
            et_comment.setText(assessResBean.comment);
            et_child_name.setText(currStudentInfoBean.name);
            et_child_name.setEnabled(false);
            // Renders the stored statistics at once. The requestRecord call below then replaces
            // them with fresh values for the same range when it succeeds.
            initData(assessResBean.checks, assessResBean.gardenRecords, assessResBean.impmoments);
            tv_next.setVisibility(View.GONE);
            iv_choose.setVisibility(View.GONE);
            requestRecord();
        } else {
            // Add mode only. Each edit of the name field searches the loaded students and pops up
            // matches under the field.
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
                    // Filling the name in code also fires this callback. isSetText makes that one
                    // call skip the search, so the popup does not reopen on the name just chosen.
                    if(!isSetText){
                        String studentName = s.toString();
                        List<StudentInfoBean> studentInfoBeans = queryStudentToName(studentName);
                        if (studentInfoBeans != null && studentInfoBeans.size() > 0) {
                            PopuWindowUtils.showChildQueryDialog(et_child_name, studentInfoBeans, "",
                                    new DialogChooseItemCallBack() {
                                        @Override
                                        public void chooseItem(Object data, int position) {
                                            // Choosing a student stores it, fills the name with
                                            // the cursor at the end, and fetches the record if
                                            // both dates are already set.
                                            currStudentInfoBean = (StudentInfoBean) data;
                                            isSetText = true;
                                            et_child_name.setText(currStudentInfoBean.name);
                                            try {
                                                et_child_name.setSelection(et_child_name.getText().toString().length());
                                            }catch (Exception e){}
                                            requestRecord();
                                        }
                                    });
                        }
                    }else{
                        isSetText = false;
                    }
                }

            });
            // Until this request succeeds, typed names find no matches and the chooser shows the
            // no-student toast.
            requestStudentToUser(classId);
        }

    }

    @OnClick({R.id.iv_back,R.id.llt_assess_date,R.id.iv_choose,R.id.tv_next,R.id.tv_save})
    public void onClick(View view){
        // All field values are read up front; name holds the selected student's id, or an empty
        // string when none is selected.
        String start_time = tv_assess_start_date.getText().toString();
        String end_time = tv_assess_end_date.getText().toString();
        String semster = et_comment.getText().toString();
        String name = "";
        if(currStudentInfoBean!=null){
            name = currStudentInfoBean.id;
        }
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.llt_assess_date:
                showTimePicker(view);
                break;
            case R.id.tv_save:
                // Save checks the dates, then the comment, then the student, and shows a toast for
                // the first one missing. Only when all are present does it submit and close.
                if(TextUtils.isEmpty(start_time)||TextUtils.isEmpty(end_time)){
                    ToastUtils.showToast(this,"请选择评测时间");
                }else if(TextUtils.isEmpty(semster)) {
                    ToastUtils.showToast(this, "请输入老师评语");
                }else if(TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(this, "请选择学生");
                }else{
                    submit(false);
                }
                break;
            case R.id.tv_next:
                // Next skips the comment check and, after a successful save, resets the form for
                // another entry.
                if(TextUtils.isEmpty(start_time)||TextUtils.isEmpty(end_time)){
                    ToastUtils.showToast(this,"请选择评测时间");
                }else if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(this,"请选择学生");
                }else{
                    submit(true);
                }
                break;
            case R.id.iv_choose:
                String dialogTitle = ResourceHelper.getInstance(et_child_name.getContext()).getString2(R.string.text_student_name_choose);
                // The current student, if any, is passed as the preselected entry in the chooser
                // dialog.
                ArrayList<StudentInfoBean> defaultList = new ArrayList<>();
                if(currStudentInfoBean!=null){
                    defaultList.add(currStudentInfoBean);
                }
                // A null list means students were never loaded, so the chooser is not opened.
                if(studentInfoBeanList==null){
                    ToastUtils.showToast(this,ResourceHelper.getInstance(this).getString2(R.string.text_no_student_tip));
                    return;
                }
                DialogUtils.showChooseChildDialog(view, defaultList,studentInfoBeanList, dialogTitle, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object data, int position) {
                        // Same handling as the name popup: store the student, fill the field
                        // without triggering a search, then fetch the record.
                        currStudentInfoBean = (StudentInfoBean) data;
                        isSetText = true;
                        et_child_name.setText(currStudentInfoBean.name);
                        try {
                            et_child_name.setSelection(et_child_name.getText().length());
                        }catch (Exception e){}
                        requestRecord();
                    }
                });
                break;
        }
    }

}
