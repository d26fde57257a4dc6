package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' SelectCallback: the result of the album or the camera.
 */
public abstract class SelectCallback {

    /**
     * @param photos     选中的图片/视频
     * @param paths      它们的路径
     * @param isOriginal 是否勾选了原图
     */
    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
