/*
 * Each setter returns the same builder so calls chain; setSelectedPhotos copies the given list,
 * and nothing is checked before start launches the activity.
 */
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
 * camera button, the capture type and the video length limits shape what the album offers; the
 * menu, camera-UI and crop settings are taken and ignored.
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
    public int recordDuration;//毫秒
    public int videoMinSecond;
    public int videoMaxSecond;
    public String captureType;
    public boolean selectMutualExclusion;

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

    /**
     * Ignored here, like setGif, so only filter decides what the album lists; in EasyPhotos these
     * turn on videos and GIFs in the album.
     */
    public AlbumBuilder setVideo(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setGif(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder enableCameraTips(boolean enable) {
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
        return this;
    }

    public AlbumBuilder isCrop(boolean isCrop) {
        return this;
    }

    public AlbumBuilder setFreeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public AlbumBuilder setHideBottomControls(boolean hide) {
        return this;
    }

    public AlbumBuilder setShowCropFrame(boolean show) {
        return this;
    }

    public AlbumBuilder setShowCropGrid(boolean show) {
        return this;
    }

    public AlbumBuilder setAspectRatio(float x, float y) {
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
