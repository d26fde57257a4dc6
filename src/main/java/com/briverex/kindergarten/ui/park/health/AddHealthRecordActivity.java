/*
 * Records a health check-in for one of the user's students, with a one-time device location shown
 * on a 2D map and a set of status options, then submits it. onCreate starts the location request
 * and the student request at the same time. The student request's onFinish then starts the
 * "Healthy" config request, so the status options load once the student call ends, whether it
 * worked or not. The selected options are kept in chooseConfigBeans and copied into the
 * comma-joined configCodes string, which is sent as the situation. Saving first uploads any picked
 * photos, then passes the returned file descriptors to save, which closes the screen on success.
 */
package com.briverex.kindergarten.ui.park.health;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.HealthApi;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.PubApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.inter.FlowLayoutPositionCallBack;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CenterFlowLayoutAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.CenterFlowLayout;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own AMap location listener, so the client built in startLocation sends every
 * fix straight to onLocationChanged.
 */
public class AddHealthRecordActivity extends KinderGartenActivity implements com.amap.api.location.AMapLocationListener {

    /**
     * Rebuilt on each startLocation call after the previous client is destroyed; onDestroy
     * releases it and sets it to null.
     */
    public AMapLocationClient mLocationClient = null;
    TextView tv_title;
    ImageView iv_back;
    TextView tv_menu;
    MapView map_view;
    com.amap.api.maps2d.AMap mAMap;
    EditText et_health_temp;
    TextView tv_report;
    CenterFlowLayout fl_layout;
    TextClock tv_clock;
    EditText et_health_beizhu;

    /**
     * The last fix the client delivered, kept even when its error code is nonzero; the save path
     * accepts it only when the code is 0.
     */
    AMapLocation currLocation;

    /**
     * The student the record is saved for: the first returned student by default, changed through
     * the title dropdown. It stays null until the student request returns data, and saving is
     * refused while it is null.
     */
    StudentInfoBean currStudentInfoBean;
    /**
     * Replaced as a whole on each pick from the photo picker, never appended to.
     */
    List<Photo> photoList = new ArrayList<>();
    List<StudentInfoBean> studentInfoBeanList;
    List<ConfigResBean> configResBeanList;
    List<ConfigResBean> chooseConfigBeans = new ArrayList<>();
    /**
     * The selected option codes joined by commas, for example "HEAL001" or "B,C". Empty means
     * nothing is selected, and saving is then refused.
     */
    String configCodes = "";
    /**
     * Toggles the clicked option. An option already selected is removed. Picking HEAL001 clears
     * every other choice, and picking any other option drops HEAL001 if it is selected, so HEAL001
     * never sits beside other codes. Example: the selection is [HEAL001]; a click on B gives [B],
     * then a click on C gives [B, C].
     */
    CenterFlowLayoutAdapter centerFlowLayoutAdapter = new CenterFlowLayoutAdapter(new FlowLayoutPositionCallBack() {
        @Override
        public void positionClick(int position, ConfigResBean bean) {
            ConfigResBean configResBean = isHaveConfig(bean);
            //点击的有该数据就移除，没有就添加
            if (configResBean != null) {
                chooseConfigBeans.remove(configResBean);
            } else {
                //选中HEAL001时移除其他所有的选项
                if (TextUtils.equals(bean.code, "HEAL001")) {
                    chooseConfigBeans.clear();
                    chooseConfigBeans.add(bean);
                } else {
                    // isHaveConfig matches by code only, so a throwaway bean carrying code HEAL001
                    // finds the selected instance to remove.
                    ConfigResBean normalConfigBean= isHaveConfig(new ConfigResBean("HEAL001", ""));
                    if (normalConfigBean!=null)
                        chooseConfigBeans.remove(normalConfigBean);
                    chooseConfigBeans.add(bean);
                }
            }
            // The string is rebuilt from scratch in list order. For [B, C] the loop gives "B" and
            // then "B,C", and the first element adds no leading comma.
            configCodes = "";
            for (ConfigResBean b : chooseConfigBeans) {
                configCodes = TextUtils.isEmpty(configCodes) ? b.code : configCodes + "," + b.code;
            }
            // The adapter gets the new codes and the layout is redrawn, so each chip's highlight
            // follows the selection.
            centerFlowLayoutAdapter.setConfigType(configCodes);
            fl_layout.notifydataset();

        }
    });

    @Override
    protected int getContentViewId() {
        return R.layout.activity_healthrecord_add;
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    @Override
    protected void reciverMesssage(EventBean event) {

    }

    /**
     * Returns the selected bean whose code equals bean.code, or null if there is none. It compares
     * codes, not identity, and TextUtils.equals treats two null codes as equal.
     */
    private ConfigResBean isHaveConfig(ConfigResBean bean) {
        if (chooseConfigBeans != null) {
            for (ConfigResBean b : chooseConfigBeans) {
                if (TextUtils.equals(bean.code, b.code)) {
                    return b;
                }
            }
        }
        return null;
    }

    private void requestConfig() {
        // Loads the options of the "Healthy" group. A non-empty list shows the layout, presets
        // HEAL001 in the adapter and binds the data; an empty list hides the layout. onFail and
        // onFinish do nothing here.
        PubApi.getConfig("Healthy", new CustomObserver<BaseResBean<List<ConfigResBean>>>(this) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseResBean<List<ConfigResBean>> listBaseResBean) {
                if (listBaseResBean.data.size() > 0) {
                    configResBeanList = listBaseResBean.data;
                    fl_layout.setVisibility(View.VISIBLE);
                    // The preset is set only in the string and the adapter; chooseConfigBeans is
                    // left as it is, and the next chip click rebuilds configCodes from that list.
                    configCodes="HEAL001";
                    centerFlowLayoutAdapter.setConfigType(configCodes);
                    centerFlowLayoutAdapter.setData(listBaseResBean.data);
                    fl_layout.setAdapter(centerFlowLayoutAdapter);
                } else {
                    fl_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<ConfigResBean>> listBaseResBean) {

            }
        });
    }

    /**
     * Loads the students linked to the user for the given school id; the screen passes an empty
     * one. On success the first student becomes current and its name is shown as the title.
     * onFinish then chains the config request.
     */
    private void requestStudentToUser(String schoolId) {
        UserApi.getStudentsToUser(schoolId, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFinish() {
                requestConfig();
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> listBaseResBean) {
                if (studentInfoBeanList != null) {
                    studentInfoBeanList.clear();
                }
                studentInfoBeanList = listBaseResBean.data;
                // A drop-down arrow appears on the title only with two or more students, which
                // matches the guard on the title click. An empty or null list shows a tip instead
                // and leaves currStudentInfoBean unchanged.
                if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                    currStudentInfoBean = studentInfoBeanList.get(0);
                    tv_title.setText(currStudentInfoBean.name);
                    if (studentInfoBeanList.size() > 1) {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(AddHealthRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                    } else {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    ToastUtils.showToast(AddHealthRecordActivity.this, ResourceHelper.getInstance(AddHealthRecordActivity.this).getString2(R.string.text_no_student_tip));
                    DialogUtils.dissmisProgressDialog();
                }

            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<StudentInfoBean>> listBaseResBean) {
                ToastUtils.showToast(AddHealthRecordActivity.this, errMsg);
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restyles the shared title bar for this screen: a white menu button that opens the record
        // history, white title text and a white back arrow.
        tv_menu.setBackground(ResourceHelper.getInstance(AddHealthRecordActivity.this).getDrawable2(R.drawable.shape_ffffff_13dp));
        tv_menu.setText("打卡记录");
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));
        // MapView needs the activity lifecycle passed to it. Its onCreate must run before getMap,
        // and the overrides below pass on resume, pause, save-state and destroy.
        map_view.onCreate(savedInstanceState);
        mAMap = map_view.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Turns on the my-location layer with a custom icon. Color.argb(180, 3, 145, 255) gives a
        // blue outline about 70% opaque (180 of 255), and alpha 10 makes the accuracy fill nearly
        // transparent.
        mAMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));
        myLocationStyle.strokeWidth(3.0F);
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
        mAMap.setMyLocationStyle(myLocationStyle);

        // Location and students load at the same time, so currLocation may arrive before or after
        // the student list.
        startLocation();
        requestStudentToUser("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the client stops it from calling back into this finished activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Any exception from the map's teardown is caught and ignored, so onDestroy always
        // finishes; onPause, onResume and onSaveInstanceState use the same pattern.
        try {
            if (map_view != null) {
                map_view.onDestroy();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Stores every non-null fix, failed ones included. Only error code 0 counts as usable: it
     * centres the map on the fix at zoom level 18, while any other code, or a null fix, shows a
     * location-failed toast.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            currLocation = amapLocation;
            if (currLocation.getErrorCode() == 0) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 18));
            } else {
                ToastUtils.showToast(AddHealthRecordActivity.this, "定位失败");
            }
        } else {
            ToastUtils.showToast(AddHealthRecordActivity.this, "定位失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (map_view != null) {
                map_view.onPause();
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (map_view != null) {
                map_view.onResume();
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (map_view != null) {
                map_view.onSaveInstanceState(outState);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Requests fine location through XXPermissions. Only when every requested permission is
     * granted is a one-shot client built, wired to this listener and started. A partial grant or a
     * plain denial shows a toast; a permanent denial also opens the app's permission settings
     * page.
     */
    private void startLocation() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (mLocationClient != null) {
                                mLocationClient.onDestroy();
                            }
                            //初始化定位
                            mLocationClient = new AMapLocationClient(AddHealthRecordActivity.this);
                            //设置定位回调监听
                            mLocationClient.setLocationListener(AddHealthRecordActivity.this);
                            //获取默认定位参数
                            AMapLocationClientOption mOption = getDefaultOption();
                            //设置定位参数
                            mLocationClient.setLocationOption(mOption);
                            mLocationClient.startLocation();
                        } else {
                            ToastUtils.showToast(AddHealthRecordActivity.this, ResourceHelper.getInstance(AddHealthRecordActivity.this).getString2(R.string.permission_never_fail));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showToast(AddHealthRecordActivity.this, ResourceHelper.getInstance(AddHealthRecordActivity.this).getString2(R.string.permission_never_tip));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AddHealthRecordActivity.this, permissions);
                        } else {
                            ToastUtils.showToast(AddHealthRecordActivity.this, ResourceHelper.getInstance(AddHealthRecordActivity.this).getString2(R.string.permission_never_fail));
                        }
                    }
                });
    }

    /**
     * Posts the record with an empty first argument and the notes text read from et_health_beizhu
     * at call time; both callers pass remark as empty. onFinish closes the progress dialog, which
     * also covers the dialog opened for uploads. On success it broadcasts ADD_GROWTH_SUCCESS and
     * closes the screen, so other screens can refresh.
     */
    private void save(String address, String situation, String remark, String studentId, String latitude, String longitude, String checkStudentTemperature, String warmTime, List<FileReqBean> fileReqBeans) {
        HealthApi.saveHealth("", address, situation, remark, studentId, latitude, longitude, checkStudentTemperature, warmTime, fileReqBeans, et_health_beizhu.getText().toString(), new CustomObserver<BaseResBean<List<String>>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<String>> listBaseResBean) {
                KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                finish();
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<String>> listBaseResBean) {
                ToastUtils.showToast(AddHealthRecordActivity.this, errMsg);
            }
        });
    }

    /**
     * One click handler for every view bound with a listener, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                startLocation();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:

                // Opens the history screen with the current student, which is still null if the
                // student list has not loaded.
                Bundle bundle = new Bundle();
                bundle.putSerializable("currStudentInfoBean", currStudentInfoBean);
                start(this, HealthRecordActivity.class, bundle);
                break;
            case R.id.tv_report:
                // Passes 3 as the photo count. The label shows the first picked photo's name, or
                // is cleared when the result is null or empty.
                PhotoUtils.open(this,3, null, "image", new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> selectedOriginal, boolean isOriginal) {
                        photoList = photos;
                        tv_report.setText(photoList != null && photoList.size() > 0 ? photoList.get(0).name : "");
                    }
                });
                break;
            case R.id.tv_title:
                // The chooser opens only when there are at least two students to pick from.
                if (studentInfoBeanList == null || studentInfoBeanList.size() < 2)
                    return;
                DialogUtils.showStudentChooseDialog(view, studentInfoBeanList, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object object, int position) {
                        currStudentInfoBean = (StudentInfoBean) object;
                        tv_title.setText(currStudentInfoBean != null ? currStudentInfoBean.name : "");
                    }
                });
                break;
            // Checks run in order: student, temperature, location fix, health status. The first
            // one that fails shows a toast and stops the save. The timestamp is taken at click
            // time in the yyyy-MM-dd HH:mm:ss format.
            case R.id.llt_time_save:
                if (currStudentInfoBean == null) {
                    ToastUtils.showToast(AddHealthRecordActivity.this, "未获取到学生信息");
                    return;
                }
                String warmTime = DateUtils.dateCoverStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                // The temperature is sent as typed; only emptiness is checked.
                final String checkStudentTemperature = et_health_temp.getText().toString();
                if (TextUtils.isEmpty(checkStudentTemperature)) {
                    ToastUtils.showToast(AddHealthRecordActivity.this, "请输入当前体温");
                    return;
                }

                if (currLocation == null || currLocation.getErrorCode() != 0) {
                    ToastUtils.showToast(AddHealthRecordActivity.this, "位置获取失败");
                    return;
                }
                if (TextUtils.isEmpty(configCodes)) {
                    ToastUtils.showToast(AddHealthRecordActivity.this, "请选择健康状态");
                    return;
                }
                // With photos, the path shows a progress dialog, converts the photos to files,
                // uploads them under the student id, then saves with the returned file
                // descriptors. An upload failure shows a toast and closes the dialog.
                if (photoList != null && photoList.size() > 0) {
                    String fileType = KinderGartenUtils.checkPhotoType(photoList);
                    try {
                        DialogUtils.showProgressDialog(AddHealthRecordActivity.this, "文件上传中...");
                        // If converting photos to files throws, the progress dialog shown just
                        // above is closed and a toast is shown.
                        List<File> files = PhotoUtils.photoToFile(AddHealthRecordActivity.this, photoList);
                        // onFinish is empty here, so the dialog stays open through the chained
                        // save, whose own onFinish closes it.
                        ParkApi.uploadFilesWithParts(AddHealthRecordActivity.this, fileType, currStudentInfoBean.id, files, new CustomObserver<BaseResBean<List<FileReqBean>>>(AddHealthRecordActivity.this) {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(BaseResBean<List<FileReqBean>> listBaseResBean) {
                                // Coordinates are turned into strings by concatenation, for
                                // example a latitude of 31.2 becomes "31.2". currLocation is read
                                // when the upload returns, not when the button was clicked.
                                save(currLocation.getAddress(), configCodes, "", currStudentInfoBean.id, currLocation.getLatitude() + "", currLocation.getLongitude() + "", checkStudentTemperature, warmTime, listBaseResBean.data);
                            }

                            @Override
                            public void onFail(String errMsg, BaseResBean<List<FileReqBean>> listBaseResBean) {
                                ToastUtils.showToast(AddHealthRecordActivity.this, errMsg);
                                DialogUtils.dissmisProgressDialog();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtils.dissmisProgressDialog();
                        ToastUtils.showToast(AddHealthRecordActivity.this, "文件上传失败");
                    }
                } else {
                    // Without photos, save runs at once with null files and no progress dialog is
                    // shown first.
                    save(currLocation.getAddress(), configCodes, "", currStudentInfoBean.id, currLocation.getLatitude() + "", currLocation.getLongitude() + "", checkStudentTemperature, warmTime, null);
                }
                break;
            default:
                break;
        }
    }
}
