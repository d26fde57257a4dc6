package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Stand-in for CheckVersionLib's CustomVersionDialogListener: the app's own version dialog. Its
 * layout holds the views versionchecklib_version_dialog_commit (start the download) and
 * versionchecklib_version_dialog_cancel.
 */
public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
