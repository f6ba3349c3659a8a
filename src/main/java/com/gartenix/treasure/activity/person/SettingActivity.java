/*
 * Runs the personal settings screen. It shows the version, host and skin name, and keeps a stored
 * allow flag in step with a checkbox. It measures and clears on-disk caches, signs the user out,
 * and opens the skin, exam, agreement and update screens. initView looks up views, initListener
 * routes most clicks to the shared onClick, and initData sets the title and cache size, while
 * onResume refreshes the skin label. A pattern lock, shown after repeated taps, makes the skin row
 * visible; its listener, a Handler keyed by message codes 1 to 3 and a countdown timer share the
 * tap and error counters.
 */
package com.gartenix.treasure.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.account.AgreementActivity;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.activity.onlineexam.ExamListActivity;
import com.gartenix.treasure.activity.skin.SkinActivity;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.AppUpdater;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.FileUtils;
import com.gartenix.treasure.utils.RegexUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.CustomDrawableTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.ConfirmListener;
import unnamed.FrescoConfig;
import unnamed.JsonCallback;
import unnamed.Logger;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RelativeLayout skinLayout;
    private TextView skinNameText;
    private RelativeLayout onlineExamLayout;
    private RelativeLayout networkLayout;
    private TextView cacheSizeText; // 缓存大小
    private CheckBox checkBox;
    private RelativeLayout clearCacheLayout; // 清除缓存布局
    private TextView logOutText; // 退出登录按钮
    private RelativeLayout versionLayout;
    private TextView versionText;

    private LinearLayout lockLayout; // 密码线
    private TextView promptText; // 密码提示文本
    private PatternLockView patternLock; // 密码控件

    /**
     * Created anew on each lockout; kept in a field so onDestroy can cancel a running countdown.
     */
    private LockCountDownTimer countDownTimer;

    private String defaultCacheSize = "0.0M";
    /**
     * The parent of the app's files directory; cache sizing and clearing compare its children by
     * absolute path.
     */
    private String dataDir;// 缓存基础目录

    private int tapCount = 0; // 显示密码解锁点击次数
    private int[] dotIndices = {0, 1, 2, 4, 6, 7, 8}; // 密码点号
    /**
     * Counts completed pattern attempts since the last reset, including a correct one; reaching 5
     * on a wrong attempt starts the lockout and sets it back to 0.
     */
    private int errorCount = 0;
    /**
     * Set by onComplete on every attempt and read right after to decide whether to unlock.
     */
    private boolean unlocked = true; // 解锁正确
    /**
     * Replaced, not filled, when the pattern is shown, because stringToPattern returns a new list.
     */
    private List<PatternLockView.Dot> dots = new ArrayList<>();

    @BindView(R.id.tv_ip)
    CustomDrawableTextView mTvIp;
    @BindView(R.id.rl_agreement)
    RelativeLayout mRlAgreement;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Must run before initData, since loadCacheSize builds paths from dataDir.
        dataDir = this.getApplicationContext().getFilesDir().getParent();

        toolbar = findViewById(R.id.id_toolbar);
        toolbarTitle = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        skinLayout = findViewById(R.id.rl_skin);
        onlineExamLayout = findViewById(R.id.on_line_exam);
        skinNameText = findViewById(R.id.tv_skin_name);
        networkLayout = findViewById(R.id.network_layout);
        cacheSizeText = findViewById(R.id.tv_cache);
        checkBox = findViewById(R.id.checkbox);
        clearCacheLayout = findViewById(R.id.rl_clear);
        logOutText = findViewById(R.id.txt_log_out);
        versionLayout = findViewById(R.id.rl_version);
        versionText = findViewById(R.id.tv_version);
        versionText.setText("v" + RegexUtils.getVersionName(SettingActivity.this));
        mTvIp.setText(ApiUrls.host);

        lockLayout = findViewById(R.id.layout_lock);
        promptText = findViewById(R.id.txt_prompt);
        patternLock = findViewById(R.id.pattern_lock);
        patternLock.setTactileFeedbackEnabled(true);
        patternLock.setInputEnabled(true);
        patternLock.setInStealthMode(false);
        patternLock.addPatternLockListener(patternListener);

        // Restores the checkbox from the stored flag; the change listener is only attached later
        // in initListener, so this does not write the flag back.
        if (DeviceStore.isAllowed()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

    }

    /**
     * The result code set at sign-out reaches the calling fragment's onActivityResult under the
     * given requestCode.
     */
    public static void launch(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SettingActivity.class), requestCode);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        clearCacheLayout.setOnClickListener(this);
        logOutText.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        networkLayout.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        skinLayout.setOnClickListener(this);
        onlineExamLayout.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                System.gc();
            }
        });

        // Every checkbox change, including one made by a click on the network row, writes the flag
        // straight to DeviceStore.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    DeviceStore.setAllowed(true);
                    Logger.info("SettingActivity是否允许", "允许");
                } else {
                    DeviceStore.setAllowed(false);
                    Logger.info("SettingActivity是否允许", "不允许");
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbarTitle.setText("系统设置");
        loadCacheSize();
    }

    /**
     * Adds the Fresco image pipeline disk folder to the sizes of selected children of dataDir,
     * then formats the byte total; any exception leaves the text at "0.0M".
     */
    private void loadCacheSize() {
        String totalCacheSize = "0.0M";
        try {
            // Size of the image pipeline cache under Fresco's disk cache directory; this is the
            // starting value of the running total.
            long imglong = FileUtils.getFolderSize(FrescoConfig.getCacheFile(FrescoConfig.getDiskCacheDir(this).getAbsolutePath() + "/imagepipeline_cache", ""));
            File file = new File(dataDir);
            long totalCache = imglong;
            if (file.isDirectory()) {
                File[] flist = file.listFiles();
                if (flist == null || flist.length == 0) {
                    totalCacheSize = "0.0M";
                }
                for (File fileTemp : flist) {
                    // Only exact path matches count, so a child such as a renamed folder under
                    // dataDir is not included.
                    if (fileTemp.getAbsolutePath().equals(dataDir + "/cache") ||
                            fileTemp.getAbsolutePath().equals(dataDir + "/app_webview") ||
                            fileTemp.getAbsolutePath().equals(dataDir + "/app_appcache") ||
                            fileTemp.getAbsolutePath().equals(dataDir + "/app_geolocation") ||
                            fileTemp.getAbsolutePath().equals(dataDir + "/files")) {
                        FileUtils.getTotalCacheSize(context);
                        totalCache += FileUtils.getFolderSize(fileTemp);
                    }
                }
                // Reached only when dataDir is a directory; otherwise the default text is kept.
                totalCacheSize = FileUtils.formatSize(totalCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheSizeText.setText(totalCacheSize);
    }

    /**
     * Deletes four WebView and cache folders under dataDir, the two WebView databases and the app
     * cache directory; called from the Handler after the user confirms.
     */
    public void clearCache() {
        File file = new File(dataDir);
        if (file.isDirectory()) {
            File[] flist = file.listFiles();
            // With no children, it tries to delete dataDir itself and returns before the database
            // and cache directory steps.
            if (flist == null || flist.length == 0) {
                file.delete();
                return;
            } else
                for (File fileTemp : flist) {
                    if (fileTemp.getAbsolutePath().equals(dataDir + "/cache")
                            || fileTemp.getAbsolutePath().equals(dataDir + "/app_webview")
                            || fileTemp.getAbsolutePath().equals(dataDir + "/app_appcache")
                            || fileTemp.getAbsolutePath().equals(dataDir + "/app_geolocation")
                            ) {
                        // The false argument is passed through to FileUtils, whose handling of the
                        // folder itself is not shown here.
                        FileUtils.deleteFolderFile(fileTemp.getAbsolutePath(), false);
                    }
                }
        }

        // Database deletion is wrapped so a failure here still lets the cache directory be removed
        // below.
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtils.deleteDir(context.getCacheDir().getAbsoluteFile());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the label updates after returning from SkinActivity; stored
        // values other than "1" or "2" leave the previous text in place.
        String skinStatus = DeviceStore.getString(SettingActivity.this, "skin", "1");
        if (skinStatus.equals("1")) {
            skinNameText.setText("飘逸橙");
        } else if (skinStatus.equals("2")) {
            skinNameText.setText("热情红");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.network_layout:
                // Flipping the checkbox fires its change listener, so tapping the row also
                // persists the new value.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;
            case R.id.rl_skin:
                startActivity(new Intent(SettingActivity.this, SkinActivity.class));
                break;
            case R.id.on_line_exam: // 在线考试
                 startActivity(new Intent(SettingActivity.this, ExamListActivity.class));
                break;
            case R.id.rl_clear: // 清除缓存
                // Opens, shows, then sets callbacks on the shared dialog; confirming posts message
                // 3, so the actual clearing runs in the Handler.
                App.dialogManager.openPrimaryDialog(this, "清除缓存", "确定删除缓存?", "确定", "取消");
                App.dialogManager.showPrimaryDialog();
                App.dialogManager.setCallbacks(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismissPrimaryDialog();
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onCancel() {
                        App.dialogManager.dismissPrimaryDialog();
                    }
                });
                break;
            case R.id.rl_version: // 新版本检测
                checkVersion();
                break;
            case R.id.txt_log_out: // 退出登录
                // Tagged with this activity and sent with no cache, so each sign-out always goes
                // to the server.
                OkGo.<HttpBean<String>>post(ApiUrls.logoutUrl)
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new JsonCallback<HttpBean<String>>() {

                            @Override
                            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                                super.onStart(request);
                                // The loading dialog shown here is dismissed in onFinish and also
                                // in onApiError.
                                App.dialogManager.showLoadingDialog(SettingActivity.this, R.layout.loading);
                            }

                            @Override
                            public void onSuccess(HttpBean<String> body, Call call, Response response) {
                                "1".equals(body.getCode());
                            }

                            @Override
                            protected void onApiError(String errorCode, String errorMessage, ApiError error) {
                                App.dialogManager.dismissLoadingDialog();
                                ToastUtils.show(errorMessage);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                App.dialogManager.dismissLoadingDialog();
                                // Removing these common headers stops later OkGo requests from
                                // carrying the old auth token and location.
                                OkGo.getInstance().getCommonHeaders().remove(Constants.authTokenKey);
                                OkGo.getInstance().getCommonHeaders().remove(Constants.locationHeader);
                                ToastUtils.show(R.string.log_out_success);
                                DeviceStore.setLoginState(SettingActivity.this.context, 0);
                                DeviceStore.clearUserInfo(SettingActivity.this.context);
                                App.dialogManager.dismissLoadingDialog();
                                // 111 tells the Mine tab to redraw its header for the cleared user.
                                setResult(111);
                                LoginActivity.launch(SettingActivity.this);
                            }
                        });
                break;
            case R.id.layout_lock: // 显示密码
                // Taps count only while the prompt is hidden; once the lock is shown, further taps
                // do nothing until a correct pattern hides it again.
                if (promptText.getVisibility() != View.VISIBLE) {
                    tapCount++;
                    // The eighth tap reveals the prompt and lock, and draws the stored pattern in
                    // mode 1.
                    if (tapCount >= 8) {
                        promptText.setVisibility(View.VISIBLE);
                        patternLock.setVisibility(View.VISIBLE);
                        dots.clear();
                        dots = PatternLockUtils.stringToPattern(patternLock, "0124678");
                        patternLock.setPattern(1, dots);
                        // Five seconds later, message 2 resets the view mode and clears the drawn
                        // pattern so the user must enter it.
                        handler.sendEmptyMessageDelayed(2, 5000);
                    }
                }
                break;


        }
    }

    /**
     * Bound through ButterKnife's generated binding, not through the shared onClick.
     */
    @OnClick(R.id.rl_agreement)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_agreement:
                AgreementActivity.launch(SettingActivity.this);
                break;
        }
    }

    private void checkVersion() {
        // Passes 1 as the second argument of checkUpdate.
        AppUpdater appUpdater = new AppUpdater();
        appUpdater.checkUpdate(context, 1);
    }

    /**
     * Checks each finished pattern against the fixed string, either unlocking the skin row or
     * showing an error and counting toward the lockout.
     */
    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
            Logger.debug(getClass().getName(), "pattern progress:" + PatternLockUtils.patternToString(patternLock, pattern));
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Logger.debug(getClass().getName(), "pattern complete:" + PatternLockUtils.patternToString(patternLock, pattern));
            // For example, four wrong tries bring this to 4; the fifth wrong one hits 5, which
            // disables the lock for 30 seconds and resets the count.
            errorCount++;
            if (PatternLockUtils.patternToString(patternLock, pattern).equals("0124678")) {
                unlocked = true;
            } else {
                // The wrong pattern stays on screen in mode 2 for two seconds, then message 1
                // clears it.
                handler.sendEmptyMessageDelayed(1, 2000);
                unlocked = false;
                promptText.setText(R.string.lock_error);
                patternLock.setViewMode(2);
                if (errorCount == 5) {
                    ToastUtils.show(R.string.lock_error_try);
                    patternLock.setEnabled(false);
                    countDownTimer = new LockCountDownTimer(30000, 1000);
                    countDownTimer.start();
                    errorCount = 0;
                }
            }
            // On success it makes the skin row visible, resets both counters and hides the lock;
            // message 1 clears the pattern two seconds later.
            if (unlocked) {
                patternLock.setViewMode(0);
                handler.sendEmptyMessageDelayed(1, 2000);
                skinLayout.setVisibility(View.VISIBLE);
                tapCount = 0;
                errorCount = 0;
                promptText.setVisibility(View.GONE);
                patternLock.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStarted() {
            // Each new drag sets mode 0, so the error mode from a previous wrong try does not
            // carry into the next attempt.
            patternLock.setViewMode(0);
            Logger.debug(getClass().getName(), "pattern begin");
        }

        @Override
        public void onCleared() {
            Logger.debug(getClass().getName(), "pattern has been cleared");
        }
    };


    /**
     * Handles codes 1 (clear pattern), 2 (reset mode and clear) and 3 (clear image and disk
     * caches) on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    patternLock.clearPattern();
                    break;
                case 2:
                    patternLock.setViewMode(0);
                    patternLock.clearPattern();
                    break;
                case 3:
                    Fresco.getImagePipeline().clearCaches();
                    // The Fresco memory and disk caches are cleared first, then its disk folder is
                    // deleted, before the app folders in clearCache.
                    FileUtils.deleteDir(FrescoConfig.getDiskCacheDir(SettingActivity.this).getAbsolutePath() + "/imagepipeline_cache");
                    clearCache();
                    // Set directly instead of re-measuring with loadCacheSize.
                    cacheSizeText.setText("0.0KB");
                    ToastUtils.show(getString(R.string.clear_cache_success));
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; here that is the
            // default one.
            return false;
        }
    });

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Counts down the lockout and re-enables the lock when it ends; it runs for 30 s with 1 s
     * ticks as started in onComplete.
     */
    class LockCountDownTimer extends CountDownTimer {

        public LockCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            promptText.setText(R.string.lock_prompt);
            patternLock.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, rounded down; for example, 29,400 ms left shows 29.
            promptText.setText("请在" + millisUntilFinished / 1000 + "秒后再试");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
