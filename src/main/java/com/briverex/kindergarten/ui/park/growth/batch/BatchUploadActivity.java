/*
 * Lets the user pick images into a four-column grid, add a description and a switch value, and
 * send every picked image in one batch request. photoList backs the grid and holds the picked
 * photos followed by the photoAdd placeholder, which is shown as the add tile; each pick removes
 * the placeholder, appends the new photos and re-appends it, so it stays last. On save, submit
 * strips the placeholder, and uploadFileToService converts the photos to files and calls
 * ParkApi.batchUploadImages. A response that reports failed files opens ReBatchUploadActivity with
 * that FailFileBean. A "CLOSE_BATCH" event finishes this screen; ReBatchUploadActivity sends that
 * flag after its re-upload succeeds.
 */
package com.briverex.kindergarten.ui.park.growth.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.req.FailFileBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.ChoosePicCallBack;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.GridRecycleAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BatchUploadActivity extends KinderGartenActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;//标题提示
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rcv_view)
    RecyclerView rcv_view;
    @BindView(R.id.st_switch)
    Switch st_switch;
    /**
     * Grid data shared by the adapter, both pick callbacks, the delete callback and submit; after
     * onCreate it ends with photoAdd.
     */
    List<Photo> photoList = new ArrayList<>();
    /**
     * Placeholder for the add tile. It is taken out with List.remove before upload and preview,
     * and re-appended after each pick so it stays at the end.
     */
    Photo photoAdd = new Photo("add_icon", "add_icon", "webp");
    GridRecycleAdapter gridRecycleAdapter;
    /**
     * Emptied at the start of each submit.
     */
    List<Photo> photoListFail = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_batch;
    }

    @Override
    protected void reciverMesssage(EventBean msgs) {
        // Ignores null events and any flag other than "CLOSE_BATCH".
        if (msgs != null && TextUtils.equals(msgs.getFlag(), "CLOSE_BATCH")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_photo_video_upload));
        // Added before initView, so the first layout shows only the add tile.
        photoList.add(photoAdd);
        initView();
    }

    private void initView() {
        // Four columns. GridLayoutManager extends LinearLayoutManager, so the wider variable type
        // still accepts it.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(rcv_view.getContext(), 4);
        rcv_view.addItemDecoration(new GridDividerItemDecoration(rcv_view.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapter = new GridRecycleAdapter(R.layout.item_grid_img_layout, new ChoosePicCallBack() {
            @Override
            public void choosePiclick() {
                PhotoUtils.open(BatchUploadActivity.this, 2, null, "image", new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> selectedPaths, boolean isOriginal) {
                        // Remove, append, re-append keeps the placeholder last. Example: [a, b,
                        // add] with new picks [c] becomes [a, b, c, add].
                        photoList.remove(photoAdd);
                        photoList.addAll(photos);
                        photoList.add(photoAdd);
                        gridRecycleAdapter.setNewInstance(photoList);
                        gridRecycleAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void deletePiclick(int index) {
                // index is the adapter position, which lines up with photoList because the adapter
                // was given this same list.
                photoList.remove(index);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void previewPiclick(int index) {
                // The cast works because the adapter was handed photoList, an ArrayList. The local
                // copy shadows the field, so removing the placeholder here leaves the grid data
                // untouched.
                ArrayList<Photo> photos = (ArrayList<Photo>) gridRecycleAdapter.getData();
                ArrayList<Photo> photoList = new ArrayList<>();
                photoList.addAll(photos);
                photoList.remove(photoAdd);
                // index needs no adjustment because the placeholder is last: real photos have the
                // same positions with or without it.
                PhotoUtils.startPreviewPhotos(BatchUploadActivity.this, photoList, index);
            }
        });
        gridRecycleAdapter.setFileType("image");
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rcv_view.setLayoutManager(linearLayoutManager);
        rcv_view.setHasFixedSize(true);
        rcv_view.setNestedScrollingEnabled(false);
        // Shows the list that onCreate prepared, which at this point is just the placeholder.
        gridRecycleAdapter.setNewInstance(photoList);
        rcv_view.setAdapter(gridRecycleAdapter);
    }

    /**
     * Returns before any dialog or request when nothing real is picked. Example: photoList [add]
     * gives an empty photoService and only a toast.
     */
    private void submit() {
        String content = et_content.getText().toString();
        List<Photo> photoService = new ArrayList<>(); //需要上传到服务器的文件集合
        if (photoList != null) {
            photoService.addAll(photoList);
            // Only the copy loses the placeholder. The grid keeps its add tile if the user edits
            // again after submitting.
            photoService.remove(photoAdd);
        }
        if (photoService.size() == 0) {
            ToastUtils.showToast(this, "请选择照片或者视频");
            return;
        }
        // This dialog is dismissed in the observer's onFinish, or in the catch below if
        // uploadFileToService throws.
        DialogUtils.showProgressDialog(BatchUploadActivity.this, ResourceHelper.getInstance(BatchUploadActivity.this).getString2(R.string.text_file_upload_tip));
        try {
            photoListFail.clear();
            uploadFileToService("", content, photoService);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dissmisProgressDialog();
            ToastUtils.showToast(BatchUploadActivity.this, "图片解析失败");
        }
    }

    /**
     * @param description 描述
     * @param photos      照片/视频
     */
    private void uploadFileToService(String id, String description, List<Photo> photos) {
        photos = PhotoUtils.photoFilterUrl(photos, false);  //过滤服务器返回的文件
        try {
            // Can throw while converting photos; the catch at the end of this method shows the
            // failure toast.
            List<File> imgFiles = PhotoUtils.photoToFile(this, photos);
            // The switch state is sent as "1" when checked and "0" otherwise.
            ParkApi.batchUploadImages(BatchUploadActivity.this, description, st_switch.isChecked() ? "1" : "0", imgFiles, new CustomObserver<BaseResBean<FailFileBean>>(BatchUploadActivity.this) {
                @Override
                public void onFail(String mag, BaseResBean<FailFileBean> bean) {

                }

                @Override
                public void onSuccess(BaseResBean<FailFileBean> bean) {
                    if (bean.data != null && bean.data.failedSize != 0) {//有上传失败的文件时跳转到重新上传页面
                        Bundle bundle = new Bundle();
                        // ReBatchUploadActivity.initView reads this bean back under the same
                        // "FailFileBean" key.
                        bundle.putSerializable("FailFileBean", bean.data);
                        start(BatchUploadActivity.this, ReBatchUploadActivity.class, bundle);
                    } else {
                        ToastUtil.toastShortMessage("上传成功");
                    }
                }

                @Override
                public void onFinish() {
                    // Runs after the response is handled, so the dialog from submit closes.
                    DialogUtils.dissmisProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dissmisProgressDialog();
            ToastUtil.toastShortMessage("上传失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reopens the picker with the same arguments as choosePiclick and updates the grid the
            // same way.
            case 1024:
                PhotoUtils.open(BatchUploadActivity.this, 2, null, "image", new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> selectedPaths, boolean isOriginal) {
                        photoList.remove(photoAdd);
                        photoList.addAll(photos);
                        photoList.add(photoAdd);
                        gridRecycleAdapter.setNewInstance(photoList);
                        gridRecycleAdapter.notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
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
