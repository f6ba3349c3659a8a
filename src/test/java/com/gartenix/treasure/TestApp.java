package com.gartenix.treasure;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.facebook.soloader.SoLoader;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.DialogManager;
import com.gartenix.treasure.utils.util.AppManager;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.Collection;

import stubserver.StubServer;

/**
 * The host side of the app under Robolectric: the server stand-in is started once, every HTTP
 * request of the app goes to it through the JVM's proxy setting, and PingUtil pings this machine.
 * Fresco needs SoLoader's test mode before App initialises it.
 */
public class TestApp extends App {
    private static StubServer server;
    private static final String HOST = ApiUrls.host;
    private static final String API_PORT = ApiUrls.apiPort;
    private static final String WEB_PORT = ApiUrls.webPort;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            System.setProperty("ping.host", "127.0.0.1");
        }
        return server;
    }

    @Override
    public void onCreate() {
        server();
        freshProcess();
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /**
     * Robolectric ends each test by terminating the application. As at the end of a process, the
     * windows the test left showing (its activities and the dialogs over them) close, so that a late
     * callback of this test lays out none of them while the next test is being set up.
     */
    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : windows.getWindowViews()) {
            windows.removeView(window, true);
        }
        super.onTerminate();
    }

    /**
     * Each test is a new start of the app, but Robolectric keeps the JVM's statics between tests:
     * the process-wide singletons start empty again, as they would in a new process.
     */
    private static void freshProcess() {
        try {
            Field dialogs = DialogManager.class.getDeclaredField("instance");
            dialogs.setAccessible(true);
            dialogs.set(null, null);
            Field stack = AppManager.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            ((Collection<?>) stack.get(AppManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        OkGo.getInstance().getCommonHeaders().headersMap.clear();
        ApiUrls.host = HOST;
        ApiUrls.apiPort = API_PORT;
        ApiUrls.webPort = WEB_PORT;
        ApiUrls.refreshUrls();
    }
}
