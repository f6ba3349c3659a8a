/*
 * Lets a user bind this device to a phone number in two steps. Tapping the code button posts the
 * phone number, platform "3" and device id to the register URL, and on success starts a 60 second
 * countdown that blocks resending. Tapping bind posts the same fields plus the SMS code to the
 * next-step URL, stores the device id and opens the login screen. The device id comes from
 * DeviceStore; when it is empty, each step first requests the phone-state permission, reads the id
 * and then continues. Tapping the captcha image fetches a token and shows the picture for it.
 */
package com.gartenix.treasure.activity.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ColorUtils;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.FormatValidator;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.DeviceIdUtil;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.AccountLayoutView;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.gartenix.treasure.view.TitleBar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

public class BindDeviceIdActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.img_bg)
    SimpleDraweeView mImgBg;   // 背景
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.layout_phone)
    AccountLayoutView mLayoutPhone;   //手机号
    @BindView(R.id.img_code)
    SimpleDraweeView mImgCode;   //验证码图片
    @BindView(R.id.layout_code)
    AccountLayoutView mLayoutCode; //验证码
    @BindView(R.id.tv_code)
    TextView mTvCode;  //获取验证码
    @BindView(R.id.btn_bind)
    Button mBtnBind; //绑定设备号

    /**
     * Only one countdown runs at a time: a new successful send cancels the old one, and onDestroy
     * cancels it too.
     */
    private SendCodeTimer mCountDownTimer;  //发送验证码的计时器

    private boolean mPermissionGranted = false;
    private PermissionDialog mPermissionDeniedDialog;
    private PermissionRationale mRationale;
    /**
     * Token from the last captcha request; it forms the captcha image URL.
     */
    private String mToken;
    /**
     * An empty value means no id is known yet; requestPhonePermission also resets it to empty
     * before asking.
     */
    private String mDeviceId = "";//设备号

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
    }

    /**
     * 初始化view
     */
    private void bindViews() {
        mPermissionDeniedDialog = new PermissionDialog(this);
        mRationale = new PermissionRationale();
        mImgBg = findViewById(R.id.img_bg);
        mTitleBar.setTitleText(getString(R.string.bind_device_id_title)); //绑定设备号
        //设置背景图片的大小
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgBg.getLayoutParams();
        // Makes the background as tall as the visible window area. For example, a frame from top
        // 72 to bottom 1920 gives a height of 1848 pixels.
        layoutParams.height = rect.bottom - rect.top;
        mImgCode = findViewById(R.id.img_code);

        //初始化手机号
        mLayoutPhone.setEditHintText(getString(R.string.bind_device_edit_phone));
        mLayoutPhone.setEditType(InputType.TYPE_CLASS_PHONE);
        mLayoutPhone.setCheckBoxVisible(View.GONE);

        //初始化验证码
        mLayoutCode = findViewById(R.id.layout_code);
        mLayoutCode.setEditHintText(getString(R.string.register_code_hint));
        mLayoutCode.setCheckBoxVisible(View.GONE);
        mLayoutCode.setCodeMode();

        //获取设备号
        mDeviceId = DeviceStore.loadDeviceId();
    }

    /**
     * 加载验证码
     */
    private void loadCaptcha() {
        // Fetches a token, then points the captcha image at checkCodeUrl with that token as the
        // query. Evicting that URL from Fresco's cache first forces a fresh picture even if the
        // same token comes back.
        OkGo.<HttpBean<String>>get(ApiUrls.tokenUrl).execute(new JsonCallback<HttpBean<String>>() {
            @Override
            protected void onApiError(String code, String msg, ApiError apiError) {
                ToastUtils.showToast("验证码获取失败");
            }

            @Override
            public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                mToken = bean.getData();
                String capUrl = ApiUrls.checkCodeUrl + "?token=" + bean.getData();
                Fresco.getImagePipeline().evictFromCache(Uri.parse(capUrl));
                mImgCode.setImageURI(capUrl);
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mImgCode.setOnClickListener(this);
        mBtnBind.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Steps that need the device id go through requestPhonePermission while it is empty,
        // passing 2 for sending the code and 1 for binding, so the chosen step resumes once
        // permission is granted.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_close:
                finish();
                break;

            //用户手机输入完后，选择图形验证码
            case R.id.img_code:
                loadCaptcha();
                break;
            //发送验证码
            case R.id.tv_code:
                if (TextUtils.isEmpty(mDeviceId)) {
                    requestPhonePermission(2);
                } else {
                    sendCode();
                }
                break;
            //绑定设备号
            case R.id.btn_bind:
                if (TextUtils.isEmpty(mDeviceId)) {
                    requestPhonePermission(1);
                } else {
                    bindDevice();
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Checks the network, then a non-empty phone number, then its format. The first failure
        // shows one toast and stops.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(getString(R.string.no_network_prompt));
            return;
        }
        String phone_num = mLayoutPhone.getInputText();
        if (TextUtils.isEmpty(phone_num)) {
            ToastUtils.showToast(getString(R.string.phone_num_empty));
            return;
        }
        if (!FormatValidator.isValidPhone(phone_num)) {
            ToastUtils.showToast(getString(R.string.phone_num_format));
            return;
        }
        PostRequest postRequest = OkGo.<HttpBean<String>>post(ApiUrls.registerUrl).tag(this);
        postRequest.params("MobileNum", phone_num)
                .params("PlatForm", "3")
                .params("DeviceId", mDeviceId)
                .execute(new JsonCallback<HttpBean<String>>() {

                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showLoadingDialog(BindDeviceIdActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        App.dialogManager.dismissLoadingDialog();
                        // Any running countdown is cancelled first, so two timers cannot update
                        // the button together.
                        if (null != mCountDownTimer) {
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                        // 60 seconds, ticking once per second.
                        mCountDownTimer = new SendCodeTimer(60 * 1000, 1 * 1000);
                        mCountDownTimer.start();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError apiError) {
                        ToastUtils.showToast(msg);
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissing again in onFinish keeps the loading dialog from staying open,
                        // whichever other callback ran.
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 绑定设备号
     */
    private void bindDevice() {
        // Runs the same checks as sendCode, plus a non-empty SMS code, before posting.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(getString(R.string.no_network_prompt));
            return;
        }
        String phone_num = mLayoutPhone.getInputText();
        if (TextUtils.isEmpty(phone_num)) {
            ToastUtils.showToast(getString(R.string.phone_num_empty));
            return;
        }
        if (!FormatValidator.isValidPhone(phone_num)) {
            ToastUtils.showToast(getString(R.string.phone_num_format));
            return;
        }

        String code = mLayoutCode.getInputText();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(R.string.register_code_empty));
            return;
        }
        PostRequest postRequest = OkGo.<HttpBean<String>>post(ApiUrls.registerNextUrl).tag(this);
        postRequest.params("MobileNum", phone_num)
                .params("PlatForm", "3")
                .params("DeviceId", mDeviceId)
                .params("RegistCode", code)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showLoadingDialog(BindDeviceIdActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        App.dialogManager.dismissLoadingDialog();
                        ToastUtils.showToast(getString(R.string.bind_device_success));
                        // Stores the bound id, then opens the login screen through startClearTop.
                        DeviceStore.saveDeviceId(mDeviceId);
                        LoginActivity.startClearTop(BindDeviceIdActivity.this);
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError apiError) {
                        ToastUtils.showToast(msg);
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 发送验证码后的个计时结果
     */
    class SendCodeTimer extends CountDownTimer {

        /**
         * While counting, the code button is disabled and shows the seconds left by integer
         * division; for example, 42,700 ms shows (42s). onFinish re-enables the button with its
         * normal text and background.
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvCode.setClickable(true);
            mTvCode.setText(getString(R.string.send_code));
            mTvCode.setBackground(ColorUtils.getDrawable(context, R.drawable.bind_device_code_normal_bg));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvCode.setClickable(false);
            mTvCode.setBackground(ColorUtils.getDrawable(context,R.drawable.bind_device_code_wait_bg));
            mTvCode.setText("(" + millisUntilFinished / 1000 + "s)后重新发送");
        }
    }

    /**
     * 1表示绑定设备号申请电话号权限成功，2表示获取验证码申请电话号权限成功
     * @param action
     */
    public void requestPhonePermission(final int action) {
        // Clears the id and the flag first, so an old id is not reused while the request is
        // pending. On grant, it reads the id and runs bindDevice for action 1 or sendCode for any
        // other value. On denial, the dialog appears only when the permission is marked as always
        // denied; otherwise nothing happens.
        mDeviceId = "";
        mPermissionGranted = false;
        AndPermission.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .rationale(mRationale)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mPermissionGranted = true;
                        mDeviceId = readDeviceId();        //获取设备号
                        if (action ==1 ){
                            bindDevice();
                        }else{
                            sendCode();
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(BindDeviceIdActivity.this, permissions)) {
                            mPermissionGranted = false;
                            mPermissionDeniedDialog.show(permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * 获取设备号
     * @return
     */
    private String readDeviceId() {
        // Returns an empty string when DeviceIdUtil gives null or empty, so callers always receive
        // a non-null value.
        String deviceId = "" ;
        if (!TextUtils.isEmpty(DeviceIdUtil.getDeviceId(context))) {
            deviceId = DeviceIdUtil.getDeviceId(context);
        }
        return deviceId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_device_id;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindDeviceIdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching mTvCode after the screen is gone.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}
