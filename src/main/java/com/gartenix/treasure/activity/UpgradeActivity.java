/*
 * Shows an upgrade prompt the first time the window gains focus, using the UpdateVersionBean
 * passed as the intent extra "data". Confirming starts DownloadService with an APK name and
 * download URL. Confirming, cancelling or dismissing each post a CodeHolder on EventBus. This
 * activity subscribes to that event itself and closes in a way that depends on the version's
 * isForce flag. It registers with EventBus in initView and unregisters in onDestroy.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.login.UpdateVersionBean;
import com.gartenix.treasure.service.DownloadService;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.util.AppManager;
import com.gartenix.treasure.utils.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CodeHolder;
import unnamed.ConfirmListener;

public class UpgradeActivity extends BaseActivity {

    private UpdateVersionBean versionInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        versionInfo = (UpdateVersionBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag keeps later focus gains from opening the prompt again.
        if (hasFocus && !dialogShown) {
            dialogShown = true;
            // This listener handles the dialog being cancelled without a button, while the
            // callbacks below handle the two buttons; each route posts a CodeHolder.
            App.dialogManager.openPrimaryDialog(UpgradeActivity.this, "更新提示", "有新的版本，是否更新", "确认", "取消", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    EventBus.getDefault().post(new CodeHolder(versionInfo.getIsForce()));
                }
            });
            App.dialogManager.showPrimaryDialog();
            App.dialogManager.setCallbacks(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    App.dialogManager.dismissPrimaryDialog();
                    // The bean is read from the intent extra again here rather than taken from
                    // versionInfo.
                    startDownload(UpgradeActivity.this, (UpdateVersionBean) getIntent().getSerializableExtra("data"));
                }

                @Override
                public void onCancel() {
                    App.dialogManager.dismissPrimaryDialog();
                    EventBus.getDefault().post(new CodeHolder(versionInfo.getIsForce()));
                }
            });
        }
    }

    /**
     * EventBus delivers this on a background thread, so the close is posted to the UI thread. The
     * CodeHolder's contents are not read; the decision uses versionInfo.getIsForce(), where 0
     * closes through AppManager and any other value calls finish().
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleUpgradeEvent(CodeHolder codeHolder) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (versionInfo.getIsForce() == 0) { //0不强制升级
                    AppManager.getInstance().finishActivity();
                } else { //1强制升级
                    finish();
                }
            }
        });
    }

    /**
     * The URL is ApiUrls.appDownloadUrl followed by "?id=" and the attach id, so an id of 42 gives
     * appDownloadUrl + "?id=42". The file is named after the app_name string plus ".apk". The
     * posted event closes this screen once the download starts.
     */
    private void startDownload(Context context, UpdateVersionBean bean) {
        String apkName = getString(R.string.app_name) + ".apk";
        String apkUrl = ApiUrls.appDownloadUrl + "?id=" + bean.getAppAttachId();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("apkName", apkName);
        intent.putExtra("apkUrl", apkUrl);
        startService(intent);
        ToastUtils.show("已开始下载,请在通知栏里查看下载进度");
        EventBus.getDefault().post(new CodeHolder(bean.getIsForce()));
    }

    @Override
    protected void initAnimation() {
        super.initAnimation();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy() so that no further CodeHolder events reach this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
    boolean dialogShown = false;
}
