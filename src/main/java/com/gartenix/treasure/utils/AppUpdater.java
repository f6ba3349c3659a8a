/*
 * Asks the server for the newest app version and, when it is newer than the installed version
 * name, opens AppUpdateActivity with the returned data under the "data" extra. checkUpdate posts
 * the request tagged with the context, and the callback runs the comparison through isNewer. The
 * type argument only decides whether an up-to-date app or an API error is reported with a toast.
 * isNewer compares dot-separated numbers and treats missing segments as zero.
 */
package com.gartenix.treasure.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartenix.treasure.activity.AppUpdateActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.login.UpdateVersionBean;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 版本更新检查：服务器上的版本比本应用新时打开更新提示
 */
public class AppUpdater {

    /**
     * @param type 0 from the main screen, which stays silent when the app is current; 1 from the
     *             settings screen, which says so
     */
    public void checkUpdate(final Context context, final int type) {
        OkGo.<HttpBean<UpdateVersionBean>>post(ApiUrls.appNewestUrl)
                .tag(context)
                .execute(new JsonCallback<HttpBean<UpdateVersionBean>>() {
                    @Override
                    public void onSuccess(HttpBean<UpdateVersionBean> versionBean, Call call, Response response) {
                        UpdateVersionBean data = versionBean.getData();
                        // A null data counts as no update, so with type 1 the user is told the app
                        // is current.
                        if (data != null && isNewer(data.getVersion(), RegexUtils.getVersionName(context))) {
                            Intent intent = new Intent(context, AppUpdateActivity.class);
                            intent.putExtra("data", data);
                            context.startActivity(intent);
                        } else if (type == 1) {
                            ToastUtils.show("当前已是最新版本");
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        if (type == 1) {
                            ToastUtils.show(message);
                        }
                    }
                });
    }

    /**
     * Compares dotted versions number by number, so "1.0.10" is newer than "1.0.9" and "1.1" is
     * newer than "1.0.5".
     */
    public static boolean isNewer(String serverVersion, String appVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        String[] server = serverVersion.split("\\.");
        // An empty app version becomes zero segments, so each server segment is compared with 0
        // and any nonzero one makes the server newer.
        String[] app = TextUtils.isEmpty(appVersion) ? new String[0] : appVersion.split("\\.");
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            // Missing segments count as 0, so "1.0" against "1.0.0" compares equal and returns
            // false. Each segment must be a plain integer, otherwise parseInt throws
            // NumberFormatException.
            int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            int a = i < app.length ? Integer.parseInt(app[i].trim()) : 0;
            // The first differing segment decides the result: for "2.3.1" against "2.4", 3 < 4
            // gives false.
            if (s != a) {
                return s > a;
            }
        }
        return false;
    }
}
