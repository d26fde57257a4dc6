package com.briverex.kindergarten.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;

import java.io.File;

/**
 * 人脸采集：用相机拍一张照片，成功后以 1001 返回，photo_path 为照片路径
 */
public class FaceDetectorActivity extends KinderGartenActivity {
    //拍照保存的文件
    File photoFile;

    //无界面，直接打开相机
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            //重建时相机已在前台，沿用原文件等待返回
            photoFile = new File(savedInstanceState.getString("photo_file"));
            return;
        }
        photoFile = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".config.MyFileProvider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_file", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("photo_path", photoFile.getAbsolutePath());
            setResult(1001, intent);
        }
        finish();
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }
}
