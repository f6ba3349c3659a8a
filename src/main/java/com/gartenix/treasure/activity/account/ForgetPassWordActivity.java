/*
 * Handles resetting a forgotten password by phone. The user asks for an SMS code, the code button
 * then counts down, and the phone, code and MD5 digests of both new passwords are posted. initView
 * and initListener wire the views, and onClick dispatches taps to sendCode, resetPassword, finish
 * or hiding the keyboard. The countdown Timer and its task are shared between sendCode's success
 * callback and onDestroy. onDestroy cancels both and nulls the timer, so a response arriving after
 * destruction starts no countdown.
 */
package com.gartenix.treasure.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.FormatValidator;
import com.gartenix.treasure.utils.Md5;
import com.gartenix.treasure.utils.util.KeyboardUtil;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.AccountLayoutView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private AccountLayoutView userNameLayout;
    private AccountLayoutView codeLayout;
    private Button nextButton;
    private LinearLayout contentLayout;


    /**
     * Created once per activity and reused for every successful send. onDestroy nulls it, and
     * sendCode checks for that null before scheduling.
     */
    private Timer countdownTimer = new Timer();
    /**
     * Seconds left on the code button. It is read and decremented only inside the UI-thread
     * runnable.
     */
    private int countdown; //倒数计数
    /**
     * Replaced by a new task on each successful send. It cancels itself when the countdown reaches
     * zero.
     */
    TimerTask countdownTask;
    /**
     * Looked up by R.id.img_code. It is the tappable "get code" label and also displays the
     * countdown.
     */
    private TextView codeText;

    @BindView(R.id.layout_pwd)
    AccountLayoutView mLayoutPwd;
    @BindView(R.id.layout_re_pwd)
    AccountLayoutView mLayoutRePwd;

    /**
     * Starts this screen from the given activity with a plain explicit intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPassWordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle bundle) {
        backImage = findViewById(R.id.img_back);
        nextButton = findViewById(R.id.btn_next);
        codeText = findViewById(R.id.img_code);

        userNameLayout = findViewById(R.id.layout_user_name);
        userNameLayout.setEditHintText("输入手机号");
        userNameLayout.setCheckBoxVisible(View.GONE);
        codeLayout = findViewById(R.id.layout_code);
        codeLayout.setEditHintText(getString(R.string.register_code_hint));
        codeLayout.setCheckBoxVisible(View.GONE);
        codeLayout.setCodeMode();

        contentLayout = findViewById(R.id.layout_content);

        // TEXT_VARIATION_PASSWORD together with TYPE_CLASS_TEXT masks the typed characters in both
        // password fields.
        mLayoutPwd.setEditType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLayoutPwd.setCheckBoxVisible(View.VISIBLE);
        mLayoutPwd.setEditHintText("请输入新密码");

        mLayoutRePwd.setEditType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLayoutRePwd.setCheckBoxVisible(View.VISIBLE);
        mLayoutRePwd.setEditHintText("请再次入新密码");
    }

    @Override
    public void initListener(Bundle bundle) {
        nextButton.setOnClickListener(this);
        codeText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    /**
     * Requests an SMS code for the entered phone. onClick has already checked the phone's format;
     * only emptiness is rechecked here.
     */
    private void sendCode() {
        if (TextUtils.isEmpty(userNameLayout.getInputText())) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        // Stays disabled through the request and, on success, the whole countdown. It is
        // re-enabled on an API error, a transport error, or when the countdown reaches zero.
        codeText.setEnabled(false);
        GetRequest<HttpBean<String>> request = OkGo.<HttpBean<String>>get(ApiUrls.sendMsgUrl)
                .params("phone", userNameLayout.getInputText());
        request.execute(new JsonCallback<HttpBean<String>>() {

            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                super.onStart(request);
                // Shown here and dismissed in onFinish, so the dialog covers exactly the request's
                // lifetime.
                App.dialogManager.showLoadingDialog(ForgetPassWordActivity.this, R.layout.loading);
            }

            @Override
            protected void onApiError(String code, String message, ApiError apiError) {
                codeText.setEnabled(true);
                ToastUtils.show(message);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                codeText.setEnabled(true);
            }

            @Override
            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                ToastUtils.show("验证码发送成功");
                // onDestroy has already run, so no countdown is started.
                if (countdownTimer == null) { //页面已销毁
                    return;
                }
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer ticks arrive on the timer's background thread, so the view changes
                        // are posted to the UI thread.
                        ForgetPassWordActivity.this.runOnUiThread(new Runnable() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void run() {
                                // With countdown starting at 59, ticks show "59s" down to "1s".
                                // The 60th tick sees 0, restores the label, re-enables the button
                                // and cancels; countdown then ends at -1.
                                if (countdown <= 0) {
                                    codeText.setEnabled(true);
                                    codeText.setText("获取验证码");
                                    codeText.setTextColor(getResources().getColor(R.color.main_color));
                                    // Only the task is cancelled; the timer stays usable for the
                                    // next send.
                                    countdownTask.cancel();
                                } else {
                                    codeText.setText(countdown + "s");
                                    codeText.setTextColor(getResources().getColor(R.color.main_color));
                                }
                                countdown--;
                            }
                        });
                    }
                };
                // Set before scheduling because the first tick runs immediately with no delay.
                countdown = 59;
                // Runs with no initial delay, then once every 1000 ms.
                countdownTimer.schedule(countdownTask, 0, 1000);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pairs with onStart so the loading dialog is dismissed after this request.
                App.dialogManager.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                resetPassword();
                break;
            case R.id.img_code:
                //发送验证码
                String phone = userNameLayout.getInputText();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                // The phone's format is checked only on this path; resetPassword checks just that
                // each field is non-empty.
                if (!FormatValidator.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.layout_content:
                // Tapping the background area hides the soft keyboard.
                KeyboardUtil.hideSoftInput(this);
                break;
        }
    }

    /**
     * Timer.cancel stops the timer thread and drops its scheduled tasks. Nulling the fields lets a
     * late success callback detect that the page is gone.
     */
    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        super.onDestroy();
    }

    /**
     * Checks phone, code, password and confirmation for emptiness in that order; the first empty
     * one shows a toast and stops. Both passwords are then MD5-hashed and posted as pwd and repwd.
     */
    private void resetPassword() {
        HttpParams params = new HttpParams();
        if (TextUtils.isEmpty(userNameLayout.getInputText())) {
            ToastUtils.show("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(codeLayout.getInputText())) {
            ToastUtils.show("验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(mLayoutPwd.getInputText())) {
            ToastUtils.show("密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(mLayoutRePwd.getInputText())) {
            ToastUtils.show("确认密码不能为空");
            return;
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String pwd = Md5.encode(mLayoutPwd.getInputText().getBytes());
        String repwd = Md5.encode(mLayoutRePwd.getInputText().getBytes());

        params.put("phone", userNameLayout.getInputText());
        params.put("code", codeLayout.getInputText());
        params.put("pwd", pwd);
        params.put("repwd", repwd);
        PostRequest<HttpBean<Object>> request = OkGo.<HttpBean<Object>>post(ApiUrls.forgetUrl)
                .params(params);
        request.execute(new JsonCallback<HttpBean<Object>>() {

            @Override
            public void onStart(Request<HttpBean<Object>, ? extends Request> request) {
                super.onStart(request);
                App.dialogManager.showLoadingDialog(ForgetPassWordActivity.this, R.layout.loading);
            }

            @Override
            protected void onApiError(String code, String message, ApiError apiError) {
                // Only the server's message is shown, and the screen stays open for another
                // attempt.
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(HttpBean<Object> objectHttpBean, Call call, Response response) {
                ToastUtils.show("密码修改成功");
                // On success the screen closes and returns to the previous one.
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismissLoadingDialog();
            }
        });
    }
}
