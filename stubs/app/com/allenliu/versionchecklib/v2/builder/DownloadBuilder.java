/*
 * Carries out the version request and the apk download itself, each on a new thread with OkHttp,
 * and posts results back to the main thread. It wires the custom dialogs' buttons by looking up
 * their id names.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for CheckVersionLib's DownloadBuilder. executeMission GETs the request url with OkHttp
 * on a background thread and hands the body to the RequestVersionListener on the main thread.
 * When that returns a UIData, the custom version dialog is shown; its
 * versionchecklib_version_dialog_commit view (or setDirectDownload(true)) downloads the UIData's
 * url into the cache dir with the custom downloading dialog, then opens the installer
 * (ACTION_VIEW). A failed download shows the custom failed dialog.
 */
public class DownloadBuilder {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final RequestVersionBuilder requestVersionBuilder;
    private final RequestVersionListener requestVersionListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean directDownload;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    private CustomVersionDialogListener customVersionDialogListener;
    private CustomDownloadingDialogListener customDownloadingDialogListener;
    private CustomDownloadFailedListener customDownloadFailedListener;
    private UIData versionBundle;

    DownloadBuilder(RequestVersionBuilder requestVersionBuilder, RequestVersionListener requestVersionListener) {
        this.requestVersionBuilder = requestVersionBuilder;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    /**
     * The flag is ignored in this stub, so no download notification is ever shown. The library
     * uses it to show download progress in a notification.
     */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    /**
     * The flag is ignored in this stub, and the download always runs on a plain thread. The
     * library uses it to run the download in a foreground service.
     */
    public DownloadBuilder setRunOnForegroundService(boolean runOnForegroundService) {
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener customDownloadingDialogListener) {
        this.customDownloadingDialogListener = customDownloadingDialogListener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener customDownloadFailedListener) {
        this.customDownloadFailedListener = customDownloadFailedListener;
        return this;
    }

    /**
     * 请求版本信息,有新版本时弹框
     */
    public void executeMission(final Context context) {
        new Thread(() -> {
            String result = null;
            String error = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url(requestVersionBuilder.requestUrl).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    result = response.body().string();
                } else {
                    error = "http " + response.code();
                }
            } catch (IOException | RuntimeException e) {
                error = e.toString();
            }
            final String body = result;
            final String message = error;
            handler.post(() -> {
                if (body == null) {
                    requestVersionListener.onRequestVersionFailure(message);
                    return;
                }
                versionBundle = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, body);
                if (versionBundle == null) {
                    return;
                }
                if (directDownload) {
                    download(context);
                } else {
                    showVersionDialog(context);
                }
            });
        }).start();
    }

    private void showVersionDialog(final Context context) {
        // With no custom version dialog, this stub starts the download at once. The library would
        // show its own default version dialog instead.
        if (customVersionDialogListener == null) {
            download(context);
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, versionBundle);
        dialog.show();
        onClick(dialog, "versionchecklib_version_dialog_commit", () -> download(context));
        onClick(dialog, "versionchecklib_version_dialog_cancel", null);
    }

    /**
     * 下载到缓存目录,进度显示在下载框里
     */
    private void download(final Context context) {
        final Dialog downloading = showDownloadingDialog && customDownloadingDialogListener != null
                ? customDownloadingDialogListener.getCustomDownloadingDialog(context, 0, versionBundle) : null;
        if (downloading != null) {
            downloading.setCancelable(false);
            downloading.show();
            customDownloadingDialogListener.updateUI(downloading, 0, versionBundle);
        }
        final String url = versionBundle.getDownloadUrl();
        final File file = new File(new File(context.getCacheDir(), "versionchecklib"),
                Uri.parse(url).getLastPathSegment() == null ? "update.apk" : Uri.parse(url).getLastPathSegment());
        new Thread(() -> {
            boolean ok = false;
            file.getParentFile().mkdirs();
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    long total = body.contentLength();
                    long read = 0;
                    int lastPercent = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            if (percent != lastPercent && downloading != null) {
                                lastPercent = percent;
                                handler.post(() -> customDownloadingDialogListener.updateUI(downloading, percent, versionBundle));
                            }
                        }
                    }
                    ok = true;
                }
            } catch (IOException | RuntimeException e) {
                file.delete();
            }
            final boolean success = ok;
            handler.post(() -> {
                if (downloading != null) {
                    customDownloadingDialogListener.updateUI(downloading, success ? 100 : 0, versionBundle);
                    downloading.dismiss();
                }
                if (success) {
                    install(context, file);
                } else if (showDownloadFailDialog && customDownloadFailedListener != null) {
                    Dialog failed = customDownloadFailedListener.getCustomDownloadFailed(context, versionBundle);
                    failed.show();
                    onClick(failed, "versionchecklib_failed_dialog_retry", () -> download(context));
                    onClick(failed, "versionchecklib_failed_dialog_cancel", null);
                }
            });
        }).start();
    }

    private static void install(Context context, File apk) {
        Uri uri;
        try {
            // 应用的 FileProvider(ShareUtils 用的同一个)
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".config.MyFileProvider", apk);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 按 id 名找弹框里的按钮:点了关闭弹框再做 action
     */
    private static void onClick(final Dialog dialog, String idName, final Runnable action) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        View view = id == 0 ? null : dialog.findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> {
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            });
        }
    }
}
