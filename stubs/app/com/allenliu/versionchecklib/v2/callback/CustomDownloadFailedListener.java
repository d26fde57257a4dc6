package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Stand-in for CheckVersionLib's CustomDownloadFailedListener: the app's own download-failed
 * dialog. Its layout may hold versionchecklib_failed_dialog_retry and
 * versionchecklib_failed_dialog_cancel.
 */
public interface CustomDownloadFailedListener {

    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
