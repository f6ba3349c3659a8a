/*
 * Application class that sets up process-wide services at start-up and watches when the app leaves
 * and re-enters the foreground. onCreate stores the static instance and context first, then starts
 * the skin library, the X5 web core, OkGo (whose client Fresco then reuses), the default refresh
 * header, crash reporting and the activity lifecycle callbacks. The callbacks count started
 * activities. When the count drops to zero the app is flagged as in background, and the next
 * activity start runs checkLogin. checkLogin briefly swaps OkGo's global client for a
 * short-timeout one and probes a fixed internal URL. Whatever the answer, it then restores a
 * normal client and may send the user back to the login screen.
 */
package com.gartenix.treasure.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.gartenix.treasure.activity.SplashActivity;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.bean.ActivierBean;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.util.AppUtils;
import com.gartenix.treasure.utils.util.PingUtil;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.CommonInterceptor;
import unnamed.FrescoConfig;
import unnamed.JsonCallback;
import unnamed.Logger;

public class  App extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the framework has run
     * onCreate.
     */
    private static App instance;
    /**
     * Absolute path of the app's external Pictures directory, or an empty string when
     * getExternalFilesDir returns null, for example when shared storage is not available.
     */
    public static String picturesPath;
    private static Context appContext;
    public static DialogManager dialogManager;
    /**
     * The activity passed to the most recent checkLogin call; networkHandler uses it as the
     * starting point for the login screen.
     */
    private Activity currentActivity;
    private int counter = 0;
    public App() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext must be set before initHttp, which reads the app version through
        // getAppContext().
        instance = this;
        appContext = getApplicationContext();
        AppUtils.init(instance);
        Logger.Config logConfig = new Logger.Config();
        logConfig.setEnabled(false);

        File pictureDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictureDir != null) {
            picturesPath = pictureDir.getAbsolutePath();
        } else {
            picturesPath = "";
        }
        skin.support.SkinCompatManager.withoutActivity(this).loadSkin();


        // The X5 callback only logs whether the X5 core loaded; onCreate does not wait for it and
        // carries on at once.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回调
                Log.d("app"," onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);
        // initHttp also creates commonInterceptor, which checkLogin puts on every client it builds
        // later.
        initHttp();
        dialogManager = DialogManager.getInstance();
        // Every SmartRefreshLayout that has no header of its own gets a ClassicsHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        initBugly();
        registerLifecycleCallbacks();
    }
    /**
     * Outcome of the last ping made by networkHandler; true when the internal host answered.
     */
    private boolean networkReachable = false;

    /**
     * On message 5 this pings the internal host and shows a toast with the result. It points
     * ApiUrls at that host when it answers, or at the other service host when it does not, using
     * the same ports in both cases, and refreshUrls then rebuilds the URLs from the new values.
     * Other messages are ignored, and returning false lets the Handler's own handleMessage run as
     * well.
     */
    private Handler networkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 5) {
                boolean reachable = PingUtil.ping("10.2.0.114");
                if (reachable) {
                    networkReachable = true;
                    ToastUtils.show("10.2.0.114可以ping通");
                    ApiUrls.host = "10.2.0.114";
                    ApiUrls.apiPort = ":10110";
                    ApiUrls.webPort = ":10110";
                    ApiUrls.refreshUrls();
                    if(!ApiUrls.host.equals("10.2.0.114")){
                        LoginActivity.startClearTop(currentActivity);
                    }
                } else {
                    networkReachable = false;
                    ToastUtils.show("10.2.0.114连接失败");
                    ApiUrls.host = "service.example";
                    ApiUrls.apiPort = ":10110";
                    ApiUrls.webPort = ":10110";
                    ApiUrls.refreshUrls();
                    if(ApiUrls.host.equals("10.2.0.114")){
                        LoginActivity.startClearTop(currentActivity);
                    }

                }
            }
            return false;
        }
    });


    /**
     * Number of activities currently between onStart and onStop; zero means no activity is
     * visible.
     */
    private int activityCount;
    /**
     * Set when activityCount reaches zero and cleared by checkLogin, so the login check runs once
     * for each return to the foreground.
     */
    private boolean inBackground;
    /**
     * Made in initHttp; every client that replaces OkGo's global one carries it as well.
     */
    private CommonInterceptor commonInterceptor;

    /**
     * Only the started and stopped callbacks do anything. When moving between two activities, the
     * next one starts before the previous one stops, so the count stays above zero and only
     * leaving the whole app counts as going to background.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                if (inBackground) {
                    checkLogin(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    onAppBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
    /**
     * Runs on the first activity start after the app went to background. The server is probed only
     * when NetworkUtils.getNetworkType returns 1 and the activity is neither the login nor the
     * splash screen; otherwise the method just clears the flag and records the activity.
     */
    private void checkLogin(Activity activity) {
        inBackground = false;
        currentActivity=activity;
        int networkType = NetworkUtils.getNetworkType(activity);
        if(networkType==1&&!(activity instanceof LoginActivity)&&!(activity instanceof SplashActivity)){
            // The probe client uses Constants.shortTimeoutMs (3000 ms) rather than the 60000 ms
            // normal timeout, so an unreachable server fails quickly. It keeps the same persisted
            // cookie store and commonInterceptor as the normal client.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(Constants.shortTimeoutMs, TimeUnit.MILLISECONDS);
            builder.writeTimeout(Constants.shortTimeoutMs, TimeUnit.MILLISECONDS);
            builder.readTimeout(Constants.shortTimeoutMs, TimeUnit.MILLISECONDS);
            builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
            builder.addInterceptor(commonInterceptor);
            OkGo.getInstance().init(this)
                    .setOkHttpClient(builder.build());
            String url="http://10.2.0.114:10110/API-LUS-V1/front/activityList?typeId=1&page=1&pageSize=1";
            // Each of the three outcomes below first rebuilds a client with Constants.timeoutMs,
            // so the short-timeout client serves only this probe and any request sent while the
            // probe is pending.
            OkGo.<HttpBean<ActivierBean>>post(url).tag(activity).execute(new JsonCallback<HttpBean<ActivierBean>>() {
                @Override
                public void onSuccess(HttpBean<ActivierBean> response, Call call, Response okResponse) {
                    // The internal server answered: LoginActivity.startClearTop is called if
                    // ApiUrls currently points at any other host.
                    OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
                    builder1.connectTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.writeTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.readTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.cookieJar(new CookieJarImpl(new SPCookieStore(activity)));
                    builder1.addInterceptor(commonInterceptor);
                    OkGo.getInstance().init(activity.getApplication())
                            .setOkHttpClient(builder1.build());
                    if(!ApiUrls.host.equals("10.2.0.114")){
                        LoginActivity.startClearTop(activity);
                    }
                }

                @Override
                protected void onApiError(String resultCode, String resultMsg, ApiError error) {
                    OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
                    builder1.connectTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.writeTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.readTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.cookieJar(new CookieJarImpl(new SPCookieStore(activity)));
                    builder1.addInterceptor(commonInterceptor);
                    OkGo.getInstance().init(activity.getApplication())
                            .setOkHttpClient(builder1.build());
                    if(ApiUrls.host.equals("10.2.0.114")){
                        LoginActivity.startClearTop(activity);
                    }
                }

                @Override
                public void onStart(Request<HttpBean<ActivierBean>, ? extends Request> request) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
                    builder1.connectTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.writeTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.readTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
                    builder1.cookieJar(new CookieJarImpl(new SPCookieStore(activity)));
                    builder1.addInterceptor(commonInterceptor);
                    OkGo.getInstance().init(activity.getApplication())
                            .setOkHttpClient(builder1.build());
                    if(ApiUrls.host.equals("10.2.0.114")){
                        LoginActivity.startClearTop(activity);
                    }
                }
            });
        }
    }

    /**
     * Only raises the flag; the next onActivityStarted then calls checkLogin.
     */
    private void onAppBackground(Activity activity) {
        inBackground = true;
    }




    /**
     * Builds OkGo's global client with commonInterceptor, 60-second timeouts and cookies kept by
     * SPCookieStore in SharedPreferences. It then adds common headers describing the device and
     * app version, sets no retries (Constants.retryCount is 0) and turns off HTTP caching.
     */
    private void initHttp() {
        // Stays null when the package lookup fails, in which case the appVersion header is put
        // with a null value.
        String appVersion = null;
        try {
            appVersion = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("clientType", "Android" + Build.VERSION.RELEASE);
        headers.put("clientCompany", Build.MODEL);
        headers.put("appVersion", appVersion);
        headers.put("requestFrom", "1");


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("okHttp");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Kept in a field so the clients built later in checkLogin carry this same interceptor.
        commonInterceptor = new CommonInterceptor(this);
        commonInterceptor.setEnabled(true);
        builder.addInterceptor(commonInterceptor);
        builder.connectTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
        builder.writeTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
        builder.readTimeout(Constants.timeoutMs, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));




        //oKhttp请求初始化
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .addCommonHeaders(headers)
                .setRetryCount(Constants.retryCount)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(Constants.cacheTimeMs);


        // Fresco is given OkGo's client, so images load with the same interceptor, cookies and
        // timeouts; this must come after OkGo.init has set that client.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this,
                FrescoConfig.createConfig(
                        getApplicationContext(),OkGo.getInstance().getOkHttpClient()));
    }



    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded on devices without native multidex support.
        MultiDex.install(base);
    }

    /**
     * Crash reports are uploaded only from the main process, whose name equals the package name,
     * or when the process name cannot be read and comes back null.
     */
    private void initBugly(){
        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = readProcessName(Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }
    /**
     * Reads the first line of /proc/<pid>/cmdline, which holds the NUL-terminated command line;
     * for an app process, trim strips the trailing NULs because it removes every leading and
     * trailing character up to U+0020. Returns null if the file cannot be opened or read, and an
     * empty string is returned as it is.
     */
    private static String readProcessName(int pid) {
        String procName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" +
                    pid + "/cmdline"));
            procName = reader.readLine();
            if (!TextUtils.isEmpty(procName)) {
                procName = procName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return procName;
    }
}
