/*
 * downloadNewEditionApp picks a target folder and starts a Download with this object as listener.
 * The Download callbacks then drive the dialog: onDownloadStart creates and shows it,
 * onDownloadProgress updates it, and an error, a timeout or completion dismisses it, with
 * completion also opening the installer. progressDialog is the state these callbacks share, so
 * progress reported before onDownloadStart is ignored.
 */
package com.tj.sporthealthfinal.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.tj.lib.commonui.DownloadProgressDialogTest;
import com.tj.lib.tjdownloadmanager.Download;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.entity.AppVersion;

import java.io.File;

/**
 * Brings a new edition of the app: downloads the APK at edition.address with a progress dialog,
 * then hands it to the system installer.
 */
public class EditionManager implements Download.DownloadListener {

    /**
     * Every download uses this one file name in the chosen folder.
     */
    private static final String APK_NAME = "SportHealth.apk";

    /** Must match the FileProvider authority in the manifest. */
    private static final String FILE_PROVIDER_AUTHORITY = "com.tj.sporthealthfinal.fileprovider";

    private Context context;

    private DownloadProgressDialogTest progressDialog;

    public EditionManager(Context context) {
        this.context = context;
    }

    /**
     * Starts the download of the edition's APK. Nothing happens for a null edition or address.
     */
    public void downloadNewEditionApp(AppVersion.Edition edition) {
        if (edition == null || edition.getAddress() == null) {
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        Download download = new Download();
        download.setDownloadListener(this);
        // The folder is passed with a trailing slash and the file name separately.
        download.downloadFileToNative(edition.getAddress(), dir.getAbsolutePath() + "/", APK_NAME);
    }

    @Override
    public void onDownloadStart() {
        progressDialog = new DownloadProgressDialogTest(context);
        // Not cancelable, so the user cannot dismiss it while the download runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
    }

    @Override
    public void onDownloadProgress(int total, int progress) {
        // An unknown length (total 0 or less) leaves the dialog as it was. Otherwise 500000 of
        // 2000000 fills a quarter of the bar.
        if (progressDialog != null && total > 0) {
            progressDialog.setMax(total);
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onDownloadError() {
        dismissDialog();
        ToastManager.showShort(context, "新版本下载失败");
    }

    @Override
    public void onDownloadTimeOut() {
        dismissDialog();
        ToastManager.showShort(context, "新版本下载超时");
    }

    @Override
    public void onDownloadComplete(String path) {
        dismissDialog();
        // Installs from the path Download reports, not the one built in downloadNewEditionApp.
        installApk(new File(path));
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and starting an activity from outside
        // one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // This MIME type makes the system package installer take the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
