package com.huantansheng.easyphotos.builder;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' AlbumBuilder: keeps the settings of one album or camera start and
 * opens EasyPhotosActivity. The media filter, the counts, the already selected photos, the
 * camera button and the video length limits shape what the album offers; the menu, camera-UI
 * and crop settings are kept as given.
 */
public class AlbumBuilder {

    /**
     * 正在进行的一次选择,EasyPhotosActivity 从这里读设置和回调
     */
    public static AlbumBuilder current;

    public FragmentActivity activity;
    public ImageEngine imageEngine;
    public SelectCallback callback;
    public boolean onlyCamera;
    public boolean showCamera;
    public String[] filterTypes;
    public int count = 1;
    public int videoCount = -1;//-1 不单独限制
    public ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public int cameraLocation;
    public int recordDuration;//毫秒
    public int videoMinSecond;
    public int videoMaxSecond;
    public String captureType;
    public boolean video;
    public boolean gif;
    public boolean puzzleMenu;
    public boolean cleanMenu;
    public boolean cameraTips;
    public boolean selectMutualExclusion;
    public boolean singleCheckedBack;
    public boolean crop;
    public boolean freeStyleCrop;
    public boolean hideBottomControls;
    public boolean showCropFrame;
    public boolean showCropGrid;
    public float aspectRatioX;
    public float aspectRatioY;

    private AlbumBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        AlbumBuilder builder = new AlbumBuilder(activity);
        builder.showCamera = isShowCamera;
        builder.imageEngine = imageEngine;
        return builder;
    }

    public static AlbumBuilder createCamera(FragmentActivity activity) {
        AlbumBuilder builder = new AlbumBuilder(activity);
        builder.onlyCamera = true;
        return builder;
    }

    /**
     * 只显示这些类型,见 Type
     */
    public AlbumBuilder filter(String... types) {
        this.filterTypes = types;
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        this.count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setVideoCount(int videoCount) {
        this.videoCount = videoCount;
        return this;
    }

    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        this.selectedPhotos = new ArrayList<>(selectedPhotos);
        return this;
    }

    public AlbumBuilder setCameraLocation(int cLocation) {
        this.cameraLocation = cLocation;
        return this;
    }

    public AlbumBuilder setRecordDuration(int duration) {
        this.recordDuration = duration;
        return this;
    }

    public AlbumBuilder setVideoMinSecond(int second) {
        this.videoMinSecond = second;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int second) {
        this.videoMaxSecond = second;
        return this;
    }

    /**
     * 相机拍摄类型 "IMAGE"/"VIDEO"/"ALL"
     */
    public AlbumBuilder setCaptureType(String type) {
        this.captureType = type;
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        this.video = shouldShow;
        return this;
    }

    public AlbumBuilder setGif(boolean shouldShow) {
        this.gif = shouldShow;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        this.puzzleMenu = shouldShow;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        this.cleanMenu = shouldShow;
        return this;
    }

    public AlbumBuilder enableCameraTips(boolean enable) {
        this.cameraTips = enable;
        return this;
    }

    /**
     * 图片和视频不能同时选
     */
    public AlbumBuilder setSelectMutualExclusion(boolean exclusion) {
        this.selectMutualExclusion = exclusion;
        return this;
    }

    public AlbumBuilder enableSingleCheckedBack(boolean enable) {
        this.singleCheckedBack = enable;
        return this;
    }

    public AlbumBuilder isCrop(boolean isCrop) {
        this.crop = isCrop;
        return this;
    }

    public AlbumBuilder setFreeStyleCropEnabled(boolean enabled) {
        this.freeStyleCrop = enabled;
        return this;
    }

    public AlbumBuilder setHideBottomControls(boolean hide) {
        this.hideBottomControls = hide;
        return this;
    }

    public AlbumBuilder setShowCropFrame(boolean show) {
        this.showCropFrame = show;
        return this;
    }

    public AlbumBuilder setShowCropGrid(boolean show) {
        this.showCropGrid = show;
        return this;
    }

    public AlbumBuilder setAspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    /**
     * 打开相册(或相机),结果回到 callback
     */
    public void start(SelectCallback callback) {
        this.callback = callback;
        current = this;
        activity.startActivity(new Intent(activity, EasyPhotosActivity.class));
    }
}
