/*
 * Two static helpers start a Glide request tied to the ImageView's lifecycle. The placeholder
 * resource is shown while loading and again if the load fails. The second helper also crops the
 * image and rounds its corners.
 */
package com.tools.lib.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.system.ScreenUtils;

/**
 * Glide 加载图片。model 可以是网络地址、本地路径、Uri 或资源 id；placeholder 同时用作加载失败图。
 */
public class GlideImageLoader {

    public static void loadImage(int placeholder, Object model, ImageView imageView) {
        Glide.with(imageView)
                .load(model)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp（先居中裁剪再切圆角）
     */
    public static void loadImage(int placeholder, Object model, ImageView imageView, int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the bitmap that already
        // fills the view's bounds. The radius is converted from dp to pixels through
        // ScreenUtils.dpToPx using the view's context.
        Glide.with(imageView)
                .load(model)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(imageView.getContext(), radius)))
                .into(imageView);
    }
}
