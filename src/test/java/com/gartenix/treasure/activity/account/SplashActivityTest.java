/*
 * Each test starts SplashActivity and follows the intents it starts through waitForStart. Only
 * what is seeded in DeviceStore beforehand changes between tests. The guide-shown flag, the stored
 * account and the device id decide whether the splash goes to the guide, the login screen or the
 * main screen.
 */
package com.gartenix.treasure.activity.account;

import android.content.Intent;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.GuideActivity;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.activity.SplashActivity;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.gartenix.treasure.ServerSession.waitForStart;
import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen shows the guide on the first start only and leads to the
 * login screen; with a stored account it logs in by itself and opens the main screen, and when the
 * server refuses the stored password it opens the login screen once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartShowsGuideThenLoginAndNextStartSkipsIt() throws Exception {
        // Nothing is seeded here, so this is a first start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = waitForStart();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide's enter button leads to login and also records that the guide was shown, which
        // the second splash start below relies on.
        Robolectric.buildActivity(GuideActivity.class, guide).setup().get().findViewById(R.id.btn_enter).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());

        // Still in the same test, DeviceStore keeps the flag set by the guide, so this start goes
        // to login directly.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void storedAccountLogsInByItself() throws Exception {
        DeviceStore.setGuideShown(true);
        DeviceStore.saveAccount("zhangsan", "123456");
        // ZHANGSAN_DEVICE is the id zhangsan is bound to, so the automatic login passes and stores
        // user id u1.
        DeviceStore.saveDeviceId(ZHANGSAN_DEVICE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertNotNull(OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
        assertEquals("u1", DeviceStore.getUserId());
    }

    @Test
    public void storedPasswordTheServerRefusesOpensLoginOnce() throws Exception {
        DeviceStore.setGuideShown(true);
        DeviceStore.saveAccount("lisi", "654321");
        DeviceStore.saveDeviceId(ZHANGSAN_DEVICE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The started queue must be empty after that first login screen; a second start of the
        // login screen after the refusal would be left here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
