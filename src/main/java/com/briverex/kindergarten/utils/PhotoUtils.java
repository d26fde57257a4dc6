/*
 * Converts media between the server's records (FileReqBean, PhotoBean) and the picker's Photo
 * objects, and launches the album, camera and preview screens. Server paths use backslashes and
 * are relative. filePathCover() turns them into full URLs, and photoCoverTofileReqBean() reverses
 * this before sending. photoFilterUrl() splits a selection into server items and local items by
 * checking for the media URL. Local items pass through photoToFile() for compression before
 * upload. open() asks for permissions and then configures an EasyPhotos builder according to the
 * requested mode.
 */
package com.briverex.kindergarten.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.PhotoBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.UploadPhotoResBean;
import com.briverex.kindergarten.config.GlideEngine;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.pub.BigImgActivity;
import com.briverex.kindergarten.ui.pub.PlayVideoActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.constant.Type;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;
import app.network.ServiceFactory;
import app.storage.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {
    /**
     * 校验选取图片的类型 ，就是与文件是图片还是视频相对应的
     */
    public static String checkChoosePhotoType(RecordOrActionDesrcTypeBean photos, List<Photo> resultPhotos) {
        // Yields the record's fileType only when the result list exists and its size is not 1 (an
        // empty list counts); otherwise "".
        String chooseType = "";
        if (resultPhotos != null && resultPhotos.size() != 1 && photos != null) {
            chooseType = photos.busRecord.fileType;
        }
        return chooseType;
    }

    public static String filePathCover(String serverPath) {
        String serverPathTemp = serverPath;
        try {
            if (!TextUtils.isEmpty(serverPathTemp)) {
                // The regex "\\\\" matches one backslash, so "upload\a\b.jpg" becomes
                // "upload/a/b.jpg".
                serverPathTemp = serverPathTemp.replaceAll("\\\\", "/");
            }
            // Relative paths get the media URL prefixed; a null path throws here, the exception is
            // swallowed, and null is returned.
            if (!serverPathTemp.startsWith("http")) {
                serverPathTemp = ServiceFactory.getMediaUrl() + serverPathTemp;
            }
        } catch (Exception e) {

        }
        return serverPathTemp;
    }

    /**
     * 判断是否是图片
     */
    public static boolean isImage(String enclosure_path) {
        try {
            if (!TextUtils.isEmpty(enclosure_path)) {
                // The suffix check is case-sensitive, so "photo.JPG" is not treated as an image.
                return enclosure_path.endsWith(".jpg") || enclosure_path.endsWith(".gif")
                        || enclosure_path.endsWith(".png") || enclosure_path.endsWith(".jpeg") || enclosure_path.endsWith(".webp");
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isVideo(String enclosure_path) {
        try {
            if (!TextUtils.isEmpty(enclosure_path)) {
                return enclosure_path.endsWith(".mp4") || enclosure_path.endsWith(".3gp");
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A non-empty fileType argument overrides every entry's own type.
     */
    public static ArrayList<Photo> fileReqBeanCoverToPhoto(List<FileReqBean> fileReqBeans, String fileType) {
        final ArrayList<Photo> resultPhotos = new ArrayList<>();
        if (fileReqBeans != null) {
            for (FileReqBean fileReqBean : fileReqBeans) {
                // Once a type is known it is kept for the following entries
                if (TextUtils.isEmpty(fileType)) {
                    fileType = fileReqBean.fileType;
                }
                resultPhotos.add(fileReqBeanCoverToPhoto(fileReqBean, fileType));
            }
        }
        return resultPhotos;
    }

    public static Photo fileReqBeanCoverToPhoto(FileReqBean fileReqBean, String fileType) {
        int width = 0;
        int height = 0;
        try {
            // If width parses but height does not, width keeps its value and height stays 0; for
            // example "640" and null give 640×0.
            width = Integer.parseInt(fileReqBean.width);
            height = Integer.parseInt(fileReqBean.height);
        } catch (Exception e) {
        }
        // The caller's type wins and the entry's own fileType is only a fallback.
        String type = TextUtils.isEmpty(fileType) ? fileReqBean.fileType : fileType;
        Photo photo = new Photo(fileReqBean.enclosure, filePathCover(fileReqBean.enclosure_path), 0,
                width, height, 0, 0, type);
        return photo;
    }

    public static ArrayList<Photo> photoBeanCoverToPhoto(List<PhotoBean> photoBeans, final String fileType) {
        final ArrayList<Photo> resultPhotos = new ArrayList<>();
        if (photoBeans != null) {
            for (PhotoBean photoBean : photoBeans) {
                int width = 0;
                int height = 0;
                try {
                    width = Integer.parseInt(photoBean.width);
                    height = Integer.parseInt(photoBean.height);
                } catch (Exception e) {
                }
                // Each bean's own fileType is used, or "" when it is empty.
                String type = !TextUtils.isEmpty(photoBean.fileType) ? photoBean.fileType : "";
                Photo photo = new Photo(photoBean.enclosure, filePathCover(photoBean.enclosure_path), 0,
                        width, height, 0, 0, type);
                resultPhotos.add(photo);
            }
        }
        return resultPhotos;
    }

    public static List<Photo> photoFilterUrl(List<Photo> resultPhotos, boolean isServerPath) {
        List<Photo> resultPhotosTemp = new ArrayList<Photo>();
        if (resultPhotos != null) {
            for (Photo photo : resultPhotos) {
                // The true and false calls return complementary halves of the same list: server
                // URLs versus local paths.
                if (isServerPath) {
                    if (photo.path.contains(ServiceFactory.getMediaUrl())) {//服务端的路径
                        resultPhotosTemp.add(photo);
                    }
                } else {
                    if (!photo.path.contains(ServiceFactory.getMediaUrl())) {//服务端的路径
                        resultPhotosTemp.add(photo);
                    }
                }

            }
        }
        return resultPhotosTemp;
    }

    /**
     * 都把图片或视频转为压缩后的图片
     */
    public static List<File> photoToFile(Context mContext, List<Photo> resultPhotos) throws Exception {
        List<File> sendFiles = new ArrayList<File>();
        if (resultPhotos != null) {
            for (Photo photo : resultPhotos) {
                try {
                    // The picker path is treated as a URI and resolved to a filesystem path so it
                    // can be compressed.
                    String realPath = FileUtils.getPathByApi(mContext, Uri.parse(photo.path));
                    File realFile = new File(realPath);
                    // Entries whose resolved file does not exist are skipped and add nothing to
                    // the result.
                    if (realFile.exists()) {
                        int width = 1080;
                        // Defaults of 1080 and 500 apply unless the cached "UPLOAD_IMG_INFO"
                        // settings provide other values.
                        int size = 500;
                        UploadPhotoResBean uploadPhotoResBean = CacheQueryUtils.getUploadPhotoInfo(mContext, "UPLOAD_IMG_INFO");
                        if (uploadPhotoResBean != null) {
                            width = uploadPhotoResBean.width;
                            size = uploadPhotoResBean.size;
                        }
                        // The same width is passed for both dimension limits.
                        String newPath = FileUtils.compressImage(mContext, realPath, width, width, size);
                        sendFiles.add(new File(newPath));
                    }
                } catch (Exception e) {
                    // Any failure while resolving or compressing falls back to the original path,
                    // so the output stays in input order for those items.
                    File file = new File(photo.path);
                    sendFiles.add(file);
                }
            }
        }
        return sendFiles;
    }

    /**
     * 需要转换格式
     */
    public static List<FileReqBean> photoCoverTofileReqBean(List<Photo> resultPhotos) {
        List<FileReqBean> fileReqBeans = new ArrayList<FileReqBean>();
        if (resultPhotos != null) {
            for (Photo photo : resultPhotos) {
                FileReqBean fileReqBean = new FileReqBean();
                // Width and height are sent as strings; fileType is not set on the request.
                fileReqBean.width = photo.width + "";
                fileReqBean.height = photo.height + "";
                String path = photo.path;
                if (!TextUtils.isEmpty(path)) {
                    // Reverses filePathCover: "<mediaUrl>upload/a.jpg" becomes "upload\a.jpg".
                    // Local paths are not stripped, but their slashes are still converted.
                    if (path.contains(ServiceFactory.getMediaUrl())) {
                        path = path.replace(ServiceFactory.getMediaUrl(), "");
                    }
                    if (path.contains("/")) {
                        path = path.replace("/", "\\");
                    }
                }
                fileReqBean.enclosure_path = path;
                fileReqBean.enclosure = photo.name;
                fileReqBeans.add(fileReqBean);
            }
        }
        return fileReqBeans;
    }


    /**
     * Requests storage, audio and camera permissions, then opens the camera (type 1)
     * or the album picker (types 2 to 4).
     */
    public static void open(AppCompatActivity startActivity, int serverType, ArrayList<Photo> exitPhotos,
                            String chooseTyle, SelectCallback mExtractFrameWorkListener) {
        final int type = serverType;
        // No chosen type shows all media, "video" shows only videos, and any other value shows
        // only images.
        final String[] cleanMenu = TextUtils.isEmpty(chooseTyle) ? Type.all() :
                TextUtils.equals(chooseTyle, "video") ? Type.video() : Type.image();
        final AppCompatActivity activity = startActivity;
        XXPermissions permissions = XXPermissions.with(startActivity);
        permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA");
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Only a full grant opens a screen; a partial grant just shows the failure toast.
                if (all) {
                    AlbumBuilder builder;
                    String mediaType = "ALL";
                    // A serverType outside 1–4 matches no case and opens nothing.
                    switch (type) {
                        case 1:
                            builder = EasyPhotos.createCamera(activity);
                            builder.filter(cleanMenu);
                            // Recording is limited to 15 s, with clips between 2 and 15 s; the
                            // duration is in milliseconds and the limits in seconds.
                            builder.setRecordDuration(15 * 1000);
                            builder.setVideoMinSecond(2);
                            builder.setVideoMaxSecond(15);
                            builder.setPuzzleMenu(false);
                            builder.enableCameraTips(true);
                            builder.start(mExtractFrameWorkListener);
                            break;
                        case 2:
                            // Capture type defaults to IMAGE, becomes ALL when no type was chosen
                            // and VIDEO when "video" was chosen.
                            mediaType = "IMAGE";
                            if (TextUtils.isEmpty(chooseTyle)) {
                                mediaType = "ALL";
                            } else if (TextUtils.equals(chooseTyle, "video")) {
                                mediaType = "VIDEO";
                            }
                            builder = EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance());
                            builder.filter(cleanMenu);
                            // Allows up to 30 items but at most one video; the current selection
                            // is pre-checked.
                            builder.setCount(30);
                            builder.setVideoCount(1);
                            builder.enableSingleCheckedBack(true);
                            builder.setSelectedPhotos(exitPhotos == null ? new ArrayList<Photo>() : exitPhotos);//已存在
                            builder.setCameraLocation(0);
                            builder.enableCameraTips(true);
                            builder.setGif(true);
                            builder.setCleanMenu(false);
                            builder.setPuzzleMenu(false);
                            builder.setCaptureType(mediaType);
                            builder.setVideo(true);
                            builder.setRecordDuration(15 * 1000);
                            builder.setVideoMinSecond(2);
                            builder.setVideoMaxSecond(15);
                            builder.setSelectMutualExclusion(true);
                            builder.start(mExtractFrameWorkListener);
                            break;
                        case 3:
                            if (TextUtils.isEmpty(chooseTyle)) {
                                mediaType = "ALL";
                            } else if (TextUtils.equals(chooseTyle, "video")) {
                                mediaType = "VIDEO";
                            } else {
                                mediaType = "IMAGE";
                            }
                            builder = EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance());
                            builder.filter(cleanMenu);
                            // Single selection, with capture and video clips allowed up to 60 s
                            // instead of 15 s.
                            builder.setCount(1);
                            builder.setVideoCount(1);
                            builder.enableSingleCheckedBack(true);
                            builder.setSelectedPhotos(exitPhotos == null ? new ArrayList<Photo>() : exitPhotos);//已存在
                            builder.setCameraLocation(0);
                            builder.enableCameraTips(true);
                            builder.setGif(true);
                            builder.setCleanMenu(false);
                            builder.setPuzzleMenu(false);
                            builder.setCaptureType(mediaType);
                            builder.setVideo(true);
                            builder.setRecordDuration(60 * 1000);
                            builder.setVideoMinSecond(2);
                            builder.setVideoMaxSecond(60);
                            builder.setSelectMutualExclusion(true);
                            builder.start(mExtractFrameWorkListener);
                            break;
                        case 4:
                            // Single image with a forced square (1:1) crop; the crop frame can be
                            // moved freely.
                            mediaType = "IMAGE";
                            builder = EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance());
                            builder.filter(cleanMenu);
                            builder.setCount(1);
                            builder.enableSingleCheckedBack(true);
                            builder.setSelectedPhotos(exitPhotos == null ? new ArrayList<Photo>() : exitPhotos);//已存在
                            builder.setCameraLocation(0);
                            builder.enableCameraTips(true);
                            builder.setGif(true);
                            builder.setCleanMenu(false);
                            builder.setPuzzleMenu(false);
                            builder.setCaptureType(mediaType);
                            builder.setVideo(true);
                            builder.setSelectMutualExclusion(true);
                            builder.isCrop(true);
                            builder.setFreeStyleCropEnabled(true);
                            builder.setShowCropFrame(true);
                            builder.setShowCropGrid(true);
                            builder.setHideBottomControls(true);
                            builder.setAspectRatio(1.0f,1.0f);
                            builder.start(mExtractFrameWorkListener);
                            break;
                    }
                } else {
                    ToastUtils.showToast(activity, ResourceHelper.getInstance(activity).getString2(R.string.permission_never_fail));
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A permanent denial opens the app's system permission page so the user can grant
                // access there.
                if (never) {
                    ToastUtils.showToast(activity, ResourceHelper.getInstance(activity).getString2(R.string.permission_never_tip));
                    XXPermissions.startPermissionActivity(activity, permissions);
                } else {
                    ToastUtils.showToast(activity, ResourceHelper.getInstance(activity).getString2(R.string.permission_never_fail));
                }
            }
        });
    }

    public static void startPreviewPhotos(KinderGartenActivity mContext, ArrayList<Photo> resultPhotos, int currentPosition) {
        // A video selection plays only the first item; otherwise all paths go to the image viewer,
        // opened at currentPosition.
        if (TextUtils.equals(KinderGartenUtils.checkPhotoType(resultPhotos), "video")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("VIDEO", resultPhotos.get(0));
            mContext.start(mContext, PlayVideoActivity.class, bundle);
        } else {
            // An empty or null list opens nothing in the image branch.
            if (resultPhotos != null && resultPhotos.size() > 0) {
                Intent intent = new Intent(mContext, BigImgActivity.class);
                ArrayList<String> imgUrl = new ArrayList<String>();
                for (Photo photo : resultPhotos) {
                    imgUrl.add(photo.path);
                }
                intent.putExtra("imgUrl", imgUrl);
                intent.putExtra("currentPosition", currentPosition);
                mContext.startActivity(intent);
            }
        }
    }
}
