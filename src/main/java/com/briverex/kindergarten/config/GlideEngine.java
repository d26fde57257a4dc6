/*
 * A lazily created singleton that the photo picker calls to load an image path into an ImageView
 * through Glide.
 */
package com.briverex.kindergarten.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 相册用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile together with the double check in getInstance publishes the fully built instance to
     * other threads and locks only while it is still null.
     */
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Glide.with(context).load(photoPath).into(imageView);
    }
}
