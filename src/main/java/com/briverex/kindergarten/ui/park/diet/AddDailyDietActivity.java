/*
 * Screen for creating or editing a daily meal record: a meal name, a description, a date and
 * attached photos or videos. onCreate fills the form from a passed RecordOrActionDesrcTypeBean in
 * edit mode, or takes the date from the bundle extra for a new record. It rebuilds existing
 * attachments from the record's JSON list, then shows them in a four-column grid that ends with a
 * placeholder "add" tile. requestDietType loads the meal names and picks the current one. On save,
 * onClick checks the input and shows a progress dialog, uploadFileToService uploads any local
 * files and merges the result with files already on the server, and save posts the record,
 * broadcasts and closes the screen.
 */
package com.briverex.kindergarten.ui.park.diet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.ChoosePicCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.GridRecycleAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddDailyDietActivity extends KinderGartenActivity {

    /**
     * Assigned by AddDailyDietActivity_ViewBinding; onCreate uses them right after super.onCreate,
     * so they must be bound by then.
     */
    TextView tv_title, tv_diet_name,tv_record_date;
    EditText et_work_desrc;
    RecyclerView rcv_pic;
    GridRecycleAdapter gridRecycleAdapter;
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    //照片上传列表
    Photo photoAdd = new Photo("add_icon", "add_icon", "webp");
    /**
     * The same list object is handed to the adapter through setNewInstance, so edits here change
     * what the grid shows.
     */
    List<Photo> photoList = new ArrayList<>();
    List<ConfigResBean> configResBeans;//用餐列表名称集合
    /**
     * Stays null until requestDietType succeeds or the user picks from the dialog; while null,
     * saving is refused. Its code, not its name, is what gets uploaded as the title.
     */
    ConfigResBean currConfigBean;//当前行为选择的用餐名称

    /**
     * Sent as the record date in save; it can become null when the bundle has no DATEYYYYMMDD
     * entry.
     */
    String date_yyyymmdd = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_dailydiet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //....页面初始化展示内容
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_diet_add));
        if (getIntent() != null) {
            // A non-null bean here puts the screen in edit mode, which later decides the record
            // id, the meal name and the fallback file type.
            recordOrActionDesrcTypeBean = (RecordOrActionDesrcTypeBean) getIntent().getSerializableExtra("RecordOrActionDesrcTypeBean");
            if (recordOrActionDesrcTypeBean != null) {
                tv_diet_name.setText(recordOrActionDesrcTypeBean.busRecord.title);
                tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_diet_update));
                et_work_desrc.setText(recordOrActionDesrcTypeBean.busRecord.content);
                date_yyyymmdd = recordOrActionDesrcTypeBean.busRecord.cookDate;
                tv_record_date.setText(date_yyyymmdd);
            } else {
                Bundle bundle = getBundleExtra();
                if (bundle != null) {
                    date_yyyymmdd = bundle.getString("DATEYYYYMMDD");
                    if (!TextUtils.isEmpty(date_yyyymmdd)) {
                        tv_record_date.setText(date_yyyymmdd);
                    }
                }

            }
        }
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        if (recordOrActionDesrcTypeBean != null) {
            if (recordOrActionDesrcTypeBean.busRecord != null) {
                // enclosure_path holds a JSON array of FileReqBean, turned into Photo items using
                // the record's fileType so existing attachments show in the grid.
                if (!TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<FileReqBean>>() {
                    }.getType();
                    List<FileReqBean> fileReqBeans = gson.fromJson(recordOrActionDesrcTypeBean.busRecord.enclosure_path, type);
                    ArrayList<Photo> photos = PhotoUtils.fileReqBeanCoverToPhoto(fileReqBeans, recordOrActionDesrcTypeBean.busRecord.fileType);
                    if (photos != null)
                        photoList.addAll(photos);
                }
            }
        }

        // Appended after any restored attachments so the add tile comes last.
        photoList.add(photoAdd);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(rcv_pic.getContext(), 4);
        rcv_pic.addItemDecoration(new GridDividerItemDecoration(rcv_pic.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapter = new GridRecycleAdapter(R.layout.item_grid_img_layout, new ChoosePicCallBack() {
            @Override
            public void choosePiclick() {
                String type = PhotoUtils.checkChoosePhotoType(null, photoList);
                PhotoUtils.open(AddDailyDietActivity.this, 2, null, type, new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> resultPhotos, ArrayList<String> cutPath, boolean isOriginal) {
                        // Remove, append, re-add keeps the placeholder last: [a, add] plus picked
                        // [b, c] gives [a, b, c, add].
                        photoList.remove(photoAdd);
                        photoList.addAll(resultPhotos);
                        photoList.add(photoAdd);//为了添加按钮过滤掉做了补位处理

                        gridRecycleAdapter.setNewInstance(photoList);
                        gridRecycleAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void deletePiclick(int position) {
                photoList.remove(position);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void previewPiclick(int position) {
                // The preview list is a copy without the placeholder; since the placeholder is
                // last, the positions of the real photos stay the same.
                List<Photo> photos = gridRecycleAdapter.getData();
                ArrayList<Photo> dataReaol = new ArrayList<>();
                dataReaol.addAll(photos);
                dataReaol.remove(photoAdd);
                PhotoUtils.startPreviewPhotos(AddDailyDietActivity.this, dataReaol, position);
            }
        });
        ((GridLayoutManager) layoutManager).setSmoothScrollbarEnabled(true);
        rcv_pic.setLayoutManager(layoutManager);
        rcv_pic.setHasFixedSize(true);
        rcv_pic.setNestedScrollingEnabled(false);
        gridRecycleAdapter.setNewInstance(photoList);
        rcv_pic.setAdapter(gridRecycleAdapter);
        // Started after the grid is set up; when it succeeds it replaces the meal name set from
        // the record in edit mode.
        requestDietType();//请求用餐名称
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_diet_choose:
                // configResBeans stays null until requestDietType succeeds, and its onFail does
                // nothing, so after a failed request the chooser stays blocked.
                if (configResBeans == null || configResBeans.size() == 0) {
                    ToastUtils.showToast(this, "用餐名称获取失败");
                    return;
                }
                DialogUtils.showDietChooseDialog(view, configResBeans, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object object, int position) {
                        if (object != null) {
                            currConfigBean = (ConfigResBean) object;
                            tv_diet_name.setText(currConfigBean.name);
                        }
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                if(currConfigBean == null){
                    ToastUtils.showToast(this,"请选择用餐名称");
                    return;
                }
                String content = et_work_desrc.getText().toString();
                List<Photo> uploadPhoto = new ArrayList<>();
                // Works on a copy without the placeholder; a list holding only [add] leaves
                // uploadPhoto empty and triggers the toast.
                if (photoList != null && photoList.size() > 0) {
                    uploadPhoto.addAll(photoList);
                    uploadPhoto.remove(photoAdd);
                }
                if (uploadPhoto.size() == 0) {
                    ToastUtils.showToast(this, "请选择照片或者视频");
                    return;
                }
                DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_file_upload_tip));
                // Catches exceptions thrown while uploadFileToService runs, such as during file
                // conversion; without the dismiss the progress dialog opened above would stay on
                // screen.
                try {
                    uploadFileToService(currConfigBean.code, content, uploadPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(this, "图片解析失败");
                }
                break;
        }
    }

    /**
     * 请求用餐类型数据
     */
    private void requestDietType() {
        // Loads the configuration entries listed under the "Cook" key as the meal names.
        PubApi.getConfig("Cook", new CustomObserver<BaseResBean<List<ConfigResBean>>>(this) {
            @Override
            public void onFail(String message, BaseResBean<List<ConfigResBean>> baseResBean) {

            }

            @Override
            public void onSuccess(BaseResBean<List<ConfigResBean>> baseResBean) {
                configResBeans = baseResBean.data;
                // In edit mode the current choice is built from the record's title and eatName
                // instead of being looked up in the loaded list.
                if(recordOrActionDesrcTypeBean != null){
                    currConfigBean = new ConfigResBean(recordOrActionDesrcTypeBean.busRecord.title,recordOrActionDesrcTypeBean.eatName);
                }else{
                    // For a new record the first entry is preselected; an empty or null list
                    // leaves it null, so saving stays blocked.
                    currConfigBean = (configResBeans != null && configResBeans.size()>0) ? configResBeans.get(0):null;
                }
                tv_diet_name.setText((currConfigBean !=null)?currConfigBean.name:"");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 保存记录
     *
     * @param title     标题
     * @param content   内容
     * @param resultDdata 附件列表
     */

    private void save(String busType,String title, String content, String remark, List<FileReqBean> resultDdata, String fileType) {
        // An empty id for a new record, otherwise the edited record's id.
        String id = recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.id : "";
        String garden_id = CacheQueryUtils.getGardenId(this);
        // date_yyyymmdd is passed as the record date.
        ParkApi.saveRecord(id, busType, title, "", content, date_yyyymmdd, remark,  "", resultDdata, fileType, garden_id, "","", "", "", new CustomObserver<BaseResBean<List<String>>>(this) {
            @Override
            public void onFinish() {
                // Closes the progress dialog opened in onClick once the save request ends.
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String message, BaseResBean<List<String>> baseResBean) {
                ToastUtils.showToast(AddDailyDietActivity.this, message);
            }

            @Override
            public void onSuccess(BaseResBean<List<String>> baseResBean) {
                // Announces the save under the "ADD_GROWTH_SUCCESS" action before the screen
                // closes.
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);//发送广播
                finish();
            }
        });
    }

    /**
     * 执行上传，结果业务处理在保存方法中
     *
     * @param title
     * @param content
     * @param dataResult
     */
    private void uploadFileToService(String title, String content, List<Photo> dataResult) throws Exception {
        // Splits the attachments: true selects photos already held as server URLs, false selects
        // local files that still need uploading.
        List<Photo> urlSrcPhotos = PhotoUtils.photoFilterUrl(dataResult, true);//默认是服务器图片
        List<Photo> photos = PhotoUtils.photoFilterUrl(dataResult, false);
        // Uploads only when at least one local file is present; otherwise the record is saved
        // directly with the server-side files.
        if (photos != null && photos.size() != 0) {
            // The file type sent for the upload and the record is derived from the local files
            // alone.
            String fileType = KinderGartenUtils.checkPhotoType(photos);
            ParkApi.uploadFilesWithParts(AddDailyDietActivity.this, fileType, "", PhotoUtils.photoToFile(this, photos), new CustomObserver<BaseResBean<List<FileReqBean>>>(this) {

                @Override
                public void onFail(String message, BaseResBean<List<FileReqBean>> baseResBean) {
                    ToastUtils.showToast(AddDailyDietActivity.this, message);
                    // The progress dialog is dismissed here because this observer's onFinish is
                    // empty and save is never reached.
                    DialogUtils.dissmisProgressDialog();
                }

                @Override
                public void onSuccess(BaseResBean<List<FileReqBean>> baseResBean) {
                    List<FileReqBean> resultDdata = baseResBean.data;
                    List<FileReqBean> fileBeansSrc = PhotoUtils.photoCoverTofileReqBean(urlSrcPhotos);
                    // The newly uploaded files come first, then the files already on the server;
                    // both go into one attachment list.
                    resultDdata.addAll(fileBeansSrc);
                    //保存
                    save("BUS005",title, content, "", resultDdata, fileType);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            // With no new files the type is taken from the edited record, or is "image" for a new
            // record.
            String fileType = recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.fileType : "image";
            save("BUS005",title, content, "", PhotoUtils.photoCoverTofileReqBean(urlSrcPhotos), fileType);
        }

    }


}
