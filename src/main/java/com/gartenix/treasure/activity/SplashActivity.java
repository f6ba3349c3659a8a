/*
 * Splash screen that, after a fixed delay on a worker thread, either opens the guide screen or
 * tries to sign in automatically with the stored credentials. The non-guide path runs through the
 * handler on the main thread: checkLoginState requires a user name, password and device id, then
 * checkServer picks the API host and sends message 3, which runs loginRequest, and the response
 * ends in handleLoginResult. That last step opens MainActivity or LoginActivity. The steps share
 * state through the static ApiUrls host and port fields and the OkGo singleton's client and common
 * headers, which later requests depend on.
 */
package com.gartenix.treasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.ActivierBean;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.PingUtil;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;
import unnamed.Logger;
import unnamed.StatusBarUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Set from the login response's auth header in onSuccess and installed by handleLoginResult as
     * an OkGo common header.
     */
    private String token = "";
    /**
     * Filled by checkLoginState from DeviceStore; loginRequest sends it only when
     * DeviceStore.needDeviceId() is true.
     */
    private String deviceId = "";

    /**
     * Loaded in initData; if either is empty, checkLoginState sends the user to LoginActivity
     * instead of logging in.
     */
    private String userName;
    private String password;

    /**
     * Kept from the last successful login response; handleLoginResult receives it as an argument
     * rather than reading this field.
     */
    private HttpBean<LecturerDetailBean.RowsBean> loginResult;
    private PermissionDialog permissionDialog;
    private PermissionRationale permissionRationale;

    private int retryCount = 0;

    /**
     * Written by the message-5 branch: true when the intranet host answered a ping.
     */
    private boolean useIntranet = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //应用已在运行时从桌面图标再次启动，直接关闭此页面
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Both the launcher category and the MAIN action must match, so other intents that
            // reach a non-root splash still run the normal start-up below.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Defaults to true when the key has never been stored, so a first launch shows the guide.
        final boolean isGuide = DeviceStore.getBoolean(context, "isGuide", true);
        DeviceStore.setAppLaunched(true);
        userName = DeviceStore.getUserName();
        password = DeviceStore.getPassword();
        // The delay runs off the main thread so the splash layout stays responsive; the login path
        // is handed back through the handler rather than run here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(Constants.pollIntervalMs);
                    // A screen destroyed meanwhile starts nothing; when it was recreated (on a
                    // rotation, say), the new one goes on from here.
                    if (isDestroyed()) {
                        return;
                    }
                    // The guide branch navigates straight from the worker thread, while the other
                    // branch posts what=1 so checkLoginState and its network calls start on the
                    // handler's thread.
                    if (isGuide) {
                        DeviceStore.setGuideShown(true);
                        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        StatusBarUtil.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeaderEnabled(false);
        permissionDialog = new PermissionDialog(this);
        permissionRationale = new PermissionRationale();

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops queued messages such as 1 or 3, so a message sent just before destruction
            // cannot start login on a finished screen.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. It dispatches 1 to checkLoginState and 3 to loginRequest. Message 5 pings the
     * intranet host and falls through to 6 on failure. Returning false lets Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    checkLoginState();
                    break;
                case 3:
                    loginRequest();
                    break;
                case 5:
                    //ping 10.2.0.114
                    if (PingUtil.ping("10.2.0.114")) {
                        App.dialogManager.dismissLoadingDialog();
                        useIntranet = true;
                        ToastUtils.showLong("10.2.0.114可以ping通");
                        ApiUrls.host = "10.2.0.114";
                        ApiUrls.apiPort = ":10110";
                        ApiUrls.webPort = ":10110";
                        ApiUrls.refreshUrls();
                        handler.sendEmptyMessage(3);
                    } else {
                        useIntranet = false;
                        ToastUtils.showLong("10.2.0.114连接失败");
                        handler.sendEmptyMessage(6);
                    }
                    break;
                case 6:
                    //ping 外网地址
                    if (PingUtil.ping("staff.example")) {
                        ToastUtils.showLong("staff.example可以ping通");
                    } else {
                        ToastUtils.showLong("staff.example连接失败");
                    }
                    App.dialogManager.dismissLoadingDialog();
                    ApiUrls.host = "staff.example";
                    ApiUrls.apiPort = ":10110";
                    ApiUrls.webPort = ":10110";
                    ApiUrls.refreshUrls();
                    handler.sendEmptyMessage(3);
                    break;
            }
            return false;
        }
    });

    /**
     * 发起api服务器ping通测试
     */
    public static void checkServer(final Activity activity, final Handler handler) {
        if (NetworkUtils.getNetworkType(activity) == 1) {
            // 第一步 校验服务器是否可达
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(Constants.shortTimeoutMs, TimeUnit.MILLISECONDS);
            builder.writeTimeout(Constants.shortTimeoutMs, TimeUnit.MILLISECONDS);
            builder.readTimeout(Constants.shortTimeoutMs, TimeUnit.MILLISECONDS);

            // This replaces the client of the process-wide OkGo instance, using the short
            // timeouts; loginRequest later installs its own client with Constants.timeoutMs.
            builder.cookieJar(new CookieJarImpl(new SPCookieStore(activity)));
            OkGo.getInstance().init(activity.getApplication()).setOkHttpClient(builder.build());
            // The probe posts to a fixed intranet URL with its query string inline and asks for
            // one item. Only whether the call succeeds matters, because the parsed body is
            // ignored.
            String url = "http://10.2.0.114:10110/API-LUS-V1/front/activityList?typeId=1&page=1&pageSize=1";
            OkGo.<HttpBean<ActivierBean>>post(url)
                    .tag(activity)
                    .execute(new JsonCallback<HttpBean<ActivierBean>>() {

                        @Override
                        public void onStart(Request<HttpBean<ActivierBean>, ? extends Request> request) {

                        }

                        @Override
                        public void onSuccess(HttpBean<ActivierBean> activierBeanHttpBean, Call call, Response response) {
                            ApiUrls.host = "10.2.0.114";
                            ApiUrls.apiPort = ":10110";
                            ApiUrls.webPort = ":10110";
                            ApiUrls.refreshUrls();
                            handler.sendEmptyMessage(3);
                        }

                        @Override
                        protected void onApiError(String code, String message, ApiError apiError) {
                            //使用外网地址
                            ApiUrls.host = "staff.example";
                            ApiUrls.apiPort = ":10110";
                            ApiUrls.webPort = ":10110";
                            ApiUrls.refreshUrls();
                            handler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            //使用外网地址
                            ApiUrls.host = "staff.example";
                            ApiUrls.apiPort = ":10110";
                            ApiUrls.webPort = ":10110";
                            ApiUrls.refreshUrls();
                            handler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } else {
            //使用外网地址
            ApiUrls.host = "staff.example";
            ApiUrls.apiPort = ":10110";
            ApiUrls.webPort = ":10110";
            ApiUrls.refreshUrls();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Installs a fresh OkGo client with the normal timeouts, then posts the stored user name and
     * password to ApiUrls.loginUrl. That URL reflects the host chosen by checkServer because
     * refreshUrls ran before message 3 was sent.
     */
    private void loginRequest() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
        builder.writeTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
        builder.readTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);

        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        OkGo.getInstance().init(getApplication()).setOkHttpClient(builder.build());

        //避免同登录相关的头和参数不被remove
        OkGo.getInstance().getCommonHeaders().remove(Constants.authTokenKey);

        HttpParams params = new HttpParams();
        // The DeviceId parameter is added only when DeviceStore asks for it, so the request
        // otherwise carries just userName and password.
        if (DeviceStore.needDeviceId()) {
            params.put("DeviceId", deviceId);
        }

        OkGo.<HttpBean<LecturerDetailBean.RowsBean>>post(ApiUrls.loginUrl)
                .tag(this)
                .params(params)
                .params("userName", userName)
                .params("password", password)
                .execute(new JsonCallback<HttpBean<LecturerDetailBean.RowsBean>>() {

                    @Override
                    public void onStart(Request<HttpBean<LecturerDetailBean.RowsBean>, ? extends Request> request) {
                        super.onStart(request);
                        Logger.log("onStart");
                    }

                    @Override
                    public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> rowsBeanHttpBean, Call call, Response response) {
                        Logger.log("onSuccess");
                        loginResult = rowsBeanHttpBean;
                        // The token is read from the response header named by
                        // Constants.authTokenKey. If the header is absent the value is null and is
                        // still passed on.
                        token = response.header(Constants.authTokenKey);
                        App.dialogManager.dismissLoadingDialog();
                        handleLoginResult(loginResult, token);

                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError apiError) {
                        Logger.log("serverError");
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        App.dialogManager.dismissLoadingDialog();
                        // On a transport or parsing failure the user falls back to the manual
                        // login screen, and the splash screen closes.
                        LoginActivity.launch(SplashActivity.this);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        Logger.log("onFinish");
                    }
                });
    }

    /**
     * Any missing credential or device id ends at LoginActivity. Only when all three are present
     * does the server check begin, and it is that check which continues to login.
     */
    private void checkLoginState() {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            LoginActivity.launch(this);
            finish();
        } else {
            deviceId = DeviceStore.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                LoginActivity.launch(this);
                finish();
            } else {
                checkServer(this, handler);
            }
        }
    }

    /**
     * A null response or missing data goes to LoginActivity. Otherwise the token header is added
     * to OkGo's common headers before the code is checked, so it is installed even when the code
     * is not "1". Only code "1" saves the user info, sets login state 1 and opens MainActivity.
     */
    private void handleLoginResult(HttpBean<LecturerDetailBean.RowsBean> loginResult, String token) {
        if (loginResult == null || loginResult.getData() == null) {
            LoginActivity.launch(this);
            finish();
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.put(Constants.authTokenKey, token);
            OkGo.getInstance().addCommonHeaders(headers);
            String code = loginResult.getCode();
            if (!"1".equals(code)) {
                LoginActivity.launch(this);
                finish();
            } else {
                DeviceStore.saveUserInfo(loginResult.getData());
                DeviceStore.setLoginState(context, 1);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is handled: it finishes the screen and kills
        // the app's process. Held-key repeats and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            System.gc();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean hasNavigated = false;

}
