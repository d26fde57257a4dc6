/*
 * Static helpers over the app's cache directories and local media files. getCacheDirectory prefers
 * the external cache when storage is mounted and falls back to the internal one; compressImage
 * builds its output path on it. getCacheSize and clearCache walk both cache trees recursively
 * through getFolderSize and deleteChildren, and formatSize renders the total. compressImage
 * decodes a downsampled bitmap sized by calculateInSampleSize, then saveCompressedBitmap lowers
 * JPEG quality until the size fits. getPathByApi maps file and content Uris to filesystem paths,
 * querying the _data column through getDataColumn.
 */
package app.storage;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存目录、缓存大小与清理、图片压缩、Uri 转路径
 */
public class FileUtils {

    /**
     * 缓存目录，以 "/" 结尾：外部存储可用时用外部缓存目录，否则用内部缓存目录
     */
    public static String getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even while storage is mounted, which the next
            // check covers.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Creates the directory when absent, so callers can write into the returned path at once.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 内部与外部缓存的总大小，例如 1.2MB
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir may return null; getFolderSize counts a null folder as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * 清空内部与外部缓存目录里的文件（目录本身保留）
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        // A null external cache dir is ignored by deleteChildren.
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * 把 bitmap 存成 JPEG：质量从 100 每次降 10，直到不超过 maxKb（最低到 10）
     */
    public static void saveCompressedBitmap(Bitmap bitmap, String path, int maxKb) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // baos.size() / 1024 is integer division, so 100.9 KB counts as 100. Example: with maxKb
        // 100 and a 350 KB encoding at quality 100, qualities 90, 80 and so on are tried until the
        // output is at most 100 KB. The loop stops at quality 10 even if the output is still
        // larger.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            // reset discards the previous attempt, so each size check measures only the newest
            // encoding.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The finally closes the stream even if writing the buffered bytes fails.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            baos.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * 压缩图片：按目标宽高采样解码，再按 maxKb 压成 JPEG，存到缓存目录
     *
     * @return 压缩后文件的路径
     * @throws IOException 不是可解码的图片（例如视频）时
     */
    public static String compressImage(Context context, String path, int width, int height, int maxKb) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // The second pass decodes at 1/inSampleSize of each side and returns null for files that
        // are not decodable images.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can not decode image: " + path);
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole instead of leaving it empty.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // The millisecond prefix separates repeated compressions of the same source; the extension
        // is always .jpg because the image is re-encoded as JPEG.
        String newPath = getCacheDirectory(context) + System.currentTimeMillis() + "_" + name + ".jpg";
        try {
            saveCompressedBitmap(bitmap, newPath, maxKb);
        } finally {
            // Recycling in finally frees the pixel memory whether or not saving succeeds.
            bitmap.recycle();
        }
        return newPath;
    }

    /**
     * 采样率取 2 的幂，保证解码后的宽高仍不小于目标宽高
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // A zero or negative target means no downsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while half the size divided by the rate still meets both targets. Example:
            // 4000x3000 with target 1000x750 gives halves of 2000x1500. Rate 1 passes, and rate 2
            // passes (1000>=1000, 750>=750). Rate 4 fails, so 4 is returned and the decoded bitmap
            // is 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Uri 转文件路径：file 路径直接返回；content 按系统版本区分文档 Uri 与媒体库 Uri 查询 _data
     */
    public static String getPathByApi(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a bare path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Document Uris carry a document id whose shape depends on the provider authority checked
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like primary:DCIM/a.jpg; only the primary volume is resolved, and any
                // other volume falls through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // raw: ids already hold the absolute path after the four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the id is parsed as a number; a non-numeric id returns null
                    // instead of throwing.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids look like image:42; the type picks the MediaStore table and the number is
                // matched against _ID.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
            // A document Uri not resolved above gives null rather than falling back to the generic
            // content query.
            return null;
        }
        if ("content".equalsIgnoreCase(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, and an empty _data value is returned as null.
                String path = cursor.getString(cursor.getColumnIndexOrThrow(column));
                return TextUtils.isEmpty(path) ? null : path;
            }
        } finally {
            // The cursor is closed on every path, including when getColumnIndexOrThrow throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot list; such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory's contents are removed first, because File.delete only removes an
                // empty directory.
                if (child.isDirectory()) {
                    deleteChildren(child);
                }
                child.delete();
            }
        }
    }

    /**
     * 字节数格式化，保留一位小数：B、KB、MB、GB
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // Each unit is 1024 of the one before. Example: 1,258,291 bytes is 1228.8 KB, so it moves
        // on to MB, and 1.1999998 MB rounds half-up to 1.2MB.
        double kb = size / 1024d;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(1, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(1, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        double gb = mb / 1024d;
        // Anything at or above 1024 MB is shown in GB; there is no larger unit.
        return new BigDecimal(gb).setScale(1, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
