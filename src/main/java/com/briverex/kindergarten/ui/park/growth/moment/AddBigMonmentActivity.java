/*
 * Lets a user create or edit a growth "big moment" record made of a student, a record time, text
 * content, an optional tag and at least one photo or video, and saves it to the server. onCreate
 * reads the intent extras and seeds photoList, then calls initView, which sets up the time picker,
 * the media grid, student lookup and the tag options. On save, submit validates the input and may
 * first register a new tag with uploadConfig. uploadFileToService then uploads any local files and
 * passes everything to save, which broadcasts success and closes the screen. photoList always ends
 * with the photoAdd tile, and isSetText stops the name field's watcher from reacting to text the
 * code sets itself.
 */
package com.briverex.kindergarten.ui.park.growth.moment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.PubApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.ChoosePicCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.inter.FlowLayoutPositionCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CenterFlowLayoutAdapter;
import com.briverex.kindergarten.ui.park.adapter.GridRecycleAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;
import com.briverex.kindergarten.view.CenterFlowLayout;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddBigMonmentActivity extends KinderGartenActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_child_name)
    EditText et_child_name;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.tv_record_date)
    TextView tv_record_date;
    @BindView(R.id.llt_child_name)
    LinearLayout llt_child_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_content_tag)
    EditText et_content_tag;
    @BindView(R.id.cb_box)
    CheckBox cb_box;
    @BindView(R.id.rcv_view)
    RecyclerView rcv_view;
    @BindView(R.id.fl_layout)
    CenterFlowLayout fl_layout;
    @BindView(R.id.view_line)
    View view_line;

    /**
     * Class passed under the bundle key "CLASS"; when present, its id is used to load the class
     * roster for choosing a student.
     */
    ClassInfoBean classInfoBean;
    /**
     * Currently chosen student; it stays null until picked, unless it arrives under "STUDENT" or
     * is rebuilt from an edited record, and submit refuses to save without it for non-parent
     * roles.
     */
    StudentInfoBean studentInfoBean;
    /**
     * Record being edited; null means a new record is being created, and several defaults (date,
     * tag code, file type, record id) switch on this.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    /**
     * Roster from the server; it stays null until a non-empty response arrives, and both the
     * choose dialog and name filtering depend on it.
     */
    List<StudentInfoBean> studentInfoBeanList;
    /**
     * Built in initView, so it is null until initView has run.
     */
    private TimePickerView pvTime;
    GridRecycleAdapter gridRecycleAdapter;
    /**
     * Tag options loaded by requestConfig; submit matches the typed tag text against their names
     * to find an existing code.
     */
    List<ConfigResBean> configResBeans;
    List<String> strList = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_bigmoment;
    }

    /**
     * Ignores every event delivered to it.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    @OnClick({R.id.iv_back,R.id.iv_choose, R.id.tv_save, R.id.tv_record_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_choose:
                String title = ResourceHelper.getInstance(et_child_name.getContext()).getString2(R.string.text_student_name_choose);
                ArrayList<StudentInfoBean> studentInfo = new ArrayList<>();
                // The current selection is passed as a list with zero or one element.
                if (studentInfoBean != null)
                    studentInfo.add(studentInfoBean);
                // With no roster loaded (no class was given, the request failed or returned
                // nothing), only a tip is shown and no dialog opens.
                if (studentInfoBeanList == null) {
                    ToastUtils.showToast(this, ResourceHelper.getInstance(this).getString2(R.string.text_no_student_tip));
                    return;
                }
                DialogUtils.showChooseChildDialog(view_line, studentInfo, studentInfoBeanList, title, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object object, int po) {
                        StudentInfoBean bean = (StudentInfoBean) object;
                        studentInfoBean = bean;
                        // The flag is raised before setText so that the name field's watcher skips
                        // its lookup popup for this programmatic change.
                        isSetText = true;
                        et_child_name.setText(studentInfoBean.name);
                        // Moves the cursor to the end of the inserted name; any exception from
                        // this is swallowed.
                        try {
                            et_child_name.setSelection(et_child_name.getText().length());
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            case R.id.tv_record_date:
                // Opens only when the picker exists and is not already visible, so repeated taps
                // do not stack dialogs.
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show(view, true);
                }
                break;
            case R.id.tv_save:
                submit(false);
                break;
        }
    }

    /**
     * Builds the record-time picker as a dialog pinned to the bottom of the screen with a slide
     * animation and a 0.3 dim behind it.
     */
    private void initTimePicker(Context context) {
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written back in the same "yyyy-MM-dd HH:mm:ss" pattern that
                // submit later reads as creatTime.
                tv_record_date.setText(DateUtils.dateCoverStr(date, "yyyy-MM-dd HH:mm:ss"));
            }
        }).setTitleBgDrawable(ResourceHelper.getInstance(context).getDrawable2(R.drawable.shape_ffffffff_top_10dp))//标题背景
                .setType(new boolean[]{true, true, true, true, true, false})// 控制时间的显示
                .isDialog(true)//是否显示为对话框样式
                .setItemVisibleCount(5) //设置选项的个数
                .setLineSpacingMultiplier(2.0f)//条目间距倍数
                .isAlphaGradient(true)//透明度渐变效果
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full width, content height and bottom gravity with zero side margins, so the picker
            // spans the screen edge to edge.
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
    }

    /**
     * Expects photoList to be filled and recordOrActionDesrcTypeBean resolved beforehand, because
     * both the grid and the default date read them.
     */
    private void initView() {
        // A new record starts at the current time, while an edited one shows its
        // busRecord.updateTime reformatted with the same pattern on both sides.
        tv_record_date.setText(recordOrActionDesrcTypeBean == null ? DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm:ss") : DateUtils.dateStyleCover(recordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
        initTimePicker(this);
        //图片列表
        GridLayoutManager layoutManager = new GridLayoutManager(rcv_view.getContext(), 4);
        // The grid has four columns, with a 20-unit divider drawn from a drawable.
        rcv_view.addItemDecoration(new GridDividerItemDecoration(rcv_view.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapter = new GridRecycleAdapter(R.layout.item_grid_img_layout, new ChoosePicCallBack() {
            @Override
            public void choosePiclick() {
                // The type filter for the picker is derived from what is already selected, which
                // can restrict the kind of media added next.
                String filterType = PhotoUtils.checkChoosePhotoType(null, photoList);
                PhotoUtils.open(AddBigMonmentActivity.this, 2, null, filterType, new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // The add tile is removed, the new picks are appended and the tile is
                        // re-added, so it stays the last cell; two picks added to [A, add] give
                        // [A, P1, P2, add].
                        photoList.remove(photoAdd);
                        photoList.addAll(photos);
                        photoList.add(photoAdd);
                        gridRecycleAdapter.setNewInstance(photoList);
                        gridRecycleAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void deletePiclick(int po) {
                // Removes by adapter position, which lines up with photoList because the adapter
                // is given that list and the add tile sits at the end.
                photoList.remove(po);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void previewPiclick(int po) {
                // The preview gets a copy without the add tile, so po indexes only real media.
                ArrayList<Photo> baseMediaList = (ArrayList<Photo>) gridRecycleAdapter.getData();
                ArrayList<Photo> choosePhotos = new ArrayList<>();
                choosePhotos.addAll(baseMediaList);
                choosePhotos.remove(photoAdd);
                PhotoUtils.startPreviewPhotos(AddBigMonmentActivity.this, choosePhotos, po);
            }
        });
        layoutManager.setSmoothScrollbarEnabled(true);
        rcv_view.setLayoutManager(layoutManager);
        // Nested scrolling is off so the grid scrolls with its parent rather than on its own.
        rcv_view.setHasFixedSize(true);
        rcv_view.setNestedScrollingEnabled(false);
        gridRecycleAdapter.setNewInstance(photoList);
        rcv_view.setAdapter(gridRecycleAdapter);
        //学生
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            //家长不用选择
            llt_child_name.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            // Non-parent roles type a name here; each user edit filters the roster and offers
            // matches in a popup.
            et_child_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // A user edit runs the lookup, while a programmatic edit (isSetText true) only
                    // clears the flag, so each setText after raising the flag suppresses exactly
                    // one lookup.
                    if (!isSetText) {
                        // For example, typing "Li" matches every roster name containing "Li"; the
                        // match is case-sensitive, and an empty or unmatched result shows no
                        // popup.
                        List<StudentInfoBean> list = queryStudentToName(s.toString());
                        if (list != null && list.size() > 0) {
                            PopuWindowUtils.showChildQueryDialog(et_child_name, list, "", new DialogChooseItemCallBack() {
                                @Override
                                public void chooseItem(Object object, int po) {
                                    studentInfoBean = (StudentInfoBean) object;
                                    isSetText = true;
                                    et_child_name.setText(studentInfoBean.name);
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
            // The roster loads only when a class was passed in, behind a progress dialog that the
            // request's onFinish closes.
            if (classInfoBean != null) {
                DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
                requestStudentToUser(classInfoBean.id);
            }
        }
        // Tag options are loaded for every role.
        requestConfig();
    }

    /**
     * A tapped tag becomes the selected code and its name fills the tag field, where submit later
     * matches it back to this option by name.
     */
    CenterFlowLayoutAdapter centerFlowLayoutAdapter = new CenterFlowLayoutAdapter(new FlowLayoutPositionCallBack() {
        @Override
        public void positionClick(int po, ConfigResBean configResBean) {
            // Taps are ignored while the checkbox is checked, since tags are not used then.
            if (!cb_box.isChecked()) {
                centerFlowLayoutAdapter.setConfigType(configResBean.code);
                fl_layout.notifydataset();
                et_content_tag.setText(configResBean.name);
            }
        }
    });

    /**
     * Loads the tag options of type "Important"; the flow layout is shown only when options exist
     * and the checkbox is unchecked.
     */
    private void requestConfig() {
        PubApi.getConfig("Important", new CustomObserver<BaseResBean<List<ConfigResBean>>>(this) {
            @Override
            public void onFail(String message, BaseResBean<List<ConfigResBean>> t) {
                ToastUtils.showToast(AddBigMonmentActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<List<ConfigResBean>> tBaseResBean) {
                if (tBaseResBean != null) {
                    if (tBaseResBean.data != null && tBaseResBean.data.size() != 0) {
                        strList.clear();
                        configResBeans = tBaseResBean.data;
                        // When editing, the record's existing type code is preselected; a new
                        // record starts with no selection ("").
                        centerFlowLayoutAdapter.setConfigType(recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.type : "");
                        centerFlowLayoutAdapter.setData(configResBeans);
                        fl_layout.setAdapter(centerFlowLayoutAdapter);

                        // Checked at load time because the checkbox listener only reacts to later
                        // changes.
                        if (cb_box.isChecked())
                            fl_layout.setVisibility(View.GONE);
                        else
                            fl_layout.setVisibility(View.VISIBLE);
                    } else {
                        fl_layout.setVisibility(View.GONE);
                    }
                } else {
                    fl_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Also closes the progress dialog that initView may have opened for the roster
                // load.
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * Set just before a programmatic setText on the name field, and cleared by the watcher when
     * that change arrives.
     */
    boolean isSetText = false;

    /*
* 根据姓名获取对应的孩子
* */
    private List<StudentInfoBean> queryStudentToName(String name) {
        // Returns every roster entry whose name contains the given text; an empty query or missing
        // roster gives an empty list, never null.
        List<StudentInfoBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(name) && studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
            for (StudentInfoBean infoBean : studentInfoBeanList) {
                if (infoBean.name.contains(name)) {
                    list.add(infoBean);
                }
            }
        }
        return list;
    }


    /**
     * Replaces the roster for the given class; an empty or missing result leaves the previous
     * value in place and shows the no-student tip.
     */
    private void requestStudentToUser(String classId) {
        UserApi.getStudentsToUser(classId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFail(String message, BaseResBean<List<StudentInfoBean>> t) {
                ToastUtils.showToast(AddBigMonmentActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> tBaseResBean) {
                if (tBaseResBean != null && tBaseResBean.data != null && tBaseResBean.data.size() != 0) {
                    // The old list is cleared before the field is replaced with the new instance.
                    if (studentInfoBeanList != null)
                        studentInfoBeanList.clear();
                    studentInfoBeanList = tBaseResBean.data;
                } else {
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(AddBigMonmentActivity.this, ResourceHelper.getInstance(AddBigMonmentActivity.this).getString2(R.string.text_no_student_tip));
                }
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * Resolves the extras, seeds photoList, then runs initView, and only afterwards attaches the
     * checkbox listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are used right after super.onCreate, so they must already be bound at this
        // point.
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_big_comment_add));
        if (getIntent() != null) {
            Bundle b = getBundleExtra();
            if (b != null) {
                classInfoBean = (ClassInfoBean) b.getSerializable("CLASS");
                studentInfoBean = (StudentInfoBean) b.getSerializable("STUDENT");
            }
            // The edited record comes as a direct intent extra, separate from the bundle that
            // carries the class and student.
            recordOrActionDesrcTypeBean = (RecordOrActionDesrcTypeBean) getIntent().getSerializableExtra("RecordOrActionDesrcTypeBean");
            if (recordOrActionDesrcTypeBean != null) {
                // In edit mode the student is rebuilt from the record, so submit passes its check
                // and sends the record's student id, and the student cannot be changed.
                studentInfoBean = new StudentInfoBean(recordOrActionDesrcTypeBean.stuName, recordOrActionDesrcTypeBean.busRecord.inStudent);
                et_child_name.setText(recordOrActionDesrcTypeBean.stuName);
                et_child_name.setEnabled(false);
                iv_choose.setVisibility(View.GONE);
                // An isCheckFirst of "0" maps to a checked box, which mirrors save sending "0"
                // when the box is checked.
                if (TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.isCheckFirst, "0")) {
                    cb_box.setChecked(true);
                    // The tag field is hidden by hand because the checkbox listener is not
                    // attached yet when setChecked runs here.
                    et_content_tag.setVisibility(View.GONE);
                } else
                    cb_box.setChecked(false);
                et_content_tag.setText((TextUtils.isEmpty(recordOrActionDesrcTypeBean.impName) ? "" : recordOrActionDesrcTypeBean.impName));
                et_content.setText(recordOrActionDesrcTypeBean.busRecord.content);
                tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_big_comment_update));
            }
        }
        if (photoList == null)
            photoList = new ArrayList<>();
        // Existing attachments are stored as a JSON list of FileReqBean in enclosure_path; Gson
        // parses them and they become Photo entries typed by the record's fileType.
        if (recordOrActionDesrcTypeBean != null && recordOrActionDesrcTypeBean.busRecord != null && !TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
            Gson gson = new Gson();
            List<FileReqBean> list = gson.fromJson(recordOrActionDesrcTypeBean.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
            }.getType());
            ArrayList<Photo> listPhoto = PhotoUtils.fileReqBeanCoverToPhoto(list, recordOrActionDesrcTypeBean.busRecord.fileType);
            if (listPhoto != null)
                photoList.addAll(listPhoto);
        }
        // The add tile is appended last, and every later update keeps it there.
        photoList.add(photoAdd);
        initView();
        // Registered after the initial setChecked, so it fires only on user toggles, hiding or
        // showing both the tag field and the tag options.
        cb_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_content_tag.setVisibility(View.GONE);
                    fl_layout.setVisibility(View.GONE);
                } else {
                    et_content_tag.setVisibility(View.VISIBLE);
                    fl_layout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /*----------------------------------保存操作【开始】------------------------------------------------*/
    List<Photo> photoList = new ArrayList<>();
    /**
     * Sentinel cell that renders as the add button; it is stripped out before any upload or
     * preview.
     */
    Photo photoAdd = new Photo("add_icon", "add_icon", "webp");

    /**
     * Validates the input, then either saves with no tag (checkbox checked) or resolves the tag
     * text to a code, creating a new tag when none matches.
     */
    private void submit(boolean isOuter) {
        // Parents skip the student requirement; their studentId is sent as "".
        if (!TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长") && studentInfoBean == null) {
            ToastUtils.showToast(this, "请选择学生");
            return;
        }
        String content = et_content.getText().toString();
        String creatTime = tv_record_date.getText().toString();
        if (TextUtils.isEmpty(creatTime)) {
            ToastUtils.showToast(this, "请选择记录时间");
            return;
        }

        // The add tile is removed from a copy, so [add] alone counts as zero media and is
        // rejected.
        List<Photo> listTemp = new ArrayList<>();
        if (photoList != null && photoList.size() > 0) {
            listTemp.addAll(photoList);
            listTemp.remove(photoAdd);
        }
        if (listTemp.size() == 0) {
            ToastUtils.showToast(this, "请选择照片或者视频");
            return;
        }
        String content_tag = et_content_tag.getText().toString();
        DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_file_upload_tip));
        // A checked box sends an empty type, so no tag is attached.
        if (cb_box.isChecked()) {
            try {
                uploadFileToService(studentInfoBean != null ? studentInfoBean.id : "", content, creatTime, listTemp, "", false);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(this, "图片解析失败");
            }
        } else {
            // The progress dialog is already up at this point, so it is closed before this early
            // return.
            if (TextUtils.isEmpty(content_tag)) {
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(this, "请选择或输入标签");
                return;
            }
            ConfigResBean configResBean = null;
            if (configResBeans != null && configResBeans.size() > 0) {
                // The loop does not break, so with duplicate names the last matching option wins.
                for (ConfigResBean bean : configResBeans) {
                    if (TextUtils.equals(bean.name, content_tag)) {
                        configResBean = bean;
                    }
                }
            }
            // Unknown tag text is registered as a new config first, and its returned code is then
            // used for the upload.
            if (configResBean == null) {
                ConfigResBean configResBean1 = new ConfigResBean();
                configResBean1.name = content_tag;
                configResBean1.paramType = "Important";
                configResBean1.paramValue = "0";
                configResBean1.code = "IMPORT110";
                configResBean1.remark = "记录重要时刻标签";
                uploadConfig(configResBean1, studentInfoBean != null ? studentInfoBean.id : "", content, creatTime, listTemp, false);
            } else {
                try {
                    uploadFileToService(studentInfoBean != null ? studentInfoBean.id : "", content, creatTime, listTemp, configResBean.code, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(this, "图片解析失败");
                }
            }
        }
    }

    /**
     * Creates a new tag config, then continues the save with the code the server returns; failures
     * close the progress dialog here.
     */
    private void uploadConfig(ConfigResBean configResBean, String studentId, String content, String creatTime, List<Photo> listTemp, boolean isOuter) {
        ParkApi.uploadConfig(configResBean, new CustomObserver<BaseResBean<ConfigResBean>>(this) {
            @Override
            public void onFail(String message, BaseResBean<ConfigResBean> t) {
                ToastUtils.showToast(AddBigMonmentActivity.this, message);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<ConfigResBean> tBaseResBean) {
                try {
                    uploadFileToService(studentId, content, creatTime, listTemp, tBaseResBean.data.code, isOuter);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(AddBigMonmentActivity.this, "图片解析失败");
                }
            }

            // The progress dialog stays open because the chain continues into the upload and save.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Splits the media into entries that are already URLs and local files; only local files are
     * uploaded, and the URLs are appended to the upload result.
     */
    private void uploadFileToService(String studentId, String content, String creatTime, List<Photo> listTemp, String type, boolean isOuter) throws Exception {
        //过滤出url
        List<Photo> listTempUrl = PhotoUtils.photoFilterUrl(listTemp, true);
        //过滤出文件
        List<Photo> listTempFile = PhotoUtils.photoFilterUrl(listTemp, false);
        // With no local files, no upload happens and the save goes ahead using the existing URLs
        // only.
        boolean isUpFile = listTempFile != null && listTempFile.size() != 0;
        if (isUpFile) {
            String fileType = KinderGartenUtils.checkPhotoType(listTempFile);
            //上传文件到服务器 生成一个path
            ParkApi.uploadFilesWithParts(this, fileType, "", PhotoUtils.photoToFile(this, listTempFile), new CustomObserver<BaseResBean<List<FileReqBean>>>(this) {
                @Override
                public void onFail(String message, BaseResBean<List<FileReqBean>> t) {
                    ToastUtils.showToast(AddBigMonmentActivity.this, message);
                    DialogUtils.dissmisProgressDialog();
                }

                @Override
                public void onSuccess(BaseResBean<List<FileReqBean>> tBaseResBean) {
                    // For example, one new local photo plus two existing URLs gives the server's
                    // one uploaded entry followed by two converted entries, three in total.
                    tBaseResBean.data.addAll(PhotoUtils.photoCoverTofileReqBean(listTempUrl));
                    //保存记录到业务服务
                    save("BUS002", type, content, creatTime, studentId, tBaseResBean.data, fileType, isOuter);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            //直接保存文件
            String fileType = recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.fileType : "image";
            // Without a new upload, the file type comes from the edited record, or defaults to
            // "image" for a new one.
            save("BUS002", type, content, creatTime, studentId, PhotoUtils.photoCoverTofileReqBean(listTempUrl), fileType, isOuter);
        }
    }

    /**
     * Sends the record; an empty record id is used for new records and the edited record's id
     * otherwise, and on success it broadcasts "ADD_GROWTH_SUCCESS" and closes.
     */
    private void save(String marker, String type, String content, String creatTime, String studentId, List<FileReqBean> list, String fileType, boolean isOuter) {
        // The checkbox state is sent as "0" when checked and "" otherwise, which onCreate reads
        // back from isCheckFirst.
        ParkApi.saveRecord(recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.id : "", "BUS002", "", type, content, creatTime, studentId, "", list, fileType, CacheQueryUtils.getGardenId(this), cb_box.isChecked() ? "0" : "", "", "", "", new CustomObserver<BaseResBean<List<String>>>(this) {
            @Override
            public void onFail(String message, BaseResBean<List<String>> t) {
                ToastUtils.showToast(AddBigMonmentActivity.this, message);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<String>> tBaseResBean) {
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                finish();
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * Removes the last entry whose path equals "add_icon" from the given list, in place.
     */
    private void removeAdd(ArrayList<Photo> photos) {

        if (photos != null) {
            Photo photoAddTemp = null;
            for (Photo p : photos) {
                if (TextUtils.equals(p.path, "add_icon")) {
                    photoAddTemp = p;
                }
            }
            if (photoAddTemp != null)
                photos.remove(photoAddTemp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1024 reopens the picker with the current media preselected, then replaces
        // the whole selection with the result.
        if (requestCode == 1024) {
            //更新数据
            ArrayList<Photo> photos = (ArrayList<Photo>) gridRecycleAdapter.getData();
            // The add tile is removed so it is not passed to the picker as a selected item.
            removeAdd(photos);
            PhotoUtils.open(this, 2, photos, "", new SelectCallback() {
                @Override
                public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                    // The picker's result is copied into photoList, so photoList stays the
                    // adapter's data instance.
                    List<Photo> picked = new ArrayList<>(photos);
                    // The copy is taken before clear so that clearing photoList cannot empty the
                    // result if both refer to the same list; the add tile is then re-appended
                    // last.
                    photoList.clear();
                    photoList.addAll(picked);
                    photoList.add(photoAdd);
                    gridRecycleAdapter.setNewInstance(photoList);
                    gridRecycleAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
