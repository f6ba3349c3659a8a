/*
 * Opens the portal's growth-record web page in a WebView. Before loading, it puts the login token
 * from OkGo's common headers into a cookie for that URL. The cookie name is the header key
 * authTokenKey, so the page gets the same token the app's requests send.
 */
package com.gartenix.treasure.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.sdk.CookieManager;

/**
 * 成长记录：门户的成长记录网页，带上登录 token 的 cookie 打开。
 */
public class GrowthRecordWebActivity extends BaseActivity {

    private X5WebView webView;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), GrowthRecordWebActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_growth_record_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(findViewById(R.id.title_bar), getString(R.string.mine_growth_record));
        webView = findViewById(R.id.webview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The part after "#" is a client-side route, so the page under webBase is loaded and then
        // shows its growthRecord view.
        String url = ApiUrls.webBase + "/mobile.html#/growthRecord";
        // The cookie is set before loadUrl so that the first request for the page already carries
        // the token.
        CookieManager.getInstance().setCookie(url, Constants.authTokenKey + "=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, which releases it along
        // with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
