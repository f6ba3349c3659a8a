/*
 * Shows the user agreement. The title bar gets its title in initView and a back button that
 * finishes the page in initListener. initData fetches the agreement text and renders it in the web
 * view as plain text rather than markup. An API error only toasts, and a missing or empty text
 * leaves the web view blank.
 */
package com.gartenix.treasure.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.account.AgreementBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.gartenix.treasure.view.X5WebView;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 用户协议：显示 protocolUrl 返回的协议文本
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.webview_info)
    X5WebView mWebView;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AgreementActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.agreement_title));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<AgreementBean>>get(ApiUrls.protocolUrl)
                .tag(this)
                .execute(new JsonCallback<HttpBean<AgreementBean>>() {
                    @Override
                    public void onSuccess(HttpBean<AgreementBean> agreementBean, Call call, Response response) {
                        if (agreementBean.getData() != null && !TextUtils.isEmpty(agreementBean.getData().getText())) {
                            // Plain text, as the agreement dialog shows it: escaped, its line breaks
                            // kept, and handed to the page as a data URL.
                            String html = TextUtils.htmlEncode(agreementBean.getData().getText()).replace("\n", "<br/>");
                            // Uri.encode percent-escapes the HTML, so characters such as spaces or
                            // '#' cannot break the data URL or cut it short as a fragment.
                            mWebView.loadUrl("data:text/html;charset=utf-8," + Uri.encode(html));
                        }
                    }

                    @Override
                    protected void onApiError(String errorCd, String errorMsg, ApiError errorData) {
                        ToastUtils.show(errorMsg);
                    }
                });
    }
}
