package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

/**
 * Defaults are size 500, width 1080 and isDown 0, meaning the original image.
 */
public class UploadPhotoResBean implements Serializable {

    public int size = 500;//图片大小
    public int width = 1080;//宽度
    public int isDown = 0; // 是否原图 0：原图  1：压缩图
}
