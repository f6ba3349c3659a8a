/*
 * Shows a web page in an X5 web view, using the "title" and "URL" intent extras that the start
 * methods put in. initData posts message 15 with a 10 ms delay, and the handler then builds the
 * web view, so the view exists only after that message runs. Pull-to-refresh reloads the page, and
 * the end of a page load stops the refresh. Before loading, the login token held in OkGo's common
 * headers is written as a cookie for the page's host. Back presses and the page script share
 * navigation, and the page can call reLogin or advanceBack through the AndroidWebView bridge.
 */
package com.gartenix.treasure.activity.enter_company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.LoginManager;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.CookieStore;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import unnamed.ConfirmListener;
import unnamed.Logger;

/**
 * Views are bound by ButterKnife in initView, while the web view is built in code and added into
 * mWebLayout once the delayed message has run.
 */
public class CompanyWebActivity extends BaseActivity {
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created in initWebView rather than inflated, so it stays null until message 15 is handled;
     * onDestroy checks for that case.
     */
    private X5WebView webView;
    private Unbinder unbinder;
    /**
     * The first URL loaded, read from the "URL" extra; goBack compares the current history entry
     * against it to decide whether Back leaves the activity.
     */
    private String currentUrl;

    /**
     * Created in initView, before initData posts its delayed message to it.
     */
    MessageHandler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this);
        handler = new MessageHandler(this);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mSmartRefreshLayout.setEnableLoadmore(false);//禁止上拉加载
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads the current page; the refresh spinner is stopped later in
                // onPageFinished, not here.
                webView.reload();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTxtTitle.setText(getIntent().getStringExtra("title"));
        // The 10 ms delay runs initWebView on a later pass of the message loop, after this setup
        // method has returned; case 15 in MessageHandler does the work.
        handler.sendEmptyMessageDelayed(15, 10);
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回
                finish();
                break;
        }
    }

    private void initWebView() {
        webView = new X5WebView(this, null);
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //页面加载监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                // Returning false keeps every link, including links to other hosts, loading inside
                // this same web view.
                return false;//返回false时由WebView自行加载该地址
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Ends only a refresh the user started with a pull; ordinary page loads leave the
                // layout alone.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });
        //全屏视图与JS弹窗处理
        webView.setWebChromeClient(new WebChromeClient() {
            // State shared between onShowCustomView and onHideCustomView: the full-screen view,
            // the web view it replaced, and the callback to notify when full screen ends.
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View customView;
            View originalView;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                //全屏时用自定义视图替换WebView
                FrameLayout frameLayout = webView;
                // The parent is mWebLayout, which got the web view in initWebView; the full-screen
                // view takes its place in that same parent.
                ViewGroup parent = (ViewGroup) frameLayout.getParent();
                parent.removeView(frameLayout);
                parent.addView(view);
                customView = view;
                originalView = frameLayout;
                this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // Notifies the engine that full screen has ended, and does so only once, because
                // the callback is cleared after use.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                // Swaps the web view back into the parent that the full-screen view was placed in.
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }

            @Override
            public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult result) {
                return super.onJsConfirm(webView, url, message, result);
            }

            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }
        });
        //网页相关属性设置
        WebSettings webSettings = webView.getSettings();
        // 获取触摸焦点
        webView.requestFocusFromTouch();
        webSettings.setAllowFileAccess(true);
        //设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放，默认为true。
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。
        webSettings.setBuiltInZoomControls(true);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //开启应用缓存和数据库存储
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //启用JavaScript及localStorage和sessionStorage
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //启用WebView 定位方法
        webSettings.setGeolocationEnabled(true);
        //设置应用缓存最大容量
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //java与js交互
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        //允许JS自动打开窗口。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置应用缓存路径。
        webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        //设置数据库存储路径。
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.getDatabasePath();
        //设置定位的数据库路径，
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        //按需启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //有网络时同步令牌并加载页面
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The URL extra is read only when the network is up. The cookie is set before loadUrl
            // so that the first request already carries the token.
            currentUrl = getIntent().getStringExtra("URL");
            syncCookies(mContext, currentUrl);
            webView.loadUrl(currentUrl);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Both overloads store the same two extras that initData and initWebView read back; they
     * differ only in the parameter type.
     */
    public static void start(Activity context, String title, String url) {
        Intent intent = new Intent(context, CompanyWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CompanyWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    /**
     * 同步接口令牌
     */
    public void syncCookies(Context context, String url) {
        // Clears every cookie in the web view's store, then writes a single ttsx_auth_token cookie
        // for the page's host with path "/". For a page on host H with token T, the string is
        // ttsx_auth_token=T;domain=H;path=/.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            // Removing session cookies and then all cookies leaves the token written below as the
            // only cookie this store holds.
            cookieManager.removeAllCookie();
            cookieManager.getCookie(url);
            // new URL throws for a null or malformed address; the catch below takes it, and in
            // that case no cookie is set.
            URL mURL = new URL(url);
            // The OkGo cookies stored for the login URL are only counted for the debug log; none
            // of them are copied into the web view.
            CookieStore store = OkGo.getInstance().getCookieJar().getCookieStore();
            HttpUrl hurl = HttpUrl.parse(ApiUrls.loginUrl);
            List<Cookie> cookies = store.getCookie(hurl);
            Logger.debug(hurl.host() + "对应的cookie如下：" + cookies.size());
            String domain = mURL.getHost();
            // If no token header is set, %s formats the missing value as the text null.
            String des = String.format("ttsx_auth_token=%s", OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey))
                    + String.format(";domain=%s", domain)
                    + String.format(";path=%s", "/");
            cookieManager.setCookie(url, des);
            // Asks the cookie manager to persist the new cookie before the page load that follows
            // in initWebView.
            CookieSyncManager.getInstance().sync();
            // 获取cookie
            cookieManager.getCookie(url);
        } catch (Exception e) {
        }
    }

    /**
     * With no history, Back finishes the activity. It also finishes when the current entry is the
     * starting URL. Otherwise it calls the page's own goBackForAndroid function instead of
     * webView.goBack, so the page controls its in-app navigation.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            // Guards against a null or empty history list before reading its current item.
            if (webBackForwardList != null && webBackForwardList.getSize() > 0) {
                String url = webBackForwardList.getCurrentItem().getUrl();
                if (url.equals(currentUrl)) {
                    finish();
                } else {
                    //调用js中定义的回退方法，进行回退
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Needs the loaded page to define a global goBackForAndroid function
                            // for this step to do anything.
                            webView.loadUrl("javascript:goBackForAndroid()");
                        }
                    });
                }
            }
        } else {
            finish();//无法后退时关闭页面
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes Back so the default finish is skipped; goBack alone decides
            // whether the activity closes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner handler bound to the looper of the thread that calls initView. It runs deferred work
     * on the activity: what 15 builds the web view, and what 1 finishes the activity.
     */
    private class MessageHandler extends Handler {
        private WeakReference<CompanyWebActivity> activityRef;
        private CompanyWebActivity activity;

        public MessageHandler(CompanyWebActivity activity) {
            activityRef = new WeakReference<>(activity);
            if (activityRef != null) {
                this.activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    finish();
                    break;
                case 15:
                    initWebView();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout != null) {
            mWebLayout.removeAllViews();
        }
        //移除未处理的消息，避免内存泄漏
        if (handler != null) {
            // A null token removes every pending message and callback, so a still-queued message
            // 15 cannot build a web view after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        // webView is still null if the activity is destroyed before message 15 has run.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        // Unbinding sets the bound view fields to null, so it comes last; the lines above still
        // use mWebLayout.
        unbinder.unbind();
    }

    @Keep
    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @Keep
        @JavascriptInterface
        public void reLogin() {
            //JS在后台线程调用，弹窗需在主线程显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the app-wide dialog held in App.dialogManager. The listener set here
                    // handles its buttons, and both buttons dismiss the dialog first.
                    App.dialogManager.openPrimaryDialog(CompanyWebActivity.this, "登录失效", "登录失效，请重新登录", "登录", "取消");
                    App.dialogManager.showPrimaryDialog();
                    App.dialogManager.setCallbacks(new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            App.dialogManager.dismissPrimaryDialog();
                            // Constructing LoginManager with this activity starts the login; the
                            // instance is not kept.
                            new LoginManager(CompanyWebActivity.this);//登录
                        }

                        @Override
                        public void onCancel() {
                            App.dialogManager.dismissPrimaryDialog();
                        }
                    });
                }
            });
        }

        @Keep
        @JavascriptInterface
        public void advanceBack() {
            // Runs on the script's calling thread and calls finish directly, unlike reLogin, which
            // moves its work to the UI thread.
            CompanyWebActivity.this.finish();
        }
    }
}
