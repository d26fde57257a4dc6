package com.huantansheng.easyphotos.constant;

/**
 * Stand-in for EasyPhotos' Type: the media filters of the album (matched against the start of
 * each item's mime type).
 */
public class Type {
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";

    public static String[] all() {
        return new String[]{IMAGE, VIDEO};
    }

    public static String[] image() {
        return new String[]{IMAGE};
    }

    public static String[] video() {
        return new String[]{VIDEO};
    }
}
