/*
 * Adds or edits a home observation record for one student: each row of the server's "HomeRecord"
 * config is rated on a three-level scale with radio buttons, and the ratings are saved as a JSON
 * list. onCreate reads the class, the student and an optional existing record from the intent. An
 * existing record switches the screen to edit mode, where its stored entries preselect the
 * ratings. With a class id, the class's students are fetched first and the config request is
 * chained after that request; otherwise only the config is requested. Saving turns each row into
 * "code,name" and "score,label" strings, then either closes the screen or resets the form for the
 * next record.
 */
package com.briverex.kindergarten.ui.park.growth.home;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.PubApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.ConfigValueBean;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 功能：添加居家观察记录
 */
public class AddHomeRecordActivity extends KinderGartenActivity {

    TextView tv_next;
    EditText et_child_name;
    ImageView iv_choose;
    RecyclerView rcv_view;
    TextView tv_record_date;
    /**
     * Class passed in the intent bundle under "CLASS"; a non-empty id makes onCreate fetch that
     * class's students before loading the config.
     */
    ClassInfoBean classInfoBean;
    /**
     * The student the record is for. It comes from the bundle, from an existing record, or from a
     * pick in the popup or chooser, and its id is sent by save.
     */
    StudentInfoBean studentInfoBean;
    TextView tv_title;
    /**
     * Stays null until the student request returns a non-empty list. While null, name matching
     * finds nothing and the chooser button only shows a toast.
     */
    List<StudentInfoBean> studentInfoBeanList;
    /**
     * Built once in initTimePicker; the record-date click opens it only when it is not already
     * showing.
     */
    TimePickerView pvTime;
    boolean isSetText = false;//代码设置文本时跳过联想查询
    LinearLayout llt_child_name;
    View view_line_top;
    /**
     * Holds the config rows; assemableParamets reads the checked radio buttons back out of its row
     * views.
     */
    VerticalRecycleAdapter verticalRecycleTwoAdapter;
    //记录或者描述类型
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;


    //已经存在的配置,进行比对
    List<ConfigValueBean> configValueBeans;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_add;
    }

    /**
     * Events delivered to this screen are ignored.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults set here (add title, current time) are overwritten below when an existing
        // record is passed in.
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_live_record_add));
        tv_record_date.setText(DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm:ss"));

        if (getIntent() != null) {
            Bundle bundle = getBundleExtra();
            if (bundle != null) {
                classInfoBean = (ClassInfoBean) bundle.getSerializable("CLASS");
                studentInfoBean = (StudentInfoBean) bundle.getSerializable("STUDENT");
            }

            // An existing record in the intent turns on edit mode; without one the screen adds a
            // new record.
            recordOrActionDesrcTypeBean = (RecordOrActionDesrcTypeBean) getIntent().getSerializableExtra("RecordOrActionDesrcTypeBean");
            if (recordOrActionDesrcTypeBean != null) {
                //已存在条目
                configValueBeans = new Gson().fromJson(recordOrActionDesrcTypeBean.busRecord.gardenRecord, new TypeToken<List<ConfigValueBean>>() {
                }.getType());
                studentInfoBean = new StudentInfoBean(recordOrActionDesrcTypeBean.stuName, recordOrActionDesrcTypeBean.busRecord.inStudent);
                // The student of an existing record cannot be changed: the field is disabled and
                // the chooser button is hidden.
                et_child_name.setEnabled(false);
                // The stored update time is parsed and re-formatted with the same pattern, so the
                // field holds text in the format submit sends back.
                tv_record_date.setText(DateUtils.dateCoverStr(DateUtils.getDate(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                // This runs before the TextWatcher below is attached, so it opens no suggestion
                // popup even though isSetText is false.
                et_child_name.setText(recordOrActionDesrcTypeBean.stuName);
                iv_choose.setVisibility(View.GONE);
                // Save-and-next is hidden in edit mode, so only submit(false) can be triggered
                // there.
                tv_next.setVisibility(View.GONE);
                tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_live_record_update));
            }

        }
        initTimePicker(this);
        //初始化记录类型adapter
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration horDivider = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_05dp)
                .setDrawEndDivider(false)
                .setDrawStartDivider(false)
                .create();
        rcv_view.addItemDecoration(horDivider);
        verticalRecycleTwoAdapter = new VerticalRecycleAdapter(R.layout.item_home_record_layout);
        rcv_view.setAdapter(verticalRecycleTwoAdapter);


        // Users with the "家长" role get no name row and no watcher; submit also skips the student
        // check for that role.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            llt_child_name.setVisibility(View.GONE);
            view_line_top.setVisibility(View.GONE);
        } else {
            //初始化名字输入框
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
                    // Text set by code raises isSetText first. That setText calls this method at
                    // once, which only clears the flag, so a chosen name does not reopen the
                    // suggestion popup.
                    if (!isSetText) {
                        String name = s.toString();
                        // Each user edit filters the loaded students by substring; the popup opens
                        // only when at least one name matches.
                        List<StudentInfoBean> resultList = queryStudentToName(name);
                        if (resultList != null && resultList.size() > 0) {
                            PopuWindowUtils.showChildQueryDialog(et_child_name,
                                    resultList, "", new DialogChooseItemCallBack() {
                                        @Override
                                        public void chooseItem(Object dataBean, int position) {
                                            studentInfoBean = (StudentInfoBean) dataBean;
                                            isSetText = true;
                                            et_child_name.setText(studentInfoBean.name);
                                            try {
                                                // Moves the cursor to the end of the chosen name.
                                                et_child_name.setSelection(et_child_name.getText().toString().length());
                                            } catch (Exception ignored) {

                                            }
                                        }
                                    });
                        }
                    } else {
                        isSetText = false;
                    }
                }
            });
        }
        // The progress dialog shown here is dismissed when the chained config request finishes.
        if (classInfoBean != null && !TextUtils.isEmpty(classInfoBean.id)) {
            DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
            //班级转小朋友
            requestStudentToUser(classInfoBean.id);
        } else {
            //只请求配置
            requestConfig();
        }
    }

    /**
     * 配置recycleview
     */
    public class VerticalRecycleAdapter extends BaseQuickAdapter<ConfigResBean, BaseViewHolder> {

        public VerticalRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, ConfigResBean dataBean) {

            TextView tv_home_name = holder.getView(R.id.tv_home_name);
            RadioButton rb_best = holder.getView(R.id.rb_best);
            RadioButton rb_good = holder.getView(R.id.rb_good);
            RadioButton rb_general = holder.getView(R.id.rb_general);
            tv_home_name.setText(dataBean.name);
            String param = dataBean.paramValue;
            // Gson maps JSON numbers in a raw map to Double, which is why scores are compared with
            // 3.0, 2.0 and 1.0. For paramValue {"X":3,"Y":2,"Z":1}, X labels rb_best, Y rb_good
            // and Z rb_general. A key with any other score labels nothing.
            HashMap<String, Double> childModeBean = new Gson().fromJson(param, HashMap.class);
            Set<String> keys = childModeBean.keySet();
            for (String key : keys){
                {
                    //按分值设置对应选项的文字
                    if(childModeBean.get(key) == 3.0){
                        rb_best.setText(key);
                    }else if(childModeBean.get(key) == 2.0){
                        rb_good.setText(key);
                    }else if(childModeBean.get(key) == 1.0){
                        rb_general.setText(key);
                    }
                }
            }

            //已存在则读取对应状态
            ConfigValueBean configValueBean = isHave(dataBean);
            if (configValueBean != null) {
                // The stored value starts with the score, as in "2,Y", so checking for "3" first,
                // then "2", then "1" picks the matching button.
                if (configValueBean.value.contains("3")) {
                    rb_best.setChecked(true);
                    rb_good.setChecked(false);
                    rb_general.setChecked(false);
                } else if (configValueBean.value.contains("2")) {
                    rb_best.setChecked(false);
                    rb_good.setChecked(true);
                    rb_general.setChecked(false);
                } else if (configValueBean.value.contains("1")) {
                    rb_best.setChecked(false);
                    rb_good.setChecked(false);
                    rb_general.setChecked(true);
                }
            } else {//默认最高
                rb_best.setChecked(true);
                rb_good.setChecked(false);
                rb_general.setChecked(false);
            }

        }
    }

    /**
     * @param configValueBean 配置
     * @return 已存在的配置,不存在时为null
     */
    private ConfigValueBean isHave(ConfigResBean configValueBean) {
        // Returns null when there are no stored entries, which in this class happens whenever no
        // existing record was passed in.
        if (configValueBeans != null && configValueBeans.size() > 0) {
            for (ConfigValueBean configValueBean1 : configValueBeans) {
                // Stored codes are "code,name" strings, so a stored entry matches when it starts
                // with this item's code followed by the comma; the first match in list order is returned.
                if (configValueBean1.code.startsWith(configValueBean.code + ",")) {
                    return configValueBean1;
                }
            }
        }
        return null;
    }

    /**
     * 过滤名字
     *
     * @param name 名字
     * @return 查询到的小朋友
     */
    private List<StudentInfoBean> queryStudentToName(String name) {
        // An empty name, or no loaded students, gives an empty list rather than null. Matching is
        // a case-sensitive substring test, so "ab" matches "cab" and "abc" but not "Abe".
        List<StudentInfoBean> studentInfoBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                for (StudentInfoBean studentInfoBean : studentInfoBeanList) {
                    if (studentInfoBean.name.contains(name)) {
                        studentInfoBeans.add(studentInfoBean);
                    }
                }
            }
        }
        return studentInfoBeans;
    }


    /**
     * 根据班级id,获取班级的学生列表
     */
    private void requestStudentToUser(String classId) {
        // onFinish chains the config request to this observer, so the config rows are requested
        // after the student request ends.
        UserApi.getStudentsToUser(classId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFinish() {
                //请求配置
                requestConfig();
            }

            @Override
            public void onFail(String msg, BaseResBean<List<StudentInfoBean>> baseBean) {
                ToastUtils.showToast(AddHomeRecordActivity.this, msg);
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> baseBean) {
                // An empty result leaves studentInfoBeanList as it was, which is null on the first
                // load, so the chooser later reports that there are no students.
                if (baseBean != null && baseBean.data != null && baseBean.data.size() != 0) {
                    if (studentInfoBeanList != null) {
                        // Clears the previous list before the reference is replaced by the new
                        // data.
                        studentInfoBeanList.clear();
                    }
                    studentInfoBeanList = baseBean.data;
                } else {
                    //没有数据也进入配置界面
                    ToastUtils.showToast(AddHomeRecordActivity.this, ResourceHelper.getInstance(AddHomeRecordActivity.this).getString2(R.string.text_no_student_tip));
                    // The dialog is dismissed here on an empty result; requestConfig, started from
                    // onFinish, dismisses it again when it finishes.
                    DialogUtils.dissmisProgressDialog();
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Save-and-next passes true so that a successful save resets the form instead of
            // closing it.
            case R.id.tv_next:
                submit(true);
                break;
            case R.id.tv_save:
                submit(false);
                break;
            case R.id.tv_record_date:
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show(view, true);
                }
                break;
            case R.id.iv_choose:
                String hint = ResourceHelper.getInstance(et_child_name.getContext()).getString2(R.string.text_student_name_choose);
                // The current student, if any, is passed as the preselected entry next to the full
                // class list.
                ArrayList<StudentInfoBean> resultList = new ArrayList();
                if (studentInfoBean != null) {
                    resultList.add(studentInfoBean);
                }
                if (studentInfoBeanList == null) {
                    ToastUtils.showToast(AddHomeRecordActivity.this, ResourceHelper.getInstance(AddHomeRecordActivity.this).getString2(R.string.text_no_student_tip));
                    return;
                }
                DialogUtils.showChooseChildDialog(view_line_top, resultList, studentInfoBeanList, hint, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object dataBean, int position) {
                        studentInfoBean = (StudentInfoBean) dataBean;
                        // Raising isSetText before setText stops the watcher from opening the
                        // suggestion popup for the chosen name.
                        isSetText = true;
                        et_child_name.setText(studentInfoBean.name);
                        try {
                            et_child_name.setSelection(et_child_name.getText().length());
                        } catch (Exception ignored) {

                        }
                    }
                });
                break;
        }
    }

    /**
     * 是否保存继续下一个
     *
     * @param isNext 保存后是否继续添加下一个
     */
    private void submit(boolean isNext) {
        // Checks run in order and stop at the first failure with a toast: student (except for the
        // "家长" role), then record time, then at least one config row.
        if (!TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长") && studentInfoBean == null) {
            ToastUtils.showToast(this, "请选择学生");
            return;
        }
        String time = tv_record_date.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showToast(this, "请选择记录时间");
            return;
        }
        // This local list holds the ratings to send and shadows the field of stored entries, which
        // is left unchanged.
        List<ConfigValueBean> configValueBeans = assemableParamets();
        if (configValueBeans == null || configValueBeans.size() == 0) {
            ToastUtils.showToast(this, "请选择记录类型");
            return;
        }

        DialogUtils.showProgressDialog(AddHomeRecordActivity.this, ResourceHelper.getInstance(AddHomeRecordActivity.this).getString2(R.string.text_submit_one));
        // The id of studentInfoBean is read here, so the student check above is what keeps a
        // non-"家长" user from reaching this line without a student.
        save("BUS006", configValueBeans, time, studentInfoBean.id, isNext);

    }

    /**
     * @param style          编号
     * @param configValueBeans 条目
     * @param time             时间
     * @param studentId        学生id
     * @param isNext           是否下一个
     */
    private void save(String style, List<ConfigValueBean> configValueBeans, String time, String studentId, boolean isNext) {
        // In edit mode the existing record's id is sent so that record is targeted; in add mode an
        // empty string is sent. The ratings go as a JSON array of ConfigValueBean.
        ParkApi.saveRecord(recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.id : "",
                style, "", "", "", time, studentId, new Gson().toJson(configValueBeans, new TypeToken<List<ConfigValueBean>>() {
                }.getType()), null, "",
                CacheQueryUtils.getGardenId(AddHomeRecordActivity.this), "", "", "", "", new CustomObserver<BaseResBean<List<String>>>(this) {
                    @Override
                    public void onFinish() {
                        DialogUtils.dissmisProgressDialog();
                    }

                    @Override
                    public void onFail(String msg, BaseResBean<List<String>> baseBean) {
                        ToastUtils.showToast(AddHomeRecordActivity.this, msg);
                        DialogUtils.dissmisProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResBean<List<String>> baseBean) {
                        // Broadcasts "ADD_GROWTH_SUCCESS" before either resetting or closing.
                        KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                        if (isNext) {
                            resetData();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * 重置数据,用于添加下一个
     */
    private void resetData() {
        //获取学生列表
        if (!TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            // Only non-"家长" users get the student restored, since only they have the name field.
            Bundle bundle = getBundleExtra();
            // Resets to the student passed in the intent bundle, or keeps the current one when the
            // bundle has none.
            if (bundle.getSerializable("STUDENT") != null) {
                studentInfoBean = (StudentInfoBean) bundle.getSerializable("STUDENT");
            }
            // Suppresses the suggestion popup for the name set on the next line.
            isSetText = true;
            et_child_name.setText(studentInfoBean.name);
        }
        tv_record_date.setText(DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Reloading the config rebinds every row, which resets each rating to its stored or top
        // default.
        requestConfig();
    }


    /**
     * 获取和组装参数
     *
     * @return 记录条目
     */
    private List<ConfigValueBean> assemableParamets() {
        // Builds one entry per adapter row from its checked radio button. For a row with code
        // "A1", name "Sleep" and rb_good checked with text "Good", code becomes "A1,Sleep" and
        // value becomes "2,Good". When no button is checked, the value is "3," with an empty
        // label.
        List<ConfigValueBean> configValueBeans = new ArrayList<>();
        if (verticalRecycleTwoAdapter != null && verticalRecycleTwoAdapter.getItemCount() > 0) {
            for (int i = 0; i < verticalRecycleTwoAdapter.getItemCount(); i++) {
                ConfigResBean dataBean = verticalRecycleTwoAdapter.getItem(i);
                // The buttons are looked up through the row's current view, so the ratings come
                // from what is on screen.
                RadioButton rb_best = (RadioButton) verticalRecycleTwoAdapter.getViewByPosition(i, R.id.rb_best);
                RadioButton rb_good = (RadioButton) verticalRecycleTwoAdapter.getViewByPosition(i, R.id.rb_good);
                RadioButton rb_general = (RadioButton) verticalRecycleTwoAdapter.getViewByPosition(i, R.id.rb_general);

                String rbTemp = "";
                int dateSteatusTemp = 3;
                //拼接，选择状态
                if (rb_best.isChecked()) {
                    rbTemp = rb_best.getText().toString();
                    dateSteatusTemp = 3;
                } else if (rb_good.isChecked()) {
                    rbTemp = rb_good.getText().toString();
                    dateSteatusTemp = 2;
                } else if (rb_general.isChecked()) {
                    rbTemp = rb_general.getText().toString();
                    dateSteatusTemp = 1;
                }
                ConfigValueBean configValueBean = new ConfigValueBean();
                configValueBean.code = dataBean.code + "," + dataBean.name;
                configValueBean.value = dateSteatusTemp + "," + rbTemp;
                configValueBeans.add(configValueBean);
            }
        }

        return configValueBeans;
    }

    /**
     * 请求配置
     */
    private void requestConfig() {
        // Fetches the rows under the "HomeRecord" key and dismisses any progress dialog when the
        // request finishes.
        PubApi.getConfig("HomeRecord", new CustomObserver<BaseResBean<List<ConfigResBean>>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String msg, BaseResBean<List<ConfigResBean>> baseBean) {
                ToastUtils.showToast(AddHomeRecordActivity.this, msg);
            }

            @Override
            public void onSuccess(BaseResBean<List<ConfigResBean>> baseBean) {
                if (baseBean != null && baseBean.data != null && baseBean.data.size() != 0) {
                    // The new list replaces all current rows, so a reload after a save clears the
                    // previous ratings.
                    verticalRecycleTwoAdapter.setNewInstance(baseBean.data);
                    verticalRecycleTwoAdapter.notifyDataSetChanged();
                } else {
                    // With no rows the adapter shows an empty view, and submit then refuses to
                    // save because there is nothing to rate.
                    KinderGartenUtils.setAdapterEmptyView(AddHomeRecordActivity.this, verticalRecycleTwoAdapter, "未获取到记录类型,请重新进入");
                }
            }
        });
    }

    private void initTimePicker(Context context) {
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_record_date.setText(DateUtils.dateCoverStr(date, "yyyy-MM-dd HH:mm:ss"));
            }
        })
                .setTitleBgDrawable(ResourceHelper.getInstance(context).getDrawable2(R.drawable.shape_ffffffff_top_10dp)) // 标题背景
                .setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode the picker is reshaped into a full-width sheet at the bottom of the
        // screen with a light dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Zero side margins and bottom gravity make the picker container span the full width
            // along the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The window can be null, so the animation, gravity and dim are set only when it
            // exists.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }
}
