/*
 * Runs one update download per intent on the IntentService worker thread. onHandleIntent reads the
 * apkName and apkUrl extras, prepares the notification manager and builder fields, and then calls
 * download, which writes the file and posts progress through those fields. When download reports
 * success, the notification is removed and installApk checks the file before opening the
 * installer. Otherwise the notification is removed and a failure toast is posted to the main
 * thread. The fields must be set before download runs, since it reads them.
 */
package com.gartenix.treasure.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.AppUpdateActivity;
import com.gartenix.treasure.utils.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：把 apkUrl 下载为 Download 目录下的 apkName，通知栏显示进度，下载完校验签名后安装。
 * Started by UpgradeActivity with the extras apkName and apkUrl.
 */
public class DownloadService extends IntentService {

    private static final String CHANNEL_ID = "download";
    /**
     * One id serves every progress update, so each notify replaces the same notification and
     * cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String apkName = intent.getStringExtra("apkName");
        String apkUrl = intent.getStringExtra("apkUrl");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On Android 8.0 and later a notification needs a channel; low importance keeps the
        // progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(apkName)
                .setOngoing(true);
        // The same folder that download creates if it is missing.
        File apkFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + apkName);
        // The notification is cancelled in both branches, so no stale progress is left.
        if (download(apkUrl, apkFile)) {
            notificationManager.cancel(NOTIFICATION_ID);
            installApk(apkFile);
        } else {
            notificationManager.cancel(NOTIFICATION_ID);
            toast("App下载失败!");
        }
    }

    /**
     * The same request as AppUpdateActivity's: a POST asking for the uncompressed body.
     */
    private boolean download(String apkUrl, File apkFile) {
        HttpURLConnection conn = null;
        FileOutputStream out = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Encoding", "identity");
            in = conn.getInputStream();
            // -1 when the server sends no length; then the stream's end is the file's end.
            long fileLength = conn.getContentLength();
            File dir = new File(Environment.getExternalStorageDirectory() + "/Download/");
            if (!dir.exists()) {
                // mkdir creates only the last folder level.
                dir.mkdir();
            }
            out = new FileOutputStream(apkFile);
            // Reads up to 1 MiB per call.
            byte[] buffer = new byte[1024 * 1024];
            int len;
            long total = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
                // The percentage is computed in long, multiplying before dividing: 500,000 of
                // 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                if (fileLength > 0) {
                    notificationBuilder.setProgress(100, (int) (total * 100 / fileLength), false)
                            .setContentText(total * 100 / fileLength + "%");
                    // Posted after every read, so updates come as often as reads return.
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }
            }
            out.flush();
            // With a known length, success needs every byte, so 800 of 1,000 read gives false;
            // with no length, reaching the stream's end counts as success.
            return fileLength <= 0 || total >= fileLength;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * As AppUpdateActivity installs: only an archive signed like the installed app, by its check,
     * is handed to the installer.
     */
    private void installApk(File apkFile) {
        // Checked before the signature so that a missing file gets its own message.
        if (!apkFile.exists()) {
            toast("App安装文件不存在!");
            return;
        }
        if (!AppUpdateActivity.hasSameSignature(this, apkFile)) {
            toast("App安装文件校验失败!");
            return;
        }
        Uri uri;
        Intent intent = new Intent();
        // Needed because the installer is started from a service, which has no activity task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI shared with another app throws, so a content URI from
            // the FileProvider with authority packageName + ".provider" is used, and read and
            // write access are granted.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // If no app can open the archive, the exception is swallowed and nothing is shown.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * onHandleIntent runs on the service's worker thread; toasts need the main one.
     */
    private void toast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }
}
