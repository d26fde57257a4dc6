/*
 * Lets a user compose and publish a class message of one of five kinds picked by the TYPE extra,
 * with a title, content, deadline, receivers and attachments. onCreate relabels the form for the
 * type, builds the attachment grid and deadline picker, and requests the class name for deptId.
 * Receiver choices come back from a chooser screen through onActivityResult, and getToUserId folds
 * them into the shared toUserId string; the checkbox listener also calls it. On submit, onClick
 * checks the input, and save posts a MsgInfoBean with multipart files, then broadcasts a refresh
 * and closes the screen on success.
 */
package com.briverex.kindergarten.ui.msg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MsgApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.ChoosePicCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.GridRecycleAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.pickerview.builder.TimePickerBuilder;
import com.briverex.kindergarten.view.pickerview.listener.OnTimeSelectListener;
import com.briverex.kindergarten.view.pickerview.view.TimePickerView;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import d.h.a.filepicker.FilePickerBuilder;
import d.h.a.filepicker.FilePickerSource;
import com.huantansheng.easyphotos.callback.SelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

public class PublishActivity extends KinderGartenActivity {
    TextView tv_title;
    TextView tv_persion;
    CheckBox cb_box;
    TextView tv_finish_date;
    EditText et_title_str;
    EditText et_publish_content;
    TextView tv_title_msg;
    LinearLayout llt_notice;
    View view_notice_line;
    RecyclerView rcv_view;
    Switch st_switch;
    /**
     * Receiver lists from the chooser screen. They stay null until it returns, and the selection
     * helpers treat a null or empty list as fully chosen.
     */
    List<TeacherOrParentBean> teacherBeans, parentBeans;
    /**
     * Picks the label set in onCreate ("1" to "5") and is sent unchanged as the message type; "4"
     * also drops the deadline.
     */
    String type = "";
    String deptId = "";
    /**
     * Comma-joined ids of the chosen receivers. An empty string stands for the whole class and is
     * also the value before any choice.
     */
    String toUserId = "";
    private TimePickerView pvTime;
    GridRecycleAdapter gridRecycleAdapter;
    /**
     * Backs the attachment grid. Every update keeps photoAdd as the last entry so the add tile
     * stays at the end.
     */
    List<Photo> photoList = new ArrayList<>();
    /**
     * Placeholder entry drawn as the add button. The remove calls in this class find it by this
     * instance, and submit strips it out.
     */
    Photo photoAdd = new Photo("add_icon", "add_icon", "png");

    /**
     * Filled only when getClassInfo succeeds, so it may still be null when getToUserId runs; hence
     * the null checks there.
     */
    ClassInfoBean classInfoBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_msg_publish;
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data is handled, whatever its resultCode; the request code alone
        // picks the branch.
        if (data != null) {
            if (requestCode == 1001) {
                // Request 1001 is the receiver chooser started from onClick, which returns both
                // lists as serializable extras.
                teacherBeans = (ArrayList<TeacherOrParentBean>) data.getSerializableExtra("TeacherBean");
                parentBeans = (ArrayList<TeacherOrParentBean>) data.getSerializableExtra("ParentBean");
                // The return value is ignored here. The call is made for its side effects on
                // toUserId and the receiver label.
                getToUserId(teacherBeans, parentBeans);
            } else if (requestCode == 1002) {
                // Request 1002 is the file picker. The placeholder comes off first so the new file
                // entries go before it, and then it is put back last.
                photoList.remove(photoAdd);
                ArrayList<String> selectPhotos;//返回一组文件全路径
                selectPhotos = data.getStringArrayListExtra("extra_result_selection");
                for (String file : selectPhotos) {
                    File f = new File(file);
                    // Each returned path becomes a Photo typed "file", named after the file's last
                    // path segment.
                    Photo fileBean = new Photo(f.getName(), file, "file");
                    photoList.add(fileBean);
                }
                photoList.add(photoAdd);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleExtra();
        type = bundle.getString("TYPE");
        deptId = bundle.getString("deptId");
        if (TextUtils.equals(type, "1")) {
            tv_title.setText("发布调查");
            tv_title_msg.setText("调查标题");
            et_publish_content.setHint("输入要发布的调查内容");

        } else if (TextUtils.equals(type, "2")) {
            tv_title.setText("发布讨论");
            tv_title_msg.setText("讨论标题");
            et_publish_content.setHint("输入要发布的讨论内容");

        } else if (TextUtils.equals(type, "3")) {
            tv_title.setText("发布活动");
            tv_title_msg.setText("活动标题");
            et_publish_content.setHint("输入要发布的活动内容");
        } else if (TextUtils.equals(type, "4")) {
            tv_title.setText("发布通知");
            tv_title_msg.setText("通知标题");
            et_publish_content.setHint("输入要发布的通知内容");
            // Type "4" also hides the notice row and its divider line.
            llt_notice.setVisibility(View.GONE);
            view_notice_line.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "5")) {
            tv_title.setText("发布打卡任务");
            tv_title_msg.setText("打卡任务标题");
            et_publish_content.setHint("输入打卡任务内容");
        }
        initRecycleView();
        //设置时间
        tv_finish_date.setText((DateUtils.getNextDay(new Date(), 1, "yyyy-MM-dd HH:mm")) + "还剩1天");
        initTimePicker(this);
        cb_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //所有老师与勾选状态相反
                if (teacherBeans != null && teacherBeans.size() > 0) {
                    for (TeacherOrParentBean bean : teacherBeans) {
                        bean.isChoose = !isChecked;
                    }
                }
                // Recomputes toUserId and the receiver label, because flipping the box changes
                // which lists getToUserId looks at.
                getToUserId(teacherBeans, parentBeans);
            }
        });
        //获取班级信息
        getClassInfoForRole();
    }

    //获取班级信息
    private void getClassInfoForRole() {
        // The class name is the default receiver label. If the call fails, classInfoBean stays
        // null and the label is not set here.
        UserApi.getClassInfo(deptId, new CustomObserver<BaseResBean<ClassInfoBean>>(this) {
            @Override
            public void onFail(String errMessage, BaseResBean<ClassInfoBean> baseResBean) {
                ToastUtils.showToast(PublishActivity.this, errMessage);
            }

            @Override
            public void onSuccess(BaseResBean<ClassInfoBean> baseResBean) {
                classInfoBean = baseResBean.data;
                tv_persion.setText(classInfoBean.name);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取选中的id
    private String getToUserId(List<TeacherOrParentBean> teachers, List<TeacherOrParentBean> parents) {
        // Example with the box unchecked: teachers t1 chosen and t2 not, parent p1 chosen.
        // Teachers are not all chosen, so toUserId is "t1" plus ",p1", giving "t1,p1". If both
        // lists are fully chosen or null, the result is "" and the label shows the class name.
        boolean isAllTecherChoose = isTeacherOrParentChoose(teachers);
        boolean isAllParentChoose = isTeacherOrParentChoose(parents);
        String parentId = isTeacherOrParentIdChoose(parents);
        String teacherId = isTeacherOrParentIdChoose(teachers);
        if (cb_box.isChecked()) {//勾选后只看家长
            //判断家长是否全选了
            if (isAllParentChoose) {//全班家长
                // An empty toUserId stands for the whole class, so no parent ids are sent even
                // though every parent is chosen.
                toUserId = "";
                tv_persion.setText(classInfoBean != null ? classInfoBean.name : "");
            } else {//部分家长
                toUserId = parentId;
                tv_persion.setText("已选部分家长");
            }
        } else {//判断家长和教师是否全选了
            if (isAllParentChoose && isAllTecherChoose) {//全班教职工和家长
                toUserId = "";
                tv_persion.setText(classInfoBean != null ? classInfoBean.name : "");
            } else {//部分家长或者老师
                //没有选中的老师传空，否则传选中老师的id
                if (TextUtils.isEmpty(teacherId)) {
                    toUserId = "";
                } else {
                    toUserId = teacherId;
                }
                if (!TextUtils.isEmpty(parentId)) {
                    if (TextUtils.isEmpty(toUserId)) {
                        toUserId = parentId;
                    } else {
                        toUserId = toUserId + "," + parentId;
                    }
                }
                tv_persion.setText("已选部分人员");
            }
        }
        return toUserId;
    }

    /**
     * The grid has four columns over photoList. The adapter's callbacks add attachments from the
     * image picker or the file picker, and delete them by position.
     */
    private void initRecycleView() {
        photoList.add(photoAdd);
        GridLayoutManager layoutManager = new GridLayoutManager(rcv_view.getContext(), 4);
        rcv_view.addItemDecoration(new GridDividerItemDecoration(rcv_view.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapter = new GridRecycleAdapter(R.layout.item_grid_img_layout, new ChoosePicCallBack() {
            @Override
            public void choosePiclick() {
                DialogUtils.showImageFileDialog(rcv_view, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object item, int position) {
                        if (position == 0) {//图片
                            PhotoUtils.open(PublishActivity.this, 2, null, "", new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, ArrayList<String> resultPaths, boolean selectedOriginal) {
                                    // Gallery results are merged the same way: the placeholder is
                                    // removed, the photos are appended, and the placeholder is
                                    // added back last.
                                    photoList.remove(photoAdd);
                                    photoList.addAll(photos);
                                    photoList.add(photoAdd);
                                    gridRecycleAdapter.setNewInstance(photoList);
                                    gridRecycleAdapter.notifyDataSetChanged();
                                }
                            });
                        } else if (position == 1) {//文件
                            // Chosen files do not arrive here. They come back through
                            // onActivityResult with request code 1002 under
                            // "extra_result_selection".
                            FilePickerBuilder fileSelector = FilePickerSource.from(PublishActivity.this);
                            fileSelector.setMaxCount(100);
                            fileSelector.withSuffixes("doc", "apk", "mp3", "gif", "txt", "zip", "pdf");
                            fileSelector.setFileType(2);
                            fileSelector.setRequestCode(1002);
                            fileSelector.start();
                        }
                    }
                });
            }

            @Override
            public void previewPiclick(int position) {
            }

            @Override
            public void deletePiclick(int position) {
                // The position indexes photoList directly, because the adapter shows that same
                // list.
                photoList.remove(position);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }
        });
        gridRecycleAdapter.setFileType("ALL");
        layoutManager.setSmoothScrollbarEnabled(true);
        rcv_view.setLayoutManager(layoutManager);
        rcv_view.setHasFixedSize(true);
        rcv_view.setNestedScrollingEnabled(false);

        gridRecycleAdapter.setNewInstance(photoList);
        rcv_view.setAdapter(gridRecycleAdapter);
    }

    // 初始化时间选择器
    private void initTimePicker(Context context) {
        // The selectable range runs from the current moment to a fixed end in 2099. The picker
        // opens on now.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 30, 23, 59);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The day gap from now is shown after the chosen time in the same "date +
                // remaining days" format that save parses.
                int count = DateUtils.getGapCount(new Date(), date);
                tv_finish_date.setText(DateUtils.dateCoverStr(date, "yyyy-MM-dd HH:mm") + "还剩" + count + "天");
            }
        }).
                setTitleBgDrawable(ResourceHelper.getInstance(context).getDrawable2(R.drawable.shape_ffffffff_top_10dp)).
                setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true).
                        setRangDate(selectedDate, endDate).
                        setDate(selectedDate).
                        build();
        // Restyles the picker dialog as a full-width sheet at the bottom of the screen, with a
        // slide animation and a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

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

    //判断老师或者家长是否选全了
    private boolean isTeacherOrParentChoose(List<TeacherOrParentBean> beans) {
        // Returns false at the first unchosen entry. Otherwise, including for a null or empty
        // list, it returns true. Example: [chosen, unchosen] gives false, and null gives true.
        boolean allIsChoose = true;
        if (beans != null && beans.size() > 0) {
            for (TeacherOrParentBean bean : beans) {
                if (!bean.isChoose) {
                    allIsChoose = false;
                    return allIsChoose;
                }
            }
        }
        return allIsChoose;
    }

    //获取选中的老师或者家长的id集合
    private String isTeacherOrParentIdChoose(List<TeacherOrParentBean> beans) {
        // Joins the ids of chosen entries with commas in list order. Example: a chosen, b not, c
        // chosen gives "a,c"; none chosen gives "".
        String userIds = "";
        if (beans != null && beans.size() > 0) {
            for (TeacherOrParentBean bean : beans) {
                if (bean.isChoose) {
                    if (TextUtils.isEmpty(userIds)) {
                        userIds = bean.id;
                    } else {
                        userIds = userIds + "," + bean.id;
                    }
                }
            }
        }
        return userIds;
    }


    /**
     * Click handler for the back, deadline, receiver and submit views, wired up by
     * PublishActivity_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish_date:
                // The isShowing check stops a second tap from opening the picker again while it is
                // already open.
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show(view, true);
                }
                break;
            case R.id.tv_persion:
                Bundle bundle = new Bundle();
                bundle.putString("deptId", deptId);
                // Tells the chooser whether teachers are excluded, matching what the checkbox
                // listener does to teacherBeans.
                bundle.putBoolean("isChooseTeacherNoRevice", cb_box.isChecked());
                start(this, ChooseReceiverAcrivity.class, bundle, 1001);
                break;
            case R.id.tv_submit:
                String title = et_title_str.getText().toString();
                String cotent = et_publish_content.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(this, " 请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(cotent)) {
                    ToastUtils.showToast(this, "请输入内容");
                    return;
                }
                //添加附件
                List<Photo> selectPhotos = new ArrayList<>();
                if (photoList != null) {
                    selectPhotos.addAll(photoList);
                    selectPhotos.remove(photoAdd);
                }
                DialogUtils.showProgressDialog(this, "提交中...");
                // Sends the toUserId last computed by getToUserId. If no receivers were chosen, it
                // is still "", meaning the whole class.
                save(cotent, title, toUserId, selectPhotos);
                break;
        }
    }

    // 保存
    private void save(String content, String title, String toUserId, List<Photo> selectPhotos) {
        MsgInfoBean msgInfoBean = new MsgInfoBean();
        msgInfoBean.content = content;
        // Notices (type "4") send no endDate at all. Other types take it from the deadline label.
        if (!TextUtils.equals(type, "4")) {
            String endDateStr = tv_finish_date.getText().toString();
            if (!TextUtils.isEmpty(endDateStr)) {
                // The label reads "yyyy-MM-dd HH:mm" followed by the remaining-days suffix.
                // Cutting at the suffix and appending ":00" gives "yyyy-MM-dd HH:mm:00".
                msgInfoBean.endDate = endDateStr.substring(0, endDateStr.indexOf("还剩")) + ":00";
            } else {
                msgInfoBean.endDate = "";
            }
        }
        // A checked box means teachers do not receive the message, the same meaning the listener
        // gives it by unchoosing every teacher.
        msgInfoBean.isReceive = cb_box.isChecked() ? "0" : "1";//0为不接收
        msgInfoBean.title = title;
        msgInfoBean.toDeptId = deptId;
        msgInfoBean.type = type;
        msgInfoBean.toUserId = toUserId;
        List<MultipartBody.Part> fileParts = null;
        if (selectPhotos != null && selectPhotos.size() != 0) {
            List<File> files = null;
            // If conversion throws, the progress dialog is closed and nothing is published.
            try {
                files = PhotoUtils.photoToFile(this, selectPhotos);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(PublishActivity.this, "文件上传失败");
                return;
            }
            // Each file is sent as a multipart part under the field name "files". fileParts stays
            // null when there are no attachments.
            fileParts = KinderGartenUtils.filesToMultipartBodyParts("files", files);
        }
        // isLook is "1" when the switch is off and "0" when it is on.
        msgInfoBean.isLook = !st_switch.isChecked() ? "1" : "0";
        MsgApi.publishMsg(msgInfoBean, fileParts, new CustomObserver<BaseResBean<MsgInfoBean>>(this) {
            @Override
            public void onFail(String errMessage, BaseResBean<MsgInfoBean> baseResBean) {
                ToastUtils.showToast(PublishActivity.this, errMessage);
            }

            @Override
            public void onSuccess(BaseResBean<MsgInfoBean> baseResBean) {
                // Broadcasts MSG_REFRESH so listeners can reload their message lists, then closes
                // this screen.
                KinderGartenUtils.sendBroadcast("MSG_REFRESH", null);
                PublishActivity.this.finish();
            }

            @Override
            public void onFinish() {
                // Closes the progress dialog opened in onClick, whatever the outcome. The early
                // return above closes it itself.
                DialogUtils.dissmisProgressDialog();
            }
        });
    }
}
