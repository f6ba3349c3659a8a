/*
 * Performs automatic login as soon as an instance is constructed. Without a stored user name and
 * password it opens LoginActivity. Otherwise it makes sure a device id is available, asking for
 * READ_PHONE_STATE when none is stored, and posts the credentials to ApiUrls.loginUrl. In onFinish
 * it passes the parsed body and the auth-token header to handleLoginResult. A result with code "1"
 * installs the token as a common OkGo header, opens MainActivity in a fresh task and saves the
 * user; any other outcome returns to LoginActivity. When the permission is still pending,
 * autoLogin returns early, and the grant callback restarts it through the awaitingPermission flag.
 */
package com.gartenix.treasure.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.util.DeviceIdUtil;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.JsonCallback;
import unnamed.ApiError;
import unnamed.Logger;

/**
 * 登录管理类 管理手机端自动登录
 */

public class LoginManager {

    /**
     * Set from the auth header of a successful response and handed to handleLoginResult. It is
     * null if the response carries no such header.
     */
    private String token = "";
    private String deviceId = "";
    private Activity activity;
    // 是否获取到电话权限
    private boolean permissionGranted = false;
    // 自动登录是否在等待电话权限
    private boolean awaitingPermission = false;
    private PermissionRationale permissionRationale;
    private PermissionDialog permissionDialog;
    private HttpBean<LecturerDetailBean.RowsBean> loginBean;

    /**
     * Construction itself starts the login, so creating a LoginManager is the trigger. The
     * activity is kept for permission requests, request tagging and navigation.
     */
    public LoginManager(Activity activity) {
        this.activity = activity;
        permissionDialog = new PermissionDialog(activity);
        permissionRationale = new PermissionRationale();
        //自动登录
        autoLogin(activity);
    }

    public void autoLogin(Activity activity) {
        if (TextUtils.isEmpty(DeviceStore.getUserName()) || TextUtils.isEmpty(DeviceStore.getPassword())) {
            LoginActivity.startClearTop(activity);
            return;
        }
        deviceId = DeviceStore.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // 如果没有得到 deviceId 则申请电话权限获取
            fetchDeviceId();
            // 如果没有得到权限 直接返回，授权后再自动登录
            if (!permissionGranted) {
                // Tells the grant callback in fetchDeviceId to call autoLogin again. Without this
                // flag, the login would not resume after the user grants the permission.
                awaitingPermission = true;
                return;
            }
        }
        HttpParams params = new HttpParams();
        // The device id is sent only when DeviceStore enables it. The value can still be "" if the
        // device id utility returned nothing.
        if (DeviceStore.isDeviceIdEnabled()) {
            params.put("DeviceId", deviceId);
        }
        OkGo.<HttpBean<LecturerDetailBean.RowsBean>>post(ApiUrls.loginUrl).tag(activity).params(params)
                .params("userName", DeviceStore.getUserName())
                .params("password", DeviceStore.getPassword())
                .execute(new JsonCallback<HttpBean<LecturerDetailBean.RowsBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<LecturerDetailBean.RowsBean>, ? extends Request> request) {
                        super.onStart(request);
                        Logger.log("onStart");
                    }

                    @Override
                    public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> httpBean, Call call, Response response) {
                        Logger.log("onSuccess");
                        token = response.header(Constants.authTokenKey);
                        loginBean = httpBean;
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError apiError) {
                        Logger.log("serverError");
                    }

                    @Override
                    public void onFinish() {
                        Logger.log("onFinish");
                        // onFinish runs after both the success and the error path, so
                        // handleLoginResult is where navigation is decided. After an API error,
                        // loginBean keeps its earlier value, which is null on the first attempt,
                        // and the user is sent to LoginActivity.
                        handleLoginResult(loginBean, token);
                    }
                });
    }

    public String fetchDeviceId() {
        deviceId = "";
        permissionGranted = false;

        AndPermission.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .rationale(permissionRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        permissionGranted = true;
                        deviceId = readDeviceId();
                        if (awaitingPermission) {
                            awaitingPermission = false;
                            autoLogin(activity);
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Only a permanent denial shows the dialog. An ordinary denial does
                        // nothing more, leaving awaitingPermission set, so the login resumes only
                        // if a later request is granted.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            // 权限被永久拒绝时提示用户
                            permissionGranted = false;
                            permissionDialog.show(permissions);

                        }
                    }
                })
                .start();
        return deviceId;
    }


    /**
     * 获取deviceID
     */
    private String readDeviceId() {
        String deviceId = "";
        if (!TextUtils.isEmpty(DeviceIdUtil.getDeviceId(activity))) {
            deviceId = DeviceIdUtil.getDeviceId(activity);
        }
        return deviceId;
    }

    // 处理登录结果
    private void handleLoginResult(HttpBean<LecturerDetailBean.RowsBean> loginData, String token) {
        if (loginData == null || loginData.getData() == null) {
            LoginActivity.startClearTop(activity);
            return;
        }

        // 将登录返回的token设为公共请求头
        HttpHeaders headers = new HttpHeaders();
        headers.put(Constants.authTokenKey, token);
        // Added to OkGo's common headers so that later requests through OkGo carry the token. This
        // happens before the code is checked, so it occurs even when the code is not "1".
        OkGo.getInstance().addCommonHeaders(headers);

        String code = loginData.getCode();
        if (code != null && !TextUtils.isEmpty(code)) {
            if (code.equals("1")) {
                Intent intent = new Intent();
                // Starting an activity from the application context requires NEW_TASK. CLEAR_TASK
                // removes the existing task stack, including this activity, so back does not
                // return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(App.getAppContext(), MainActivity.class);
                App.getAppContext().startActivity(intent);
                DeviceStore.saveUser(loginData.getData());
                DeviceStore.setLoginState(activity, 1);
            } else {
                LoginActivity.startClearTop(activity);
            }
        } else {
            LoginActivity.startClearTop(activity);
        }
    }
}
