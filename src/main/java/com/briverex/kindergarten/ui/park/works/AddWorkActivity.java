/*
 * Builds the screen for creating or editing a work entry: a theme, a work type, a class, a time,
 * and a grid of photos where each photo is paired with a student. onCreate sets up the photo grid
 * and the time picker, reads an optional WorkBean from the bundle to switch to edit mode, and then
 * starts a chain of requests: getConfig loads the work types, then queryClass loads the classes,
 * then queryStudents loads the chosen class's students. In edit mode, fillImageAndStudent restores
 * the saved photos and student pairings the first time students arrive. Saving validates the form
 * in onClick, uploads local photos in uploadFileToService and posts the result through save.
 * photoList is shared by the grid, the picker callbacks and the save path, and keeps the photoAdd
 * placeholder at its end.
 */
package com.briverex.kindergarten.ui.park.works;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.briverex.kindergarten.api.WorkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.WorkBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.ChoosePicCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.GridNameRecycleAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields below are assigned and cleared by AddWorkActivity_ViewBinding, which also routes
 * clicks to onClick.
 */
public class AddWorkActivity extends KinderGartenActivity {

    TextView tv_title;
    TextView tv_class;
    EditText et_work_theme;
    TextView tv_type;
    RecyclerView rcv_pic;
    TextView tv_time;

    /**
     * Both lists are filled by request callbacks and stay null until their response arrives, which
     * is why onClick checks them before opening a chooser.
     */
    List<ClassInfoBean> classInfoBeans;
    List<ConfigResBean> configResBeans;
    GridNameRecycleAdapter gridRecycleAdapter;
    private TimePickerView pvTime;

    /**
     * Non-null only in edit mode. It is set from the bundle in onCreate, picks the default type
     * and class, triggers the one-time photo restore, and supplies the id passed to save.
     */
    WorkBean workBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_work;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llt_work_type:
                // The type chooser opens only once the work types have loaded; otherwise a toast
                // is shown.
                if (configResBeans != null && configResBeans.size() != 0) {
                    DialogUtils.showWorkTypeChooseDialog(view, configResBeans, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int position) {
                            currConfigResBean = (ConfigResBean) o;
                            tv_type.setText(currConfigResBean.name);
                        }
                    });
                } else {
                    ToastUtils.showToast(this, "未获取到作品类型");
                }
                break;
            case R.id.llt_class:
                if (classInfoBeans != null && classInfoBeans.size() != 0) {
                    DialogUtils.showClassChooseDialog(tv_class, classInfoBeans, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object o, int position) {
                            currClassInfoBean = (ClassInfoBean) o;
                            tv_class.setText(((ClassInfoBean) o).name);
                            // Picking a class reloads the students for that class, which replaces
                            // the adapter's student list.
                            queryStudents(currClassInfoBean);
                        }
                    });
                } else {
                    ToastUtils.showToast(AddWorkActivity.this, "未获取班级信息");
                }
                break;
            case R.id.llt_time:
                // The guard keeps a second tap from reopening a picker that is already showing.
                // pvTime is built in onCreate.
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show(view, true);
                }
                break;
            case R.id.tv_save:
                // Checks run in order: theme, type, class, at least one photo, then one student
                // per photo. Each failure shows a toast and returns before the progress dialog
                // appears.
                String work_theme = et_work_theme.getText().toString();
                if (TextUtils.isEmpty(work_theme)) {
                    ToastUtils.showToast(AddWorkActivity.this, "请输入作品主题");
                    return;
                }
                if (currConfigResBean == null) {
                    ToastUtils.showToast(AddWorkActivity.this, "请选择作品类型");
                    return;
                }
                if (currClassInfoBean == null) {
                    ToastUtils.showToast(AddWorkActivity.this, "请选择班级");
                    return;
                }
                // Takes a copy of the grid list without the add tile, so a grid of [a, b, add]
                // gives piclist [a, b].
                List<Photo> piclist = new ArrayList<>();
                if (photoList != null) {
                    piclist.addAll(photoList);
                    piclist.remove(photoAdd);
                }
                if (piclist.size() == 0) {
                    ToastUtils.showToast(AddWorkActivity.this, "请选择作品");
                    return;
                }
                // The adapter's map is keyed by integer position, and its values are gathered in
                // the map's iteration order.
                Map<Integer, StudentInfoBean> studentInfoBeanMap = gridRecycleAdapter.getStudentInfoBeanMap();
                List<StudentInfoBean> studentInfoBeanList = new ArrayList<>();
                for (Map.Entry<Integer, StudentInfoBean> entry : studentInfoBeanMap.entrySet()) {
                    studentInfoBeanList.add(entry.getValue());
                }
                // The counts must match exactly. For example, two photos with only one student
                // assigned fail here.
                if (studentInfoBeanList.size() == 0 || studentInfoBeanList.size() != piclist.size()) {
                    ToastUtils.showToast(AddWorkActivity.this, "请给作品选择对应的学生");
                    return;
                }
                // The dialog is dismissed in the catch below, in the upload's onFail, or in save's
                // onFinish.
                DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_file_upload_tip));
                try {
                    uploadFileToService(currClassInfoBean.name, work_theme, currConfigResBean.code,
                            currClassInfoBean.id, piclist, studentInfoBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(this, "图片解析失败");
                }
                break;
        }
    }

    /**
     * First link of the load chain. queryClass runs only when the work types succeed, so a failure
     * here leaves the classes and students unloaded.
     */
    private void getConfig() {
        PubApi.getConfig("WorkType", new CustomObserver<BaseResBean<List<ConfigResBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<ConfigResBean>> d) {
                configResBeans = d.data;
                // In edit mode this picks the saved type; otherwise it picks the first type.
                currConfigResBean = getEditCurrConfig();
                tv_type.setText(currConfigResBean != null ? currConfigResBean.name : "");
                queryClass();
            }

            @Override
            public void onFail(String errortip, BaseResBean<List<ConfigResBean>> errordata) {
                ToastUtils.showToast(AddWorkActivity.this, "作品类型获取失败");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * With a workBean, returns the last bean whose code equals workBean.type, or null if none
     * matches, with no fallback to the first item. Without a workBean, returns the first item, or
     * null for a null or empty list.
     */
    private ConfigResBean getEditCurrConfig() {
        ConfigResBean ret = null;
        if (workBean != null && configResBeans != null) {
            for (ConfigResBean bean : configResBeans) {
                if (TextUtils.equals(workBean.type, bean.code)) {
                    ret = bean;
                }
            }
            return ret;
        }
        if (configResBeans != null && configResBeans.size() > 0) {
            ret = configResBeans.get(0);
        }
        return ret;
    }

    /**
     * Uses the same rule as getEditCurrConfig, matching workBean.inDept against each class id.
     */
    private ClassInfoBean getEditCurrClass() {
        ClassInfoBean ret = null;
        if (workBean != null && classInfoBeans != null) {
            for (ClassInfoBean bean : classInfoBeans) {
                if (TextUtils.equals(workBean.inDept, bean.id)) {
                    ret = bean;
                }
            }
            return ret;
        }
        if (classInfoBeans != null && classInfoBeans.size() > 0) {
            ret = classInfoBeans.get(0);
        }
        return ret;
    }

    /**
     * Builds the picker once. The type array turns on year, month, day, hour and minute and turns
     * off the last column. A chosen date is written to tv_time.
     */
    private void initTimePicker(Context context) {
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_time.setText(DateUtils.dateCoverStr(date, "yyyy-MM-dd HH:mm:ss"));
            }
        }).setTitleBgDrawable(ResourceHelper.getInstance(context).getDrawable2(R.drawable.shape_ffffffff_top_10dp))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Makes the dialog content full width with no side margins, pins it to the bottom, and
        // dims the rest of the screen to 0.3.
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
    }


    /**
     * The current type and class. They are null until a default or a chooser sets them, and
     * onClick's save checks require both.
     */
    ClassInfoBean currClassInfoBean;
    ConfigResBean currConfigResBean;

    /**
     * Second link of the chain. On success it chooses the default class and loads its students. A
     * null result from getEditCurrClass shows a toast and ends the chain there.
     */
    private void queryClass() {
        UserApi.getClassInfoForRole(new CustomObserver<BaseResBean<List<ClassInfoBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<ClassInfoBean>> data) {
                classInfoBeans = data.data;
                currClassInfoBean = getEditCurrClass();
                if (currClassInfoBean != null) {
                    tv_class.setText(currClassInfoBean.name);
                    queryStudents(currClassInfoBean);
                } else {
                    ToastUtils.showToast(AddWorkActivity.this, "未获取到班级信息");
                }
            }

            @Override
            public void onFail(String errortip, BaseResBean<List<ClassInfoBean>> errordata) {
                ToastUtils.showToast(AddWorkActivity.this, errortip);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * studentInfoBeans holds the students of the current class. editImagesFilled makes the saved
     * photos load only on the first students response, so changing class later does not add them
     * again.
     */
    List<StudentInfoBean> studentInfoBeans;
    private boolean editImagesFilled;

    /**
     * Each success replaces the adapter's student list, then runs the edit-mode restore if it has
     * not happened yet.
     */
    private void queryStudents(ClassInfoBean classInfoBean) {
        UserApi.getStudentsList(classInfoBean.id, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> d) {
                studentInfoBeans = d.data;
                gridRecycleAdapter.setStudentInfoBeanList(studentInfoBeans);
                if (workBean != null && !editImagesFilled) {
                    editImagesFilled = true;
                    fillImageAndStudent();
                }
            }

            @Override
            public void onFail(String errortip, BaseResBean<List<StudentInfoBean>> errordata) {
                ToastUtils.showToast(AddWorkActivity.this, errortip);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * photoAdd is the add tile shown in the grid. It is removed before previews and saves, and it
     * is re-appended after each pick so it stays last.
     */
    List<com.huantansheng.easyphotos.models.album.entity.Photo> photoList = new ArrayList<>();
    com.huantansheng.easyphotos.models.album.entity.Photo photoAdd = new com.huantansheng.easyphotos.models.album.entity.Photo("add_icon", "add_icon", "webp");

    /**
     * Parses workBean.imagePath as a JSON list of FileReqBean, turns it into photos, and inserts
     * them at index 0, ahead of the add tile. workBean.students is split on commas, and each
     * matching student is stored under that id's index. For example, "s1,s3" gives {0: s1, 1: s3},
     * and an id not found in the current class leaves its index unset.
     */
    private void fillImageAndStudent() {
        Gson gson = new Gson();
        List<FileReqBean> fileReqBeans = gson.fromJson(workBean.imagePath,
                new TypeToken<List<FileReqBean>>() {
                }.getType());
        List<String> stuids = Arrays.asList(workBean.students.split(","));
        ArrayList<Photo> photo = PhotoUtils.fileReqBeanCoverToPhoto(fileReqBeans, "image");
        if (photo != null) {
            photoList.addAll(0, photo);
        }
        Map<Integer, StudentInfoBean> studentInfoBeanMap = new HashMap<>();
        for (int i = 0; i < stuids.size(); i++) {
            String stuid = stuids.get(i);
            for (StudentInfoBean stu : studentInfoBeans) {
                if (TextUtils.equals(stu.id, stuid)) {
                    studentInfoBeanMap.put(i, stu);
                }
            }
        }
        gridRecycleAdapter.setNewInstance(photoList);
        gridRecycleAdapter.setStudentInfoBeanMap(studentInfoBeanMap);
    }

    @Override
    protected void reciverMesssage(EventBean event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a three-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rcv_pic.getContext(), 3);
        rcv_pic.addItemDecoration(new GridDividerItemDecoration(rcv_pic.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapter = new GridNameRecycleAdapter(R.layout.item_grid_nameimg_layout, studentInfoBeans, new ChoosePicCallBack() {
            @Override
            public void choosePiclick() {
                // After a pick, the add tile is removed, the new photos are appended, and the tile
                // is put back at the end.
                PhotoUtils.open(AddWorkActivity.this, 2, null, "image", new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        photoList.remove(photoAdd);
                        photoList.addAll(photos);
                        photoList.add(photoAdd);
                        gridRecycleAdapter.setNewInstance(photoList);
                        gridRecycleAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void deletePiclick(int position) {
                // position comes from the adapter and indexes photoList directly, because the
                // adapter is given that same list.
                photoList.remove(position);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void previewPiclick(int position) {
                // Copies the adapter data without the add tile before passing the list and
                // position to the preview.
                ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> temp = (ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo>) gridRecycleAdapter.getData();
                ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> photos = new ArrayList<>();
                photos.addAll(temp);
                photos.remove(photoAdd);
                PhotoUtils.startPreviewPhotos(AddWorkActivity.this, photos, position);
            }
        });
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rcv_pic.setLayoutManager(gridLayoutManager);
        rcv_pic.setHasFixedSize(true);
        rcv_pic.setNestedScrollingEnabled(false);
        rcv_pic.setAdapter(gridRecycleAdapter);

        // Defaults the time to now with minute precision. Edit mode overwrites it below with
        // workBean.upTime, cut down to minutes.
        tv_time.setText(DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm"));
        initTimePicker(this);
        Bundle bundle = getBundleExtra();
        if (bundle != null && bundle.getSerializable("WorkBean") != null) {
            workBean = (WorkBean) bundle.getSerializable("WorkBean");
            et_work_theme.setText(workBean.theme);
            tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_work_edit));
            tv_time.setText(DateUtils.dateStyleCover(workBean.upTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        } else {
            tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_work_add));
        }
        // The add tile is appended here, so photos restored later at index 0 land before it.
        photoList.add(photoAdd);
        gridRecycleAdapter.setNewInstance(photoList);
        // The chain starts only after the adapter exists, because queryStudents and
        // fillImageAndStudent write to it.
        getConfig();
    }

    /**
     * Splits the photos with PhotoUtils.photoFilterUrl. The list from the true call is converted
     * to file beans without upload, and the list from the false call is uploaded. If nothing needs
     * uploading, it saves at once with type "image"; otherwise it saves after the upload, with the
     * type from checkPhotoType. Conversion errors are thrown to onClick's catch.
     */
    private void uploadFileToService(String className, String classTheme, String classType, String classId,
                                     List<Photo> data, List<StudentInfoBean> students) throws Exception {
        List<Photo> urlPhotos = PhotoUtils.photoFilterUrl(data, true);
        List<Photo> photoList = PhotoUtils.photoFilterUrl(data, false);
        if (photoList == null || photoList.size() == 0) {
            save(className, classTheme, classType, classId, PhotoUtils.photoCoverTofileReqBean(urlPhotos), "image", students);
        } else {
            final String upMediaType = KinderGartenUtils.checkPhotoType(photoList);
            ParkApi.uploadFilesWithParts(this, upMediaType, "", PhotoUtils.photoToFile(this, photoList), new CustomObserver<BaseResBean<List<FileReqBean>>>(this) {
                @Override
                public void onSuccess(BaseResBean<List<FileReqBean>> data1) {
                    // The existing URL entries come first, then the uploads, in the grid's order
                    // that the students are paired with. The order of this file list is what gets saved.
                    List<FileReqBean> files = PhotoUtils.photoCoverTofileReqBean(urlPhotos);
                    files.addAll(data1.data);
                    save(className, classTheme, classType, classId, files, upMediaType, students);
                }

                @Override
                public void onFail(String errortip, BaseResBean<List<FileReqBean>> errordata) {
                    ToastUtils.showToast(AddWorkActivity.this, errortip);
                    // save never runs after an upload failure, so the dialog is dismissed here.
                    DialogUtils.dissmisProgressDialog();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    private void save(String className, String classTheme, String classType, String classId,
                      List<FileReqBean> files, String fileType, List<StudentInfoBean> students) {
        // Sends an empty id for a new work and the existing id when editing. The minute-precision
        // time shown in tv_time is converted back to the seconds format for the request.
        WorkApi.save(workBean != null ? workBean.id : "", className, classTheme, classType,
                classId, files, fileType, students,
                DateUtils.dateStyleCover(tv_time.getText().toString(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"), new CustomObserver<BaseResBean<String>>(this) {
                    @Override
                    public void onSuccess(BaseResBean<String> data) {
                        // Broadcasts WORK_REFRESH so listeners can reload, then closes the screen.
                        KinderGartenUtils.sendBroadcast("WORK_REFRESH", null);
                        AddWorkActivity.this.finish();
                    }

                    @Override
                    public void onFail(String errortip, BaseResBean<String> errordata) {
                        ToastUtils.showToast(AddWorkActivity.this, errortip);
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the progress dialog after either success or failure.
                        DialogUtils.dissmisProgressDialog();
                    }
                });
    }
}
