/*
 * Shows a web exam page in an X5 web view and bridges it to the app. initView creates the message
 * handler, and initData posts message 15 to it after 10 ms. The handler then runs initWebView,
 * which builds the web view, installs its clients and settings, copies the login token into a web
 * cookie and loads the URL passed under the "URL" extra. Pages call back through the
 * AndroidWebView JavaScript object to reload, close or ask for a new login, and those calls are
 * moved to the UI thread or the handler. The back key is routed either to the page's
 * goBackForAndroid function or to closing the screen.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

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
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;

import okhttp3.HttpUrl;

import unnamed.ConfirmListener;
import unnamed.Logger;

/**
 * 打开h5页面
 */

public class WebExamActivity extends BaseActivity {
    /**
     * Created in initWebView, not taken from the layout, so it stays null until message 15 has
     * been handled; onDestroy checks for that.
     */
    private X5WebView webView;
    /**
     * Address read from the "URL" extra. refreshInfo reloads this address, so a refresh returns to
     * the first page rather than to the page now shown.
     */
    private String currentUrl;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;

    /**
     * Created in initView and used by initData and the JavaScript finish call: message 15 builds
     * the web view and message 1 closes the screen.
     */
    private MessageHandler mHandler;
    // 文件上传的回调
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The chrome client stores file chooser callbacks here; the older single-Uri form goes into
     * mUploadMessage instead.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    private boolean mLoadFailed=false;
    private boolean mPageFinished = false;// 页面是否加载完毕
    private boolean mHistoryReady = false;// web历史是否可用

    private boolean mShouldReload = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The web view is built from the handler 10 ms later instead of inline. This needs
        // mHandler, so initView must already have run.
        mHandler.sendEmptyMessageDelayed(15, 10L);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeaderEnabled(false);
        // Must exist before initData posts message 15 to it.
        mHandler = new MessageHandler(this);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    /**
     * Teardown runs in this order: detach the window and layout views, then drop pending handler
     * messages so a queued 15 or 1 cannot run initWebView or finish on a dying screen, then
     * destroy the web view, and only then run the base class cleanup.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout != null) {
            mWebLayout.removeAllViews();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Applies a default Configuration to the resources on every lookup, so system settings such as
     * font scale are reset to defaults for this screen's text and layout.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
        return res;
    }

    /**
     * Builds the web view in code and adds it to mWebLayout filling the parent, then installs the
     * page and chrome clients, settings and the JavaScript bridge. Finally it either loads the URL
     * with the auth cookie set or shows the no-network view.
     */
    private void initWebView() {
        webView = new X5WebView(this, null);
        // 将X5WebView添加到界面中
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //设置其监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                onPageLoadStart();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Both flags are set only in onPageFinished, so they stay false until the first
                // page has finished loading.
                onPageLoadFinish();
                mPageFinished = true;
                mHistoryReady = true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                onPageLoadError();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling aborts any page with a certificate error instead of proceeding to
                // load it.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the web view load every link itself instead of handing it
                // to another app.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            View originalView;
            View customView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                return super.onJsConfirm(webView, url, message, result);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Swaps the web view for the full-screen view in the same parent and keeps the web
                // view and the callback, so onHideCustomView can put the web view back.
                FrameLayout canvasView = webView;
                ViewGroup parent = (ViewGroup) canvasView.getParent();
                parent.removeView(canvasView);
                parent.addView(view);

                this.customView = view;
                this.originalView = canvasView;
                this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // Tells the web engine the custom view is gone before the web view is restored in
                // its place.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            //扩展浏览器上传文件
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true claims the request, so the page waits for this stored callback to
                // deliver the chosen files.
                mUploadMessageAboveL = filePathCallback;
                return true;
            }
        });
        WebSettings webSetting = webView.getSettings();
        webView.requestFocusFromTouch();
        webSetting.setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size effectively unlimited.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // Pages reach JsInterface as window.AndroidWebView, for example
        // AndroidWebView.refreshInfo().
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // Cache, database and geolocation data go to private app directories named appcache,
        // databases and geolocation.
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.getDatabasePath();

        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The cookie is set before loadUrl, so the first request already carries the auth token.
        // With no network, nothing is loaded.
        if (NetworkUtils.isNetworkAvailable(context)) {
            currentUrl = getIntent().getStringExtra("URL");
            syncCookie(context, currentUrl);
            webView.loadUrl(currentUrl);
        } else {
            showNoNetwork();
        }
    }

    /**
     * If the web history has earlier pages, the screen closes when the current page is the exam
     * list, mistake review or classify page; on any other page it asks the page to navigate itself
     * through goBackForAndroid. With no history it just closes. For example, on a page reached
     * from the exam list the back key runs goBackForAndroid, while on the exam list itself it
     * finishes.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            // A missing or empty history list does nothing and leaves the screen open.
            if (webBackForwardList != null && webBackForwardList.getSize() > 0) {
                if (webBackForwardList.getCurrentItem().getUrl().equals(ApiUrls.examListUrl) || webBackForwardList.getCurrentItem().getUrl().equals(ApiUrls.mistakeReviewUrl) || webBackForwardList.getCurrentItem().getUrl().equals(ApiUrls.classifyUrl)) {
                    finish();

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:goBackForAndroid()");
                        }
                    });
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity by
        // itself; goBack decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_exam;
    }

    @Keep
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        @Keep
        public void refreshInfo(){
            // Reloads the starting URL, not the page currently shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            webView.loadUrl(currentUrl);
                }
            });
        }

        @JavascriptInterface
        @Keep
        public void finish() {
            // Sends message 1 so the handler finishes the activity on the handler's thread.
            mHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        @Keep
        public void reLogin(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // Shows a login-expired dialog. Confirming closes it and creates a LoginManager for
            // this activity; cancelling only closes it.
            App.dialogManager.openPrimaryDialog(WebExamActivity.this,"登录失效","登录失效，请重新登录","登录","取消");
            App.dialogManager.showPrimaryDialog();
            App.dialogManager.setCallbacks(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    App.dialogManager.dismissPrimaryDialog();
                    new LoginManager(WebExamActivity.this);
                }

                @Override
                public void onCancel() {
                    App.dialogManager.dismissPrimaryDialog();
                }
            });
                }
            });
        }
    }

    /**
     * Replaces all web cookies with a single ttsx_auth_token cookie for the page's host. The token
     * is the value OkGo sends in its common headers under Constants.authTokenKey. For a page on
     * host h with token t, the string becomes ttsx_auth_token=t;domain=h;path=/. Any exception,
     * such as one from a URL that cannot be parsed, ends the method silently, and the caller loads
     * the page anyway.
     */
    public void syncCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Clearing session and persistent cookies first means the token cookie written below
            // is the only one present at load time.
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie();

            String old = cookieManager.getCookie(url);
            URL myURL = new URL(url);

            CookieStore cookieJar = OkGo.getInstance().getCookieJar().getCookieStore();
            HttpUrl httpUrl = HttpUrl.parse(ApiUrls.loginUrl);

            // This list is only used to log how many OkGo cookies exist for the login host.
            List cookies = cookieJar.getCookie(httpUrl);

            Logger.log(httpUrl.host() + "对应的cookie数量：" + cookies.size());
            String cookieStr = String.format("ttsx_auth_token" + "=%s", OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
            cookieStr += String.format(";domain=%s", myURL.getHost());
            cookieStr += String.format(";path=%s", "/");
            cookieManager.setCookie(url, cookieStr);
            // Flushes the new cookie to storage before the caller runs loadUrl.
            CookieSyncManager.getInstance().sync();
            old = cookieManager.getCookie(url);
        } catch (Exception e) {

        }
    }

    /**
     * Both starters pass the page address under the "URL" extra that initWebView reads.
     */
    public static void startFromFragment(Fragment fragment, String url) {
        Intent intent = new Intent(fragment.getActivity(), WebExamActivity.class);
        intent.putExtra("URL", url);
        fragment.startActivity(intent);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebExamActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    /**
     * Message 15 builds the web view and message 1 closes the screen; other codes are ignored.
     * Because it is a non-static inner class, it calls the enclosing activity's methods directly.
     */
    private class MessageHandler extends Handler {
        private WeakReference<WebExamActivity> mActivityRef;
        private WebExamActivity mActivity;

        public MessageHandler(WebExamActivity activity) {
            super();
            this.mActivityRef = new WeakReference<>(activity);
            if (mActivityRef != null) {
                mActivity = mActivityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 15:
                    initWebView();
                    break;
                case 1:
                    finish();
                    break;
            }
        }
    }
}
