/*
 * Edits or creates a kindergarten in-park activity record with a tag, an activity type, a
 * visibility switch, text content and a grid of photos or videos. onCreate fills the form from an
 * optional RecordOrActionDesrcTypeBean extra, then loads the SchoolActivity tag list, which chains
 * into loading the WorkType list. On save, onClick strips the add tile and passes the media to
 * uploadFileToService, which uploads the files not already held remotely. save then stores the
 * record, first creating a new tag through uploadConfig when the typed tag matches no loaded tag.
 * photoList and photoAdd are shared by the grid callbacks and the save path.
 */
package com.briverex.kindergarten.ui.park.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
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
import com.briverex.kindergarten.inter.FlowLayoutPositionCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CenterFlowLayoutAdapter;
import com.briverex.kindergarten.ui.park.adapter.GridRecycleAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.CenterFlowLayout;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 幼儿园园内活动记录
 */
public class AddParkEventActivity extends KinderGartenActivity {

    TextView tv_title;

    EditText et_event_tag;//活动标签

    CenterFlowLayout fl_layout;

    TextView tv_type;//活动类型

    /**
     * Checked maps to onlyClass "0" and unchecked to "1", both when filling the form from a record
     * and when saving.
     */
    Switch st_switch;//仅本班可见/全园可见

    EditText et_park_event_content;//活动内容

    RecyclerView rcv_view;

    GridRecycleAdapter gridRecycleAdapter;//适配器

    /**
     * Sentinel tile for the grid's add button. It is kept as the last element of photoList and
     * removed before preview and upload, so it is never sent as media.
     */
    Photo photoAdd = new Photo("add_icon", "add_icon", "webp");
    List<Photo> photoList = new ArrayList<>();

    /**
     * Non-null only in edit mode. Its busRecord supplies the record id, the tag, the type, the
     * file type and any existing attachments.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    //全校活动标签
    List<ConfigResBean> configResBeans;

    /**
     * WorkType dictionary entries. llt_type clicks are refused while this is null or empty.
     */
    List<ConfigResBean> typeConfigResBeans;

    /*当前选择的数据*/
    ConfigResBean currConfigResBean;
    /**
     * Chosen activity type. Only its id is sent on save, or "" when nothing was chosen.
     */
    ConfigResBean currTypeConfigResBean;

    /*适配器*/
    CenterFlowLayoutAdapter centerFlowLayoutAdapter = new CenterFlowLayoutAdapter(new FlowLayoutPositionCallBack() {
        @Override
        public void positionClick(int position, ConfigResBean configResBean) {
            // Stores the tapped tag, marks it selected by its code and redraws the flow layout.
            // Copying the name into et_event_tag is what matters on save, because save matches
            // tags by that text rather than by this field.
            currConfigResBean = configResBean;
            centerFlowLayoutAdapter.setConfigType(currConfigResBean.code);
            fl_layout.notifydataset();
            et_event_tag.setText(configResBean.name);
        }
    });

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_parkevent;
    }

    @Override
    protected void reciverMesssage(EventBean msgEvent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default title for create mode; edit mode replaces it below.
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_event_add));//设置默认标题
        if (getIntent() != null) {
            recordOrActionDesrcTypeBean = (RecordOrActionDesrcTypeBean) getIntent().getSerializableExtra("RecordOrActionDesrcTypeBean");
            if (null != recordOrActionDesrcTypeBean) {
                et_event_tag.setText(recordOrActionDesrcTypeBean.busRecord.title);
                // The switch is on when onlyClass equals "0"; any other value, including null,
                // leaves it off.
                st_switch.setChecked(TextUtils.equals(recordOrActionDesrcTypeBean.busRecord.onlyClass, "0"));
                tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_event_update));//设计修改头标题
                et_park_event_content.setText(recordOrActionDesrcTypeBean.busRecord.content);//活动内容基础信息
            }
        }
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        // Existing attachments are stored as a JSON array of FileReqBean, converted to Photo items
        // using the record's fileType.
        if (null != recordOrActionDesrcTypeBean && null != recordOrActionDesrcTypeBean.busRecord && !TextUtils.isEmpty(recordOrActionDesrcTypeBean.busRecord.enclosure_path)) {
            List<FileReqBean> enclosure_path = new Gson().fromJson(recordOrActionDesrcTypeBean.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
            }.getType());
            List<Photo> photos = PhotoUtils.fileReqBeanCoverToPhoto(enclosure_path, recordOrActionDesrcTypeBean.busRecord.fileType);
            if (null != photos) {
                photoList.addAll(photos);
            }
        }
        //多行图片
        photoList.add(photoAdd);
        // Four columns; each cell is either a media item or the trailing add tile.
        GridLayoutManager layoutManager = new GridLayoutManager(rcv_view.getContext(), 4);
        rcv_view.addItemDecoration(new GridDividerItemDecoration(rcv_view.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapter = new GridRecycleAdapter(R.layout.item_grid_img_layout, new ChoosePicCallBack() {
            @Override
            public void choosePiclick() {
                // The current list is passed in so the picker's media type can follow what is
                // already chosen.
                String type = PhotoUtils.checkChoosePhotoType(null, photoList);
                PhotoUtils.open(AddParkEventActivity.this, 2, null, type, new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // Removing and re-adding the sentinel keeps it last, e.g. [A, add] plus
                        // picked [C] becomes [A, C, add].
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
                // Removes by adapter position, which matches photoList because the adapter is
                // given that same list.
                photoList.remove(position);
                gridRecycleAdapter.setNewInstance(photoList);
                gridRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void previewPiclick(int position) {
                List<Photo> data = gridRecycleAdapter.getData();
                // Works on a copy, so removing the sentinel leaves the grid data intact. Since the
                // sentinel is last, positions of real items are unchanged in the copy.
                ArrayList<Photo> photos = new ArrayList<>();
                photos.addAll(data);
                photos.remove(photoAdd);
                PhotoUtils.startPreviewPhotos(AddParkEventActivity.this, photos, position);
            }
        });
        layoutManager.setSmoothScrollbarEnabled(true);
        rcv_view.setLayoutManager(layoutManager);
        rcv_view.setHasFixedSize(true);
        rcv_view.setNestedScrollingEnabled(false);
        gridRecycleAdapter.setNewInstance(photoList);
        rcv_view.setAdapter(gridRecycleAdapter);
        // Starts the dictionary chain: SchoolActivity first, then WorkType from its onFinish.
        requestConfig("SchoolActivity");//请求标签信息
    }

    /**
     * 获取字典信息
     */

    private void requestConfig(final String type) {
        // One method serves both dictionaries; the type argument decides which fields and views
        // the result updates.
        PubApi.getConfig(type, new CustomObserver<BaseResBean<List<ConfigResBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<ConfigResBean>> bean) {
                if (null != bean && null != bean.data && bean.data.size() != 0) {
                    if (TextUtils.equals(type, "SchoolActivity")) {
                        configResBeans = bean.data;
                        // In edit mode the record's type code preselects a tag; in create mode ""
                        // selects none.
                        centerFlowLayoutAdapter.setConfigType(recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.type : "");
                        centerFlowLayoutAdapter.setData(configResBeans);
                        fl_layout.setAdapter(centerFlowLayoutAdapter);
                        fl_layout.setVisibility(View.VISIBLE);
                    } else {
                        typeConfigResBeans = bean.data;
                        // In edit mode the record's type is chosen again once the list arrives.
                        for (ConfigResBean typeBean : typeConfigResBeans) {
                            // No break, so if several entries share the id, the last one wins.
                            if (recordOrActionDesrcTypeBean != null && TextUtils.equals(typeBean.id, recordOrActionDesrcTypeBean.busRecord.activityType)) {
                                currTypeConfigResBean = typeBean;
                                tv_type.setText(typeBean.name);
                            }
                        }
                    }
                } else {
                    // An empty or missing tag list hides the flow layout. An empty WorkType list
                    // leaves typeConfigResBeans unchanged.
                    if (TextUtils.equals(type, "SchoolActivity")) {
                        fl_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String msg, BaseResBean<List<ConfigResBean>> bean) {
                ToastUtils.showToast(AddParkEventActivity.this, msg);
            }

            @Override
            public void onFinish() {
                // onFinish of the SchoolActivity request is what starts the WorkType request; only
                // the WorkType request's onFinish dismisses the progress dialog.
                if (TextUtils.equals(type, "SchoolActivity")) {
                    //查询作品类型
                    requestConfig("WorkType");
                } else {
                    DialogUtils.dissmisProgressDialog();
                }
            }
        });

    }

    /**
     * Wired to iv_back, llt_type and tv_save by the view binding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llt_type:
                if (null == typeConfigResBeans || typeConfigResBeans.size() == 0) {
                    ToastUtils.showToast(this, "未获取到作品类型");
                    break;
                }
                // The picked item replaces currTypeConfigResBean and its name is shown in tv_type.
                DialogUtils.showWorkTypeChooseDialog(view, typeConfigResBeans, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object data, int position) {
                        currTypeConfigResBean = (ConfigResBean) data;
                        tv_type.setText(currTypeConfigResBean.name);
                    }
                });

                break;
            case R.id.tv_save:
                String title = et_event_tag.getText().toString();//标题
                String content = et_park_event_content.getText().toString();//内容
                List<Photo> photos = new ArrayList<>();
                // Copies the list so the sentinel can be dropped without touching the grid data;
                // [A, add] yields [A].
                if (null != photoList && photoList.size() > 0) {
                    photos.addAll(photoList);
                    photos.remove(photoAdd);
                }
                // A record needs at least one photo or video; title and content may be empty.
                if (photos.size() == 0) {
                    ToastUtils.showToast(this, "请选择照片或者视频");
                    break;
                }
                // From here the dialog is dismissed by saveRecord's onFinish, by an upload or tag
                // failure, or by the catch below.
                DialogUtils.showProgressDialog(this, ResourceHelper.getInstance(this).getString2(R.string.text_file_upload_tip));
                try {
                    // Any exception thrown while preparing files, before a request is made, ends
                    // here.
                    uploadFileToService(title, content, photos, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(this, "图片解析失败");
                }
                break;
        }
    }

    /**
     * 上传本地文件
     */
    private void uploadFileToService(final String title, final String content, List<Photo> photos, final boolean isNext) throws Exception {
        // Splits the media by the photoFilterUrl flag. The true subset is sent as-is; the false
        // subset is uploaded first.
        final List<Photo> uploadPhotos = PhotoUtils.photoFilterUrl(photos, true);//获取远程图片
        List<Photo> partPhoto = PhotoUtils.photoFilterUrl(photos, false);//获取本地图片
        if (null == partPhoto || partPhoto.size() == 0) {//没有需要上传的图片
            // With nothing to upload, an edit keeps the record's stored fileType, and a new record
            // defaults to "image".
            String fileType = recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.fileType : "image";

            save("BUS003", title, content, "", "",
                    PhotoUtils.photoCoverTofileReqBean(uploadPhotos)
                    , fileType, isNext);
        } else {
            // The uploaded set decides fileType, so mixed kinds get whatever checkPhotoType
            // returns for the whole set.
            final String fileType = KinderGartenUtils.checkPhotoType(partPhoto);//获取文件类型,判断是图片还是视频
            List<File> fileList = PhotoUtils.photoToFile(this, partPhoto);
            ParkApi.uploadFilesWithParts(this, fileType, "", fileList, new CustomObserver<BaseResBean<List<FileReqBean>>>(this) {
                @Override
                public void onSuccess(BaseResBean<List<FileReqBean>> bean) {
                    // Server results for new uploads come first, followed by the kept items, e.g.
                    // local [L1, L2] plus kept [R1] gives [L1', L2', R1].
                    bean.data.addAll(PhotoUtils.photoCoverTofileReqBean(uploadPhotos));
                    AddParkEventActivity.this.save("BUS003", title, content, "", "",
                            bean.data
                            , fileType, isNext);

                }

                @Override
                public void onFail(String msg, BaseResBean<List<FileReqBean>> bean) {
                    // The upload's onFinish is empty, so the dialog must be dismissed here; on
                    // success save's requests dismiss it.
                    ToastUtils.showToast(AddParkEventActivity.this, msg);
                    DialogUtils.dissmisProgressDialog();
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }


    /**
     * recodeId is "" for a new record and the existing id in edit mode.
     */
    private void save(String busType, String title, String content, String type, String inStudent, List<FileReqBean> fileReqBeans, String fileType, boolean isNext) {//先更新标签，然后保存
        String recodeId = recordOrActionDesrcTypeBean != null ? recordOrActionDesrcTypeBean.busRecord.id : "";
        String garden = CacheQueryUtils.getGardenId(this);
        // This local shadows the field set by the flow layout, so the tag is resolved only from
        // the current et_event_tag text.
        ConfigResBean currConfigResBean = null;
        if (!TextUtils.isEmpty(et_event_tag.getText().toString())) {//需要先更新标签
            if (null != configResBeans && configResBeans.size() > 0) {
                for (ConfigResBean configResBean : configResBeans) {
                    // Exact name match against the loaded tags; if names repeat, the last match is
                    // used.
                    if (TextUtils.equals(configResBean.name, et_event_tag.getText().toString())) {
                        currConfigResBean = configResBean;
                    }
                }
            }
            // A non-empty tag with no match becomes a new SchoolActivity entry. uploadConfig
            // creates it and then saves the record with its new id, so this method returns without
            // saving.
            if (currConfigResBean == null) {
                currConfigResBean = new ConfigResBean();
                currConfigResBean.name = et_event_tag.getText().toString();
                currConfigResBean.paramType = "SchoolActivity";
                currConfigResBean.paramValue = "0";
                currConfigResBean.code = "SCHOOLACTIVITY110";
                currConfigResBean.remark = "校园活动标签";
                // The arguments line up with saveRecord's order as rebuilt inside uploadConfig,
                // and use the same visibility and type-id encoding as the call below.
                uploadConfig(currConfigResBean, recodeId, busType, title, "", content, type, inStudent, "", fileReqBeans, fileType, garden, "", "", currTypeConfigResBean != null ? currTypeConfigResBean.id : "", st_switch.isChecked() ? "0" : "1", false);
                return;
            }
        }
        // Reached with an empty tag, which sends "", or with a matching existing tag, which sends
        // its id.
        ParkApi.saveRecord(recodeId, busType, title, "", content, type, inStudent, "", fileReqBeans, fileType, garden, "", currConfigResBean != null ? currConfigResBean.id : "", currTypeConfigResBean != null ? currTypeConfigResBean.id : "", st_switch.isChecked() ? "0" : "1", new CustomObserver<BaseResBean<List<String>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<String>> bean) {
                // Broadcasts ADD_GROWTH_SUCCESS before closing the screen.
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                AddParkEventActivity.this.finish();
            }

            @Override
            public void onFail(String msg, BaseResBean<List<String>> bean) {
                // The screen stays open on failure so the user can retry; onFinish still dismisses
                // the dialog.
                ToastUtils.showToast(AddParkEventActivity.this, msg);
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * 更新或者新增标签
     */
    private void uploadConfig(ConfigResBean configResBean, final String recodeId, final String busType, final String title, final String type, final String content, final String starTime, final String inStudent, final String gardenRecord, final List<FileReqBean> fileReqBeans, final String fileType, final String garden, final String activeId, final String ideaId, final String busId, final String onlySee, final boolean isNext) {
        // Two-step save: create the tag, then save the record with the tag id returned by the
        // server, or "" if none came back.
        ParkApi.uploadConfig(configResBean, new CustomObserver<BaseResBean<ConfigResBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<ConfigResBean> bean) {
                ParkApi.saveRecord(recodeId, busType, title, type, content, starTime, inStudent, gardenRecord, fileReqBeans, fileType, garden, activeId, bean.data != null ? bean.data.id : "", busId, onlySee, new CustomObserver<BaseResBean<List<String>>>(AddParkEventActivity.this) {
                    @Override
                    public void onSuccess(BaseResBean<List<String>> bean) {
                        KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                        AddParkEventActivity.this.finish();
                    }

                    @Override
                    public void onFail(String msg, BaseResBean<List<String>> bean) {
                        ToastUtils.showToast(AddParkEventActivity.this, msg);

                    }

                    @Override
                    public void onFinish() {
                        DialogUtils.dissmisProgressDialog();
                    }
                });
            }

            @Override
            public void onFail(String msg, BaseResBean<ConfigResBean> bean) {
                ToastUtils.showToast(AddParkEventActivity.this, msg);
                // Tag creation failed, so the record is not saved and the dialog is closed here,
                // because this onFinish does nothing.
                DialogUtils.dissmisProgressDialog();

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
