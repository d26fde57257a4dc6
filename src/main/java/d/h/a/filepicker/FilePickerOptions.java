/*
 * Holds file picker settings in one process-wide instance created lazily by the nested holder
 * class. obtain() restores the defaults before handing that instance out, while getInstance()
 * returns it as it is. Settings live in public fields or are set through setFileType, which stores
 * fileType as a decimal string.
 */
package d.h.a.filepicker;

import android.os.Environment;
import android.text.TextUtils;

/**
 * 首选项类。
 */
public class FilePickerOptions {
    /**
     * Built once at class initialization from the external storage path plus a trailing slash.
     */
    public static final String rootPath =Environment.getExternalStorageDirectory()+"/";
    /**
     * 是否单选
     */
    public boolean single = false;
    /**
     * 最大选择数
     */
    public int maxCount = 10;
    /**
     * 文件的后缀名集合
     */
    public String[] suffixes;
    /**
     * 勾选文件的请求码
     */
    public int requestCode;
    /**
     * 文件类型
     */
    public String fileType;
    private boolean enableFolder = false;
    private boolean enableSort = false;
    private int pageIndex = 0;
    private int pageSize = 0;
    private int offset = 0;
    private int limit = 0;

    public static FilePickerOptions obtain() {
        FilePickerOptions instance = FilePickerOptions.getInstance();
        instance.reset();
        return instance;
    }

    public static FilePickerOptions getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * requestCode is not reset here, so it keeps the value from the previous use.
     */
    private void reset() {
        single = false;
        maxCount = 10;
        suffixes = new String[]{};
        fileType = String.valueOf(0);

        enableFolder = false;
        enableSort = false;
        pageIndex = 0;
        pageSize = 0;
        offset = 0;
        limit = 0;
    }

    /**
     * 获取文件后缀名集合
     */
    public String[] getSuffixes() {
        if (suffixes == null || suffixes.length == 0) {
            return new String[]{};
        }
        return suffixes;
    }

    /**
     * 获取文件类型
     */
    public int getFileTypeValue() {
        if (TextUtils.isEmpty(fileType)) {
            return 0;
        }
        // setFileType(3) stores "3" and this returns 3. A non-numeric string written directly to
        // the public field throws NumberFormatException here.
        return Integer.valueOf(fileType);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnableSort() {
        return enableSort;
    }

    public boolean isEnableFolder() {
        return enableFolder;
    }

    public void setFileType(int fileType) {
        this.fileType = String.valueOf(fileType);
    }

    /**
     * Class loading makes this creation lazy and thread-safe.
     */
    private static final class SingletonHolder {
         private static final FilePickerOptions instance = new FilePickerOptions();
    }
}
