/*
 * Shows the photos that a batch upload reported as failed in a three-column grid and lets the user
 * pick a student for each before sending them again. initView reads the FailFileBean extra and
 * starts two independent requests: ParkApi.batchUploadFailDesc returns the failed files, and
 * UserApi.getStudentsToUser returns the students for the cached department. Both results go to
 * GridNameRecycleAdapter, which collects the chosen students. On save, the chosen students are
 * paired with photos by position and sent through ParkApi.reBatchUpload. Success broadcasts
 * "CLOSE_BATCH" and finishes, so the BatchUploadActivity that opened this screen closes as well.
 */
package com.briverex.kindergarten.ui.park.growth.batch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.FailFileBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.GridNameRecycleAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReBatchUploadActivity extends KinderGartenActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcv_view)
    RecyclerView rcv_view;
    GridNameRecycleAdapter gridRecycleAdapter;
    int countIndex = 0;
    /**
     * Replaced with the student list from the response.
     */
    List<StudentInfoBean> studentInfoBeans = new ArrayList<>();
    /**
     * Rebuilt from the failure response and later passed to uploadFileToService, so its order
     * decides which photo each chosen student is paired with.
     */
    List<Photo> photos = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_rebatchupload;
    }

    @Override
    protected void reciverMesssage(EventBean msgs) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("识别失败照片重新上传");
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(rcv_view.getContext(), 3);
        rcv_view.addItemDecoration(new GridDividerItemDecoration(rcv_view.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapter = new GridNameRecycleAdapter(R.layout.item_grid_nameimg_layout, null, null);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rcv_view.setLayoutManager(linearLayoutManager);
        rcv_view.setHasFixedSize(true);
        rcv_view.setNestedScrollingEnabled(false);
        rcv_view.setAdapter(gridRecycleAdapter);
        // Without the extra, no failed files are requested and the grid stays empty, but the
        // student list is still loaded.
        Bundle bundle = getBundleExtra();
        if (bundle != null && bundle.getSerializable("FailFileBean") != null) {
            requestFailDesc((FailFileBean) bundle.getSerializable("FailFileBean"));
        }
        // The two requests are not chained, so either response may arrive first; the adapter gets
        // the photos and the students separately.
        requestStudent();
    }

    private void requestFailDesc(FailFileBean failFileBean) {
        ParkApi.batchUploadFailDesc(failFileBean, new CustomObserver<BaseResBean<List<FileReqBean>>>(ReBatchUploadActivity.this) {
            @Override
            public void onFail(String mag, BaseResBean<List<FileReqBean>> bean) {
                ToastUtils.showToast(ReBatchUploadActivity.this,mag);
            }

            @Override
            public void onSuccess(BaseResBean<List<FileReqBean>> fileReqBean) {
                // A missing or empty list shows the tip, dismisses any open progress dialog and
                // leaves the grid as it was.
                if (fileReqBean == null || fileReqBean.data == null || fileReqBean.data.size()==0) {
                    ToastUtils.showToast(ReBatchUploadActivity.this, ResourceHelper.getInstance(ReBatchUploadActivity.this).getString2(R.string.text_no_student_tip));
                    DialogUtils.dissmisProgressDialog();
                    return;
                }
                // Cleared first, so a repeated response replaces the entries instead of adding
                // more.
                photos.clear();
                List<FileReqBean> listFiles = fileReqBean.data;
                if (listFiles != null) {
                    for (FileReqBean reqBean : listFiles) {
                        // Each failed file becomes a Photo of type "image" built from its
                        // enclosure fields.
                        Photo photo = new Photo(reqBean.enclosure, reqBean.enclosure_path, "image");
                        photos.add(photo);
                    }
                }
                gridRecycleAdapter.setNewData(photos);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void requestStudent() {
        UserApi.getStudentsToUser(CacheQueryUtils.getDeptId(ReBatchUploadActivity.this), new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFail(String mag, BaseResBean<List<StudentInfoBean>> bean) {
                ToastUtils.showToast(ReBatchUploadActivity.this, mag);
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> studentInfoBeanObject) {
                // With no students nothing reaches the adapter, so submit can only show the
                // choose-student toast.
                if (studentInfoBeanObject == null || studentInfoBeanObject.data == null || studentInfoBeanObject.data.size()==0) {
                    ToastUtils.showToast(ReBatchUploadActivity.this, ResourceHelper.getInstance(ReBatchUploadActivity.this).getString2(R.string.text_no_student_tip));
                    DialogUtils.dissmisProgressDialog();
                    return;
                }
                studentInfoBeans = studentInfoBeanObject.data;
                gridRecycleAdapter.setStudentInfoBeanList(studentInfoBeans);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void submit() {
        // Collects the chosen students in the map's iteration order; that order decides which
        // student goes with each photo.
        Map<Integer, StudentInfoBean> map = gridRecycleAdapter.getStudentInfoBeanMap();
        List<StudentInfoBean> studentInfoBeanList = new ArrayList<>();
        for (Map.Entry<Integer, StudentInfoBean> entry : map.entrySet()) {
            studentInfoBeanList.add(entry.getValue());
        }
        // Every grid item needs a student. Example: three photos with two students chosen gives
        // sizes 2 and 3, so the toast shows and nothing is sent.
        if (studentInfoBeanList.size() == 0 || studentInfoBeanList.size() != gridRecycleAdapter.getData().size()) {
            ToastUtils.showToast(this, "请选择对应的学生");
            return;
        }
        // Dismissed in the observer's onFinish, or in the catch below.
        DialogUtils.showProgressDialog(ReBatchUploadActivity.this, ResourceHelper.getInstance(ReBatchUploadActivity.this).getString2(R.string.text_submit_one));
        try {
            uploadFileToService(studentInfoBeanList, photos, new CustomObserver<BaseResBean<String>>(ReBatchUploadActivity.this) {
                @Override
                public void onFail(String mag, BaseResBean<String> data) {
                    ToastUtils.showToast(ReBatchUploadActivity.this, "上传失败");
                }

                @Override
                public void onSuccess(BaseResBean<String> data) {
                    ToastUtils.showToast(ReBatchUploadActivity.this, "上传成功");
                    // Notifies BatchUploadActivity, which finishes when it gets this flag, before
                    // this screen finishes too.
                    KinderGartenUtils.sendBroadcast("CLOSE_BATCH", null);
                    finish();
                }

                @Override
                public void onFinish() {
                    DialogUtils.dissmisProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dissmisProgressDialog();
            ToastUtils.showToast(ReBatchUploadActivity.this, "图片解析失败");
        }
    }

    /**
     * Builds one FileReqBean per photo; photo i gets the id of student i. Example: photos [p0, p1]
     * with students [s0, s1] give (p0, s0) and (p1, s1). The call relies on the size check in
     * submit.
     */
    private void uploadFileToService(List<StudentInfoBean> studentInfoBeans, List<Photo> photos, CustomObserver customObserver) {
        try {
            List<FileReqBean> fileReqBeanList = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                FileReqBean fileReqBean = new FileReqBean();
                fileReqBean.enclosure = photo.name;
                fileReqBean.enclosure_path = photo.path;
                fileReqBean.ids = studentInfoBeans.get(i).id;
                fileReqBeanList.add(fileReqBean);
            }
            ParkApi.reBatchUpload(fileReqBeanList,customObserver);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request goes to the observer's onFail
            // with a null bean, so the caller's failure toast shows.
            customObserver.onFail("上传失败",null);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                submit();
                break;
        }
    }
}
