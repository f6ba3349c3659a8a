/*
 * Logs a user in with name and password. login validates the fields, takes the saved device id or
 * else derives one, then runs SplashActivity.checkServer, whose handler callback reinstalls the
 * OkHttp client captured beforehand and calls the two-argument login. That method drops any old
 * token header, posts the credentials (with DeviceId when DeviceStore asks for it), and shows a
 * loading dialog for the life of the request. On success the response's token header becomes a
 * common header, and when the code is "1" with data, the user, account, device id and login state
 * are stored and MainActivity starts as a fresh task.
 */
package com.gartenix.treasure.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.activity.SplashActivity;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.util.DeviceIdUtil;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 登录页：用户名和密码登录，成功后保存用户、账号密码和设备号，下次启动由闪屏页自动登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView forgetText;

    /**
     * Set in login and read both by the request's params and by saveDeviceId, so the id stored is
     * the one that was sent; it stays "" until the first attempt.
     */
    private String deviceId = "";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 清除登录页之上的页面并回到登录页
     */
    public static void startClearTop(Activity activity) {
        // With CLEAR_TOP, screens above an existing LoginActivity in its task are finished and the
        // user lands back on that instance.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void launchFromFragment(Fragment fragment) {
        // Going through the fragment's startActivity needs the fragment attached, so that
        // getActivity() is non-null for the Intent.
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userNameEdit = findViewById(R.id.et_user_name);
        passwordEdit = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        forgetText = findViewById(R.id.tv_forget_password);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loginButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_password:
                ForgetPassWordActivity.start(this);
                break;
        }
    }

    private void login() {
        // Only the user name is trimmed; the password is checked and sent exactly as typed, so "
        // " passes the empty check.
        final String userName = userNameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(getString(R.string.login_user_name_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.login_password_empty));
            return;
        }
        // The id saved at the last successful login is reused so it stays the same between logins;
        // only when none is saved is one derived from the device.
        deviceId = DeviceStore.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId(context);
        }

        //同闪屏页一样先探测内网并据此设置服务器地址，再登录
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // The Handler is created on the thread running the click, so handleMessage runs there; any
        // message it receives starts the login, and returning true marks the message handled.
        SplashActivity.checkServer(this, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                OkGo.getInstance().setOkHttpClient(client);
                login(userName, password);
                return true;
            }
        }));
    }

    private void login(final String userName, final String password) {
        //避免旧的登录头随登录请求发出
        OkGo.getInstance().getCommonHeaders().remove(Constants.authTokenKey);

        HttpParams params = new HttpParams();
        // DeviceId is sent only when DeviceStore.needDeviceId() asks for it, but it is saved after
        // a successful login either way.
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
                        App.dialogManager.showLoadingDialog(LoginActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> bean, Call call, Response response) {
                        // The token header is added to OkGo's common headers before the code is
                        // checked, so later requests carry it even when the reply's code is not
                        // "1".
                        String token = response.header(Constants.authTokenKey);
                        HttpHeaders headers = new HttpHeaders();
                        headers.put(Constants.authTokenKey, token);
                        OkGo.getInstance().addCommonHeaders(headers);
                        // Only code "1" with non-null data counts as logged in; any other
                        // successful reply does nothing more in this method and the user stays on
                        // this page.
                        if ("1".equals(bean.getCode()) && bean.getData() != null) {
                            DeviceStore.saveUserInfo(bean.getData());
                            DeviceStore.saveAccount(userName, password);
                            DeviceStore.saveDeviceId(deviceId);
                            DeviceStore.setLoginState(context, 1);
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the task first, so back
                            // from MainActivity cannot return to login or to anything before it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError apiError) {
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after both success and error, so the dialog opened
                        // in onStart is closed on every path.
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }
}
