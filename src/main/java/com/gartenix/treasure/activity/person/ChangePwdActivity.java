/*
 * Changes the user's password from three fields: the old password, the new one and a confirmation.
 * The title bar's right button, labelled save, checks that no field is empty. It then posts all
 * three to updatePwdUrl, each MD5-encoded from the bytes of its text. On success the user sees a
 * message and the screen closes. On a server refusal the message is shown and the screen stays, so
 * the user can edit and try again.
 */
package com.gartenix.treasure.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Md5;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 修改密码：原密码、新密码和确认密码都以 MD5 发送，与忘记密码页相同。
 */
public class ChangePwdActivity extends BaseActivity {

    private TitleBar titleBar;
    private EditText oldPwdEdit, newPwdEdit, rePwdEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePwdActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = initTitleBar(findViewById(R.id.title_bar), getString(R.string.person_change_pwd));
        oldPwdEdit = findViewById(R.id.et_old_pwd);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        rePwdEdit = findViewById(R.id.et_re_pwd);
        // The right-hand title bar text is the only save button. Its click is wired in
        // initListener.
        titleBar.setRightText(getString(R.string.save));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        titleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                changePwd();
            }
        });
    }

    private void changePwd() {
        String oldPwd = oldPwdEdit.getText().toString();
        String pwd = newPwdEdit.getText().toString();
        String rePwd = rePwdEdit.getText().toString();
        // An empty field stops the request with one shared message. Other checks, such as whether
        // the new password and confirmation match, are not made here.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rePwd)) {
            ToastUtils.show(getString(R.string.pwd_empty));
            return;
        }
        OkGo.<HttpBean<String>>post(ApiUrls.updatePwdUrl)
                .tag(this)
                .params("oldPwd", Md5.encode(oldPwd.getBytes()))
                .params("pwd", Md5.encode(pwd.getBytes()))
                .params("repwd", Md5.encode(rePwd.getBytes()))
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        ToastUtils.show(getString(R.string.pwd_change_success));
                        // Closes only after the server accepts the change.
                        finish();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // A refusal keeps the screen open with the typed values, so the user can
                        // fix them and save again.
                        ToastUtils.show(msg);
                    }
                });
    }
}
