/*
 * Fluent builder that records picker settings into FilePickerOptions and then opens
 * FileSelectorActivity for a result. It launches through the source's fragment when one is held
 * and otherwise through its activity.
 */
package d.h.a.filepicker;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zlylib.fileselectorlib.ui.FileSelectorActivity;

public final class FilePickerBuilder {

    private FilePickerSource source;

    /**
     * obtain() resets and returns one shared instance, so every builder writes to the same
     * options. Creating a new builder therefore wipes the settings made through an earlier one.
     */
    private FilePickerOptions options = FilePickerOptions.obtain();

    public FilePickerBuilder(FilePickerSource source) {
        this.source = source;
    }

    /**
     * 选择文件的后缀名。
     */
    public FilePickerBuilder withSuffixes(String... suffixes) {
        this.options.suffixes = suffixes;
        return this;
    }

    /**
     * 设置最大选择数，小于等于1时为单选
     */
    public FilePickerBuilder setMaxCount(int maxCount) {
        // For example, 0 or 1 gives maxCount 1 with single true, while 5 keeps 5 with single
        // false.
        this.options.maxCount = maxCount;
        if (maxCount <= 1) {
            options.maxCount = 1;
            options.single = true;
        } else {
            options.single = false;
        }
        return this;
    }


    /**
     * 设置选择文件的类型，内置的Type类型
     */
    public FilePickerBuilder setFileType(int fileType) {
        options.setFileType(fileType);
        return this;
    }

    /**
     * 设置请求标号
     */
    public FilePickerBuilder setRequestCode(int requestCode) {
        this.options.requestCode = requestCode;
        return this;
    }

    public void start() {
        Context context = source.getContext();
        // The source holds the activity weakly; once it has been collected, start does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, FileSelectorActivity.class);
        Fragment fragment = source.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, options.requestCode);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, options.requestCode);
        }
    }
}
