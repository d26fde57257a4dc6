/*
 * Screen for adding or editing a student's photo and video growth record. onCreate reads the
 * launch bundle (preset photos, class, student) and an optional existing record, which puts the
 * screen into edit mode and fills the photo grid from the record's JSON attachment list. initView
 * then builds the date picker and the four-column photo grid, and for non-parent roles it sets up
 * the student name search. The shared photoList is kept ending with the photoAdd placeholder: the
 * code removes it before previewing or submitting and appends it again after each change.
 * Submitting checks the form, uploads only the items that need uploading, merges the results with
 * the kept entries and saves through ParkApi.
 */
package com.briverex.kindergarten.ui.park.growth.photo;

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
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.ChoosePicCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.service.UserService;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.GridRecycleAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.utils.PopuWindowUtils;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import app.rx.RxUtils;
import app.network.ServiceFactory;
import com.huantansheng.easyphotos.callback.SelectCallback;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddGrowthRecordActivity extends KinderGartenActivity {

    @BindView(R.id.et_child_name)
    EditText et_child_name;

    @BindView(R.id.tv_record_date)
    TextView tv_record_date;
    @BindView(R.id.rcv_view)
    RecyclerView rcv_view;
    /**
     * Created in initView, so initData and the photo callbacks depend on initView having run
     * first.
     */
    GridRecycleAdapter gridRecycleAdapter;
    /**
     * Built in initTimePicker and null-checked before it is shown.
     */
    private TimePickerView pvTime;
    /**
     * Non-null only when an existing record is being edited. It sets the title, the record id sent
     * by save, the file type, the starting date and which controls are hidden.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;

    /**
     * Backing list of the photo grid. onCreate may replace it with the bundle's list, and later
     * steps add to and remove from that list directly.
     */
    List<Photo> photoList = new ArrayList<>();
    ClassInfoBean classInfoBean;
    UserService userService = ServiceFactory.createService(UserService.class);

    /**
     * Students of the class. It stays null until the first successful load and feeds both the name
     * search and the choose dialog.
     */
    List<StudentInfoBean> studentInfoBeanList;
    /**
     * Currently selected student, whose id is sent as inStudent on submit. It is set from the
     * bundle, the edited record, the choose dialog or the search popup.
     */
    StudentInfoBean studentInfoBean;

    @BindView(R.id.llt_child_name)
    LinearLayout llt_child_name;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.view_line_top)
    View view_line_top;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;

    /**
     * Placeholder entry kept at the end of photoList. It is removed by List.remove(Object) before
     * any upload or preview.
     */
    Photo photoAdd = new Photo("add_icon", "add_icon", "webp");

    /**
     * Set just before a programmatic setText so the name watcher skips the search popup once and
     * then clears the flag.
     */
    boolean isSetText = false;

    /**
     * 重置输入内容
     */
    private void initData() {
        // Parents have no student field. Other roles get the student from the launch bundle again
        // after a reset, and keep the current one when the bundle has none.
        if (!TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            // Reloads the student from the launch bundle. When the bundle has no STUDENT entry,
            // the previously chosen student is kept.
            Bundle bundle = getBundleExtra();
            if (bundle.getSerializable("STUDENT") != null) {
                studentInfoBean = (StudentInfoBean) bundle.getSerializable("STUDENT");
            }
            // Raised before setText so that afterTextChanged resets the flag instead of opening
            // the search popup.
            isSetText = true;
            et_child_name.setText(studentInfoBean.name);
        }
        et_content.setText("");
        // Clears all picked items and puts back only the placeholder, so the grid shows just the
        // add entry.
        photoList.clear();
        photoList.add(photoAdd);
        // Resets the date to now, in the same pattern that submit later reads back from this
        // label.
        tv_record_date.setText(DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        gridRecycleAdapter.setNewInstance(photoList);
        gridRecycleAdapter.notifyDataSetChanged();
    }

    private void initTimePicker(Context context) {
        // The chosen date is written only into tv_record_date, and submit takes updateTime from
        // that label's text, so the label is the single source of the date.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_record_date.setText(DateUtils.dateCoverStr(date, "yyyy-MM-dd HH:mm:ss"));
            }
        })
                .setTitleBgDrawable(ResourceHelper.getInstance(context).getDrawable2(R.drawable.shape_ffffffff_top_10dp))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2F)
                .isAlphaGradient(true)
                .build();

        // In dialog mode the picker's container is stretched to full width with no side margins
        // and anchored at the bottom.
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
                // Dims the content behind the picker to 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }

        }
    }

    private void initView() {
        // In edit mode the stored updateTime is reformatted with the same pattern on both sides; a
        // new record starts with the current time.
        tv_record_date.setText(recordOrActionDesrcTypeBean == null ? DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm:ss") :
                DateUtils.dateStyleCover(recordOrActionDesrcTypeBean.busRecord.updateTime,
                        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
        initTimePicker(this);
        // Four columns for the picked items and the trailing add entry.
        GridLayoutManager manager = new GridLayoutManager(rcv_view.getContext(), 4);
        rcv_view.addItemDecoration(new GridDividerItemDecoration(rcv_view.getContext(), R.drawable.shape_ffffffff_10dp, 20));

        gridRecycleAdapter = new GridRecycleAdapter(R.layout.item_grid_img_layout, new ChoosePicCallBack() {
            @Override
            public void choosePiclick() {
                // The pick type is recomputed on each tap from the edited record and the current
                // list, so it follows whatever is already chosen.
                String chooseType = PhotoUtils.checkChoosePhotoType(recordOrActionDesrcTypeBean, photoList);
                PhotoUtils.open(AddGrowthRecordActivity.this, 2,
                        null, chooseType,
                        new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> resultPhotos, ArrayList<String> resultPaths, boolean isOriginal) {
                                // Takes the placeholder out, appends the new picks and puts it
                                // back, so the add entry stays last. For example [a, add] plus
                                // picks b and c becomes [a, b, c, add].
                                photoList.remove(photoAdd);
                                photoList.addAll(resultPhotos);
                                photoList.add(photoAdd);
                                gridRecycleAdapter.setNewInstance(photoList);
                                gridRecycleAdapter.notifyDataSetChanged();
                            }
                        });
            }

            @Override
            public void deletePiclick(int position) {
                // The adapter holds photoList itself, so the clicked position indexes it directly.
                photoList.remove(position);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void previewPiclick(int position) {
                // Copies the adapter data so that removing the placeholder for the preview leaves
                // the grid list untouched.
                ArrayList<Photo> photos = (ArrayList<Photo>) gridRecycleAdapter.getData();
                ArrayList<Photo> pictures = new ArrayList<>();
                pictures.addAll(photos);
                pictures.remove(photoAdd);
                //预览图片
                PhotoUtils.startPreviewPhotos(AddGrowthRecordActivity.this, pictures, position);
            }
        });
        // The stored file type of the edited record, or an empty string for a new record.
        gridRecycleAdapter.setFileType(recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.fileType : "");
        manager.setSmoothScrollbarEnabled(true);
        rcv_view.setLayoutManager(manager);
        rcv_view.setHasFixedSize(true);
        rcv_view.setNestedScrollingEnabled(false);
        gridRecycleAdapter.setNewInstance(photoList);
        rcv_view.setAdapter(gridRecycleAdapter);
        // Parents get no student row, divider or next button, and no name watcher is attached.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            llt_child_name.setVisibility(View.GONE);
            view_line_top.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
        } else {
            // The next button appears only when creating a record, so the reset path through
            // initData is reachable only for new records.
            tv_next.setVisibility(recordOrActionDesrcTypeBean == null ? View.VISIBLE : View.GONE);
            et_child_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    LogUtils.logInfo("beforeTextChanged");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtils.logInfo("beforeTextChanged");
                }

                /**
                 * set 的时候也会造成onTextChanged
                 */
                @Override
                public void afterTextChanged(Editable s) {
                    LogUtils.logInfo("afterTextChanged");
                    // Typing, for example "Li", runs the search and opens a popup of matches.
                    // Choosing one sets isSetText before setText, so the change event that follows
                    // only clears the flag and no second popup appears.
                    if (!isSetText) {
                        String queryStr=s.toString();
                        List<StudentInfoBean> queryList = queryStudentToName(queryStr);
                        if (queryList != null && queryList.size() > 0) {
                            PopuWindowUtils.showChildQueryDialog(et_child_name, queryList, "",
                                    new DialogChooseItemCallBack() {
                                        @Override
                                        public void chooseItem(Object item, int position) {
                                            // Selecting from the popup replaces the current
                                            // student; the text set below triggers the watcher
                                            // once more, which isSetText absorbs.
                                            studentInfoBean = (StudentInfoBean) item;
                                            isSetText=true;
                                            et_child_name.setText(studentInfoBean.name);
                                            try {
                                                //将光标移动到文字最末端
                                                et_child_name.setSelection(et_child_name.getText().toString().length());
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                        }
                    }else{
                        isSetText=false;
                    }
                }
            });
        }
        // Students are loaded only when a class with a non-empty id came in the bundle. The
        // progress dialog shown here is dismissed in the observer's onFinish.
        if (classInfoBean != null && !TextUtils.isEmpty(classInfoBean.id)) {
            DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
            requestStudentToUser(classInfoBean.id);
        }
        // Edit mode fills the name and content fields, and rebuilds the student from the stored
        // name and the inStudent id.
        if (recordOrActionDesrcTypeBean != null) {
            et_child_name.setText(recordOrActionDesrcTypeBean.stuName);
            studentInfoBean = new StudentInfoBean(recordOrActionDesrcTypeBean.stuName, recordOrActionDesrcTypeBean.busRecord.inStudent);
            et_content.setText(recordOrActionDesrcTypeBean.busRecord.content);
        }
    }

    /**
     * 根据学生姓名查询出list
     */
    private List<StudentInfoBean> queryStudentToName(String comparStr) {
        List<StudentInfoBean> resultList = new ArrayList<>();
        // An empty query returns an empty list, so clearing the field shows no popup.
        if (TextUtils.isEmpty(comparStr)) {
            return resultList;
        }
        if (studentInfoBeanList == null || studentInfoBeanList.size() <= 0) {
            return resultList;
        }
        for (StudentInfoBean studentInfoBean : studentInfoBeanList) {
            // Case-sensitive substring match: "an" matches "Dan" and "Jane" but not "Ann".
            if (studentInfoBean.name.contains(comparStr)) {
                resultList.add(studentInfoBean);
            }
        }
        return resultList;
    }

    private void requestStudentToUser(String classId) {
        CustomObserver<BaseResBean<List<StudentInfoBean>>> observer = new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String message, BaseResBean<List<StudentInfoBean>> value) {
                ToastUtils.showToast(AddGrowthRecordActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> value) {
                // An empty or missing result shows a tip and leaves any previously loaded list as
                // it was.
                if (value == null || value.data == null || value.data.size() == 0) {
                    ToastUtils.showToast(AddGrowthRecordActivity.this, ResourceHelper.getInstance(AddGrowthRecordActivity.this).getString2(R.string.text_no_student_tip));
                    DialogUtils.dissmisProgressDialog();
                    return;
                }
                // The old list is emptied before the field is pointed at the new data.
                if (studentInfoBeanList != null) {
                    studentInfoBeanList.clear();
                }
                studentInfoBeanList = value.data;
            }
        };
        // Runs the request asynchronously; the list is usable only after onSuccess.
        RxUtils.subscribeAsync(userService.getStudentsToUser(classId), observer);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_growthrecord_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_photo_video_add));
        // The bundle supplies preset photos, the class whose students are loaded, and a default
        // student.
        if (getIntent() != null) {
            Bundle bundle = getBundleExtra();
            if (bundle != null) {
                photoList = bundle.getParcelableArrayList("PHOTOS");
                classInfoBean = (ClassInfoBean) bundle.getSerializable("CLASS");
                studentInfoBean = (StudentInfoBean) bundle.getSerializable("STUDENT");
            }

            // The record to edit comes from a separate intent extra, not from the bundle.
            recordOrActionDesrcTypeBean = (RecordOrActionDesrcTypeBean) getIntent().getSerializableExtra("RecordOrActionDesrcTypeBean");
            if (recordOrActionDesrcTypeBean != null) {
                studentInfoBean = new StudentInfoBean(recordOrActionDesrcTypeBean.stuName, recordOrActionDesrcTypeBean.busRecord.inStudent);
                et_child_name.setText(recordOrActionDesrcTypeBean.stuName);
                // While editing, the student cannot be changed: the field is disabled and the
                // chooser and next button are hidden.
                et_child_name.setEnabled(false);
                iv_choose.setVisibility(View.GONE);
                tv_next.setVisibility(View.GONE);
                tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_photo_video_update));
            }
        }
        // The bundle may carry no PHOTOS list, so a fresh list is used instead.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        //编辑的时候查询出原有的照片和视频
        if (recordOrActionDesrcTypeBean != null && recordOrActionDesrcTypeBean.busRecord != null) {
            if (!TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
                Gson gson = new Gson();
                // enclosure_path holds a JSON array of FileReqBean. The entries are turned into
                // Photo items with the record's file type and shown ahead of the placeholder.
                List<FileReqBean> fileReqBeanList = gson.fromJson(recordOrActionDesrcTypeBean.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
                }.getType());
                List<Photo> fileReqBeanPhotoList = PhotoUtils.fileReqBeanCoverToPhoto(fileReqBeanList, recordOrActionDesrcTypeBean.busRecord.fileType);
                if (fileReqBeanPhotoList != null) {
                    photoList.addAll(fileReqBeanPhotoList);
                }
            }
        }
        // The placeholder is appended after the existing items and before initView binds the list
        // to the adapter.
        photoList.add(photoAdd);
        initView();
    }

    @OnClick({R.id.iv_choose, R.id.tv_save, R.id.tv_next, R.id.iv_back, R.id.tv_record_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record_date:
                // Showing only while the picker is not already visible avoids opening it twice.
                if (pvTime != null && !pvTime.isShowing()) { //显示时间选择对话框
                    pvTime.show(v, true);
                }
                break;
            case R.id.iv_choose:
                String title = ResourceHelper.getInstance(et_child_name.getContext()).getString2(R.string.text_student_name_choose);
                // The current student, if any, is passed to the dialog as the default selection.
                ArrayList<StudentInfoBean> defaultSelectBeans = new ArrayList<>();
                if (studentInfoBean != null) {
                    defaultSelectBeans.add(studentInfoBean);
                }
                // Without a loaded student list there is nothing to choose from, so a tip is shown
                // instead of the dialog.
                if (studentInfoBeanList == null) {
                    ToastUtils.showToast(AddGrowthRecordActivity.this, ResourceHelper.getInstance(AddGrowthRecordActivity.this).getString2(R.string.text_no_student_tip));
                    return;
                }
                DialogUtils.showChooseChildDialog(view_line_top, defaultSelectBeans, studentInfoBeanList, title, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object item, int position) {
                        studentInfoBean = (StudentInfoBean) item;
                        isSetText=true;
                        et_child_name.setText(studentInfoBean.name);
                        try {
                            //将光标移动到文字最末端
                            et_child_name.setSelection(et_child_name.getText().length());
                        } catch (Exception ex) {

                        }
                    }
                });
                break;
            case R.id.tv_next:
                // Next saves and keeps the screen open for another record.
                submit(true);
                break;
            case R.id.tv_save:
                // Save stores the record and closes the screen.
                submit(false);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * 保存成长记录
     */
    private void save(String bus_code, String content, String updateTime, String inStudent, List<FileReqBean> files, String fileType, boolean isUpdate) {
        CustomObserver<BaseResBean<List<String>>> observer = new CustomObserver<BaseResBean<List<String>>>(AddGrowthRecordActivity.this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String message, BaseResBean<List<String>> value) {
                ToastUtils.showToast(AddGrowthRecordActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<List<String>> value) {
                // Every successful save sends the ADD_GROWTH_SUCCESS broadcast before deciding
                // whether to close or reset.
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                // isUpdate carries submit's isNext flag. False closes the screen; true clears the
                // form through initData for another entry.
                if (!isUpdate) {
                    finish();
                    return;
                }
                initData();
            }
        };
        // Sends the edited record's id, or an empty id for a new record, together with the garden
        // id read from the cache.
        ParkApi.saveRecord(recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.id : "",
                bus_code, "", "", content, updateTime, inStudent, "", files, fileType, CacheQueryUtils.getGardenId(AddGrowthRecordActivity.this), "", "", "", "", observer);
    }

    private void submit(boolean isNext) {
        // Non-parent roles must have a student selected before anything else is checked.
        if (!TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长") && studentInfoBean == null) {
            ToastUtils.showToast(this, "请选择学生");
            return;
        }
        String content = et_content.getText().toString();
        // The record time is read back from the date label's text.
        String updateTime = tv_record_date.getText().toString();
        if (TextUtils.isEmpty(updateTime)) {
            ToastUtils.showToast(this, "请选择记录时间");
            return;
        }
        List<Photo> files = new ArrayList<>();
        // The placeholder is excluded, so a grid that holds only the add entry counts as zero
        // files.
        if (photoList != null) {
            files.addAll(photoList);
            files.remove(photoAdd);
        }
        if (files.size() == 0) {
            ToastUtils.showToast(this, "请选择照片或者视频");
            return;
        }
        // The progress dialog stays up through the upload and the save. It is dismissed by save's
        // onFinish, by an upload failure, or by the catch below.
        DialogUtils.showProgressDialog(AddGrowthRecordActivity.this, ResourceHelper.getInstance(AddGrowthRecordActivity.this).getString2(R.string.text_file_upload_tip));
        // Any exception thrown while preparing the upload dismisses the dialog and shows a
        // parse-failure tip.
        try {
            uploadFileToService(studentInfoBean.id, content, updateTime, files, isNext);
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtils.dissmisProgressDialog();
            ToastUtils.showToast(this, "图片解析失败");
        }
    }

    /**
     * 上传文件到服务器
     */
    private void uploadFileToService(String inStudent, String content, String updateTime, List<Photo> selectPhotos, boolean isUpdate) throws Exception {
        // photoFilterUrl splits the selection into two lists. The list taken with true is
        // converted to FileReqBean directly and never uploaded; the other list is uploaded.
        List<Photo> resorceList = PhotoUtils.photoFilterUrl(selectPhotos, true);
        List<Photo> files = PhotoUtils.photoFilterUrl(selectPhotos, false);
        // With nothing to upload, the kept entries are saved directly, using the edited record's
        // file type or "image" when there is no record.
        if (files == null || files.size() == 0) {
            String fileType = recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.fileType : "image";
            List<FileReqBean> fileReqBeans = PhotoUtils.photoCoverTofileReqBean(resorceList);
            save("BUS001", content, updateTime, inStudent, fileReqBeans, fileType, isUpdate);
            return;
        }
        // The file type sent with the upload and the save is derived from the items being
        // uploaded.
        String fileType = KinderGartenUtils.checkPhotoType(files);
        ParkApi.uploadFilesWithParts(this, fileType, inStudent, PhotoUtils.photoToFile(AddGrowthRecordActivity.this, files),
                new CustomObserver<BaseResBean<List<FileReqBean>>>(AddGrowthRecordActivity.this) {
            // Left empty so the progress dialog stays visible until the chained save finishes.
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String message, BaseResBean<List<FileReqBean>> listBaseResBean) {
                ToastUtils.showToast(AddGrowthRecordActivity.this, message);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<FileReqBean>> value) {
                // The uploaded results come first, then the kept entries. For example, two new
                // files and one kept entry give three beans, with the two new ones first.
                List<FileReqBean> results = value.data;
                //将服务器上的url再合成bean添加到results中
                results.addAll(PhotoUtils.photoCoverTofileReqBean(resorceList));
                //保存数据
                save("BUS001", content, updateTime, inStudent, results, fileType, isUpdate);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1024 reopens the photo picker with the same pick type logic and the same
        // list update as the grid's add entry.
        if (requestCode == 1024) {
            String chooseType = PhotoUtils.checkChoosePhotoType(recordOrActionDesrcTypeBean, photoList);
            PhotoUtils.open(this, 2, null, chooseType, new SelectCallback() {
                @Override
                public void onResult(ArrayList<Photo> resultPhotos, ArrayList<String> resultPaths, boolean isOriginal) {
                    // Same remove, append and re-add sequence as the grid callback, so the
                    // placeholder stays last.
                    photoList.remove(photoAdd);
                    photoList.addAll(resultPhotos);
                    photoList.add(photoAdd);
                    gridRecycleAdapter.setNewInstance(photoList);
                    gridRecycleAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * 接受消息
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }



}
