/*
 * A much reduced album screen: unlike the library's, it has no folder switching, no preview screen
 * and no original-image option. It is a flat, code-built list of ticks that hands its result back
 * once and then finishes.
 */
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.constant.Type;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for EasyPhotos' album screen (com.huantansheng.easyphotos.ui.EasyPhotosActivity),
 * built in code: "拍照" and/or "录像" buttons (when the album has the camera, as the capture type
 * allows), a "完成" button and one row per image/video (CheckBox tagged with the path, thumbnail,
 * name). The items come from MediaStore (images and videos); where the device has none, from the
 * app's pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)). A camera-only start opens the
 * system camera at once, or offers both buttons where it may take a still or a video.
 * The settings and the callback are those of AlbumBuilder.current.
 */
public class EasyPhotosActivity extends Activity {

    private static final int REQUEST_CAMERA = 11;

    private AlbumBuilder builder;
    /**
     * 选中的,按勾选顺序
     */
    private final ArrayList<Photo> selected = new ArrayList<>();
    private LinearLayout list;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = AlbumBuilder.current;
        if (builder == null) {
            finish();
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        boolean image = canCapture(Type.IMAGE);
        boolean video = canCapture(Type.VIDEO);
        if (builder.onlyCamera && !(image && video)) {
            if (savedInstanceState == null) {
                startCamera(video);
            }
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(bar);
        setContentView(root);
        if (image && (builder.showCamera || builder.onlyCamera)) {
            addButton(bar, "拍照", v -> startCamera(false));
        }
        if (video && (builder.showCamera || builder.onlyCamera)) {
            addButton(bar, "录像", v -> startCamera(true));
        }
        if (builder.onlyCamera) {
            return;
        }
        addButton(bar, "完成", v -> done());
        ScrollView scrollView = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // 已选的先勾上;不在本机列表里的(如服务器上的)也列出来,可取消
        List<Photo> photos = loadPhotos();
        for (Photo photo : builder.selectedPhotos) {
            selected.add(photo);
            if (indexOf(photos, photo.path) < 0) {
                photos.add(0, photo);
            }
        }
        for (Photo photo : photos) {
            addRow(photo, list.getChildCount());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && AlbumBuilder.current == builder) {
            AlbumBuilder.current = null;
        }
    }

    private void addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    private void addRow(final Photo photo, int index) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final CheckBox checkBox = new CheckBox(this);
        checkBox.setTag(photo.path);
        checkBox.setChecked(indexOf(selected, photo.path) >= 0);
        checkBox.setOnClickListener(v -> onTick(photo, checkBox));
        row.addView(checkBox);
        ImageView imageView = new ImageView(this);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        row.addView(imageView, new LinearLayout.LayoutParams(size, size));
        if (builder.imageEngine != null) {
            builder.imageEngine.loadPhoto(this, photo.path, imageView);
        }
        TextView name = new TextView(this);
        name.setText(photo.name);
        row.addView(name);
        row.setOnClickListener(v -> checkBox.performClick());
        list.addView(row, index);
    }

    /**
     * 勾选时检查总数、视频数和图片视频互斥
     */
    private void onTick(Photo photo, CheckBox checkBox) {
        if (!checkBox.isChecked()) {
            int i = indexOf(selected, photo.path);
            if (i >= 0) {
                selected.remove(i);
            }
            return;
        }
        String refuse = null;
        int videos = 0;
        boolean hasImage = false;
        for (Photo p : selected) {
            if (isVideo(p)) {
                videos++;
            } else {
                hasImage = true;
            }
        }
        if (selected.size() >= builder.count) {
            refuse = "最多只能选择" + builder.count + "个";
        } else if (isVideo(photo) && builder.videoCount >= 0 && videos >= builder.videoCount) {
            refuse = "最多只能选择" + builder.videoCount + "个视频";
        } else if (builder.selectMutualExclusion && (isVideo(photo) ? hasImage : videos > 0)) {
            refuse = "不能同时选择图片或视频";
        }
        if (refuse != null) {
            checkBox.setChecked(false);
            Toast.makeText(this, refuse, Toast.LENGTH_SHORT).show();
        } else {
            selected.add(photo);
        }
    }

    private void done() {
        // As in the library, 完成 answers only once something is ticked.
        if (!selected.isEmpty()) {
            deliver(new ArrayList<>(selected));
        }
    }

    private void deliver(ArrayList<Photo> photos) {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.path);
        }
        if (builder.callback != null) {
            // isOriginal is always false here, because this screen has no original-image box; the
            // library's album reports whether the user ticked that box.
            builder.callback.onResult(photos, paths, false);
        }
        finish();
    }

    /**
     * 相机能拍这一类(image/video):拍摄类型未设时是 ALL,且在过滤的类型里
     */
    private boolean canCapture(String type) {
        boolean typeOk = builder.captureType == null || builder.captureType.equals("ALL") || builder.captureType.equalsIgnoreCase(type);
        return typeOk && (builder.filterTypes == null || Arrays.asList(builder.filterTypes).contains(type));
    }

    /**
     * 系统相机拍照,或录像(时长上限为 recordDuration)
     */
    private void startCamera(boolean video) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        cameraFile = new File(dir, video ? "VID_" + time + ".mp4" : "IMG_" + time + ".jpg");
        Uri uri;
        try {
            // 应用的 FileProvider(ShareUtils 用的同一个)
            uri = FileProvider.getUriForFile(this, getPackageName() + ".config.MyFileProvider", cameraFile);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (video && builder.recordDuration > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, builder.recordDuration / 1000);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (builder.onlyCamera) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Photo photo = resultCode == RESULT_OK && cameraFile != null && cameraFile.exists() ? toPhoto(cameraFile) : null;
        if (builder.onlyCamera) {
            if (photo != null) {
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(photo);
                deliver(photos);
            } else {
                finish();
            }
        } else if (photo != null) {
            // 拍完的放在最前并勾上
            addRow(photo, 0);
            CheckBox checkBox = (CheckBox) ((LinearLayout) list.getChildAt(0)).getChildAt(0);
            checkBox.setChecked(true);
            onTick(photo, checkBox);
        }
    }

    /**
     * 本机的图片和视频;没有时用应用的图片目录
     */
    private List<Photo> loadPhotos() {
        List<Photo> photos = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, photos);
        if (photos.isEmpty()) {
            File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    Photo photo = file.isFile() ? toPhoto(file) : null;
                    if (photo != null && accept(photo)) {
                        photos.add(photo);
                    }
                }
            }
        } else {
            Collections.sort(photos, (a, b) -> Long.compare(b.time, a.time));
        }
        return photos;
    }

    private void query(Uri uri, List<Photo> out) {
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
        } catch (RuntimeException e) {//无权限或无媒体库
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = string(cursor, MediaStore.MediaColumns.DATA);
                String type = string(cursor, MediaStore.MediaColumns.MIME_TYPE);
                if (path == null || type == null || !new File(path).exists()) {
                    continue;
                }
                Photo photo = new Photo(string(cursor, MediaStore.MediaColumns.DISPLAY_NAME), path,
                        number(cursor, MediaStore.MediaColumns.DATE_MODIFIED) * 1000,
                        (int) number(cursor, MediaStore.MediaColumns.WIDTH), (int) number(cursor, MediaStore.MediaColumns.HEIGHT),
                        number(cursor, MediaStore.MediaColumns.SIZE), number(cursor, MediaStore.Video.VideoColumns.DURATION), type);
                if (accept(photo)) {
                    out.add(photo);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private static String string(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i < 0 ? null : cursor.getString(i);
    }

    private static long number(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i < 0 || cursor.isNull(i) ? 0 : cursor.getLong(i);
    }

    /**
     * 按类型过滤,视频再按时长(秒)
     */
    private boolean accept(Photo photo) {
        boolean typeOk = builder.filterTypes == null;
        if (builder.filterTypes != null) {
            for (String type : builder.filterTypes) {
                typeOk |= photo.type.startsWith(type);
            }
        }
        if (!typeOk) {
            return false;
        }
        if (isVideo(photo) && photo.duration > 0) {
            long seconds = photo.duration / 1000;
            if (seconds < builder.videoMinSecond || (builder.videoMaxSecond > 0 && seconds > builder.videoMaxSecond)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isVideo(Photo photo) {
        return photo.type != null && photo.type.startsWith("video");
    }

    private static int indexOf(List<Photo> photos, String path) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).path != null && photos.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按扩展名认类型;不是图片视频返回 null
     */
    private static Photo toPhoto(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type;
        switch (ext) {
            case "jpg":
            case "jpeg":
                type = "image/jpeg";
                break;
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                type = "image/" + ext;
                break;
            case "mp4":
                type = "video/mp4";
                break;
            case "3gp":
                type = "video/3gpp";
                break;
            default:
                return null;
        }
        int width = 0;
        int height = 0;
        if (type.startsWith("image")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
        return new Photo(name, file.getPath(), file.lastModified(), width, height, file.length(), 0, type);
    }
}
