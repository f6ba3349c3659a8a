/*
 * Shows a one-time update prompt when the window first gains focus, then, once storage permissions
 * are granted, downloads the APK into the external Download folder with a background task and
 * shows progress in the same dialog. It then checks that the file's signing certificates match
 * those of the installed app and launches the system installer. showUpdateDialog stores the
 * dialog's views in fields, so DownloadTask and its callbacks rely on that dialog having been
 * built first. Cancelling, by the right button or by cancelling the dialog, posts a CodeHolder on
 * EventBus. This activity receives that event itself and either finishes every activity through
 * AppManager or only this one. EventBus registration happens in initView and is undone in
 * onDestroy.
 */
package com.gartenix.treasure.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.login.UpdateVersionBean;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.util.AppManager;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CodeHolder;

/**
 * AppUpdate Activity
 */
public class AppUpdateActivity extends BaseActivity {


    /**
     * Set on the first focus gain so the dialog is built only once, even though focus comes back
     * after the permission prompt or the installer closes.
     */
    boolean promptShown = false;

    private UpdateVersionBean updateInfo;//更新信息
    private Dialog updateDialog;// App更新对话框
    private RelativeLayout progressLayout;// 进度条
    private ProgressBar progressBar;// App下载进度条
    private TextView progressText;// 进度显示文本描述
    private LinearLayout optionLayout;// 界面布局
    private TextView messageText;// 描述
    private Button leftButton;// 左边按钮

    private String apkFileName;// APK文件名称
    private String downloadUrl;// 下载地址
    /**
     * Guards against parallel downloads: startDownload creates a task only while this is null, and
     * it is reset when a download fails or is cancelled.
     */
    private DownloadTask downloadTask;// 下载任务


    /**
     * Shown only when a storage permission has been permanently denied; created in initView.
     */
    private PermissionDialog deniedDialog;
    /**
     * Rationale handler handed to AndPermission for the storage request; created in initView.
     */
    private PermissionRationale rationale;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a "data" extra a default bean with isForce 0 is used, so the dialog and the
        // event handler can read updateInfo without checking it for null.
        updateInfo = (UpdateVersionBean) getIntent().getSerializableExtra("data");
        if (updateInfo == null) {
            updateInfo = new UpdateVersionBean();
            updateInfo.setIsForce(0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !promptShown) {
            promptShown = true;
            if (updateInfo != null) {
                String cancelText = "";
                // The right button appears only when isForce is 1; with isForce 0 the text stays
                // empty and showUpdateDialog hides that button, leaving only 确认, which starts the
                // download.
                if (updateInfo.getIsForce() == 1) {
                    cancelText = getString(R.string.cancel);
                }
                updateDialog = showUpdateDialog(this, "更新提示", getString(R.string.update_msg_prompt, updateInfo.getVersion(), updateInfo.getMsg()),
                        "确认", cancelText, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Fires when the dialog is cancelled by the back key or, where
                                // allowed, an outside touch, and leads to the same close handling
                                // as the right button.
                                EventBus.getDefault().post(new CodeHolder(updateInfo.getIsForce()));
                            }
                        });
                updateDialog.show();
            }
        }
    }

    /**
     * 显示更新信息
     */
    public Dialog showUpdateDialog(final Activity context, String title, String message, String leftStr, String rightStr, DialogInterface.OnCancelListener... listener) {
        // Inflated with no parent and attached with addContentView, so the dialog sizes itself to
        // wrap the layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        Dialog dialog = new Dialog(context, R.style.RemindDialog);
        // Outside touches cancel the dialog only when isForce is not 0; with 0 the back key can
        // still cancel it, since the dialog stays cancelable, and that fires the same listener.
        if (updateInfo.getIsForce() == 0) {
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Only the first listener passed is used; with none, cancelling just closes the dialog and
        // posts no event.
        if (listener.length > 0) {
            dialog.setOnCancelListener(listener[0]);
        }
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView titleView = view.findViewById(R.id.dialog_titleView);
        // Kept in fields because DownloadTask switches these views between prompt and progress
        // while the download runs.
        messageText = view.findViewById(R.id.dialog_message);
        leftButton = view.findViewById(R.id.dialog_leftbtn);
        Button rightButton = view.findViewById(R.id.dialog_rightbtn);
        progressLayout = view.findViewById(R.id.progress_layout);
        progressBar = view.findViewById(R.id.progress);
        progressText = view.findViewById(R.id.tv_progress);
        optionLayout = view.findViewById(R.id.ll_option);
        titleView.setText(title);
        messageText.setText(message);
        // An empty or null label hides its button; the caller relies on this to drop the right
        // button when isForce is 0.
        if (TextUtils.isEmpty(leftStr)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftStr);
        }
        if (TextUtils.isEmpty(rightStr)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightStr);
        }
        // Both storage permissions are requested before downloading because the APK is written to
        // external storage.
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 下载App
                AndPermission.with(context)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .rationale(rationale)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                startDownload(context, updateInfo);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                // A plain denial does nothing, so the button stays usable for
                                // another try; only a denial the user made permanent opens
                                // deniedDialog.
                                if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                    deniedDialog.show(permissions);
                                }
                            }
                        })
                        .start();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling the running task before posting the close event means its
                // onPostExecute, which would launch the installer, is not called.
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                    downloadTask = null;
                }
                EventBus.getDefault().post(new CodeHolder(updateInfo.getIsForce()));
            }
        });
        return dialog;
    }


    /**
     * 关闭更新对话框；isForce 为 0 时退出整个应用，否则只关闭本页
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleUpgradeEvent(final CodeHolder codeHolder) {
        // EventBus delivers this on a background thread, so dialog and task work is moved to the
        // UI thread. The choice below reads updateInfo's isForce rather than the event's value;
        // events posted from this class carry that same value.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                    downloadTask = null;
                }
                if (updateInfo.getIsForce() == 0) {
                    AppManager.getInstance().finishAll();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 开始下载
     */
    private void startDownload(final Context context, UpdateVersionBean info) {
        // Disabled at once so another tap cannot request a second download; it is re-enabled only
        // when the download fails.
        leftButton.setClickable(false);
        apkFileName = getString(R.string.app_name) + ".apk";
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName);
        // An old file with the same name is removed first; if it cannot be deleted, a random UUID
        // name is used so the download goes to a fresh file.
        if (file.exists()) {
            if (!file.delete()) {
                apkFileName = UUID.randomUUID().toString() + ".apk";
            }
        }
        // The bean's attachment id selects the APK on the download endpoint.
        downloadUrl = ApiUrls.appDownloadUrl + "?id=" + info.getAppAttachId();
        if (downloadTask == null) {
            downloadTask = new DownloadTask();
            downloadTask.execute();
        }
    }

    /**
     * 安装APK
     *
     * @param path apk路径
     */
    private void installApk(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show("App安装文件不存在!");
            return;
        }
        // Uri.parse(...).getPath() turns the plain path built in onPostExecute back into a file
        // path; a path without '?' or '#' comes back unchanged.
        File apkFile = new File(Uri.parse(path).getPath());
        if (!apkFile.exists()) {
            ToastUtils.show("App安装文件不存在!");
            return;
        }
        // The installer starts only when the downloaded APK is signed with the same certificates
        // as the running app.
        if (!hasSameSignature(this, apkFile)) {
            ToastUtils.show("App安装文件校验失败!");
            return;
        }
        Uri uri;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getInstance(),
                    getApplicationContext().getPackageName() + ".provider",
                    apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set
            // above.
            App.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 校验APK签名与当前应用签名一致
     */
    public static boolean hasSameSignature(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        // Reads the signatures straight from the archive without installing it; a file that cannot
        // be parsed or carries no signatures fails the check.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order does not matter but both sides must hold exactly the same
            // certificates; for example an APK signed with A and B does not match an app signed
            // only with A.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载App
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download and swaps the message and buttons for the
            // progress bar.
            if (updateDialog != null) {
                progressLayout.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
                optionLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            HttpURLConnection conn = null;
            FileOutputStream out = null;
            InputStream in = null;
            try {
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Identity encoding asks the server not to compress the body, so getContentLength
                // matches the bytes read and can drive the percentage.
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept-Encoding", "identity");
                in = conn.getInputStream();
                // This is -1 when the server sends no length; the loop then reads to end of stream
                // and the short-download check below is skipped.
                long fileLength = conn.getContentLength();
                File file = new File(Environment.getExternalStorageDirectory() + "/Download/");
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName);
                out = new FileOutputStream(apkFile);
                // Progress is published after every read, and a read may return less than this 1
                // MB buffer.
                byte[] buffer = new byte[1024 * 1024];
                int len;
                long total = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                    // Example: for a 5,000,000-byte file, after 1,048,576 bytes the ratio is about
                    // 0.2097, which becomes 20 after truncation.
                    final int progress = (int) ((total / (float) fileLength) * 100);
                    publishProgress(progress);
                    // Stops once the declared length has been read, even if the stream is still
                    // open.
                    if (fileLength > 0 && total >= fileLength) {
                        break;
                    }
                }
                out.flush();
                // A stream that ends before the declared length counts as a failure and returns
                // null.
                if (fileLength > 0 && total < fileLength) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a malformed URL or a network error, also yields null,
                // which onPostExecute treats as failure.
                return null;
            } finally {
                // Streams and the connection are closed whatever the outcome, each close failure
                // only logged so the others still run.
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
            // -1 only marks success; onPostExecute checks for null and nothing else.
            return -1;
        }

        /**
         * 数据下载和更新进度回调
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress is shown only while the dialog is visible; values arriving after it is
            // dismissed are dropped.
            if (updateDialog != null && updateDialog.isShowing()) {
                progressBar.setProgress(values[0]);
                progressText.setText(values[0] + "%");
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result == null) {
                // Clearing the task lets startDownload create a new one when the user taps again.
                downloadTask = null;
                if (updateDialog != null) {
                    progressLayout.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                    optionLayout.setVisibility(View.VISIBLE);
                    // Restores the prompt and buttons and re-enables the download button.
                    leftButton.setClickable(true);
                }
                ToastUtils.show("App下载失败!");
                return;
            }
            // Sets the bar to 100% before installing, whatever value was last published.
            progressBar.setProgress(100);
            progressText.setText("100%");
            // Rebuilds the path doInBackground wrote to, using the current apkFileName.
            installApk(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName);
        }
    }

    @Override
    protected void initOnResume() {
        super.initOnResume();
        // Fade animations replace the default transition each time the activity resumes.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 权限申请
        deniedDialog = new PermissionDialog(this);
        rationale = new PermissionRationale();
        // Needed for handleUpgradeEvent to receive close events; pairs with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }
}
