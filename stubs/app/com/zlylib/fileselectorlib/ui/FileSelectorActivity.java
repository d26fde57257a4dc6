package com.zlylib.fileselectorlib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import d.h.a.filepicker.FilePickerOptions;

/**
 * Stand-in for zlylib FileSelector's FileSelectorActivity, built in code: one CheckBox per file
 * (text = file name, tag = full path) and a "完成" button. It lists the files under
 * FilePickerOptions.rootPath, or under the app's external files dir when the root has none, whose
 * suffix is one of FilePickerOptions.getInstance()'s suffixes (all files when none are set), lets
 * up to maxCount be ticked, and returns their full paths with RESULT_OK in the extra
 * "extra_result_selection".
 */
public class FileSelectorActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FilePickerOptions options = FilePickerOptions.getInstance();
        List<File> files = new ArrayList<>();
        collect(new File(FilePickerOptions.rootPath), options.getSuffixes(), files);
        if (files.isEmpty()) {
            collect(getExternalFilesDir(null), options.getSuffixes(), files);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(selected));
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(done);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (File file : files) {
            final CheckBox checkBox = new CheckBox(this);
            final String path = file.getPath();
            checkBox.setText(file.getName());
            checkBox.setTag(path);
            checkBox.setOnClickListener(v -> {
                if (!checkBox.isChecked()) {
                    selected.remove(path);
                } else if (selected.size() >= Math.max(options.maxCount, 1)) {
                    checkBox.setChecked(false);
                    Toast.makeText(this, "最多只能选择" + Math.max(options.maxCount, 1) + "个文件", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
            });
            list.addView(checkBox);
        }
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * 递归找后缀相符的文件,跳过隐藏目录
     */
    private static void collect(File dir, String[] suffixes, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, suffixes, out);
            } else if (matches(child.getName(), suffixes)) {
                out.add(child);
            }
        }
    }

    private static boolean matches(String name, String[] suffixes) {
        if (suffixes.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            String s = suffix.toLowerCase(Locale.ROOT);
            if (lower.endsWith(s.startsWith(".") ? s : "." + s)) {
                return true;
            }
        }
        return false;
    }
}
