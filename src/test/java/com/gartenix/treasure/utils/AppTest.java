package com.gartenix.treasure.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import okhttp3.OkHttpClient;

import unnamed.CommonInterceptor;

import static com.gartenix.treasure.ServerSession.signIn;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Back from the background on Wi-Fi, the app probes the internal API; the probe answers while
 * ApiUrls.host is the outside address, so the login screen opens on top of a cleared task, and the
 * client put back keeps the common interceptor. Signing in there points ApiUrls.host at the address
 * the probe found, so the next return stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetworkUtils.getNetworkType(app));
    }

    @Test
    public void returnOnWifiProbesAndLogsInAgain() throws Exception {
        assertFalse("10.2.0.114".equals(ApiUrls.host));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        screen.restart().start().resume();

        Intent login = waitForStart();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        // the client put back after the probe still carries the common interceptor
        assertTrue(OkGo.getInstance().getOkHttpClient().interceptors().stream().anyMatch(i -> i instanceof CommonInterceptor));
    }

    @Test
    public void signedInOnTheLoginScreenReturnStaysOnMain() throws Exception {
        ServerSession.setAppVersion("99.0.0");
        DeviceStore.setAgreementVersion("99");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        signIn(login.get(), "lisi", "123456");
        Intent main = waitForStart();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        login.pause().stop().destroy();

        screen.pause().stop();
        screen.restart().start().resume();
        // the probe swaps in its short-timeout client, and its answer puts a normal one back
        final OkHttpClient probing = OkGo.getInstance().getOkHttpClient();
        ServerSession.waitFor("the probe's answer", () -> OkGo.getInstance().getOkHttpClient() != probing);
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
