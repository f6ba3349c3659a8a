/*
 * Drives the settings screen against a logged-in session in one ordered test. A Mine-tab fragment
 * is attached to a bare host first, and two 4096-byte cache files are written before settings
 * opens. The test then checks the labels, the network toggle, the skin change, cache clearing and
 * logout, in that order. Logout must come last because the later header check and the splash check
 * both depend on its stored state.
 */
package com.gartenix.treasure.activity.person;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.SplashActivity;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.activity.skin.SkinActivity;
import com.gartenix.treasure.fragment.UserFragment;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.DeviceStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import skin.support.SkinCompatManager;
import unnamed.FrescoConfig;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static com.gartenix.treasure.activity.person.PersonTestSupport.click;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static com.gartenix.treasure.activity.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings show the version and host, keep the network toggle, change the skin, clear the
 * cache and log out, after which the Mine tab's header shows the login prompt again and the next
 * start asks for the login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void togglesSkinsClearsAndLogsOut() throws Exception {
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        // The fragment is hosted here, before settings opens, so that the result settings produces
        // at logout can be handed to it at the end.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment mine = new UserFragment();
        // commitNow adds the fragment synchronously, so its header views exist before the settings
        // result is handed to it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The image file sits under the same disk cache directory the app configures, with
        // imagepipeline_cache appended, so clearing the cache has to reach it.
        File imageCache = FrescoConfig.getCacheFile(FrescoConfig.getDiskCacheDir(RuntimeEnvironment.getApplication()).getAbsolutePath() + "/imagepipeline_cache", "cached.cnt");
        File appCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // Each file holds 4096 zero bytes, so the size label cannot read 0.0KB before the clear.
        Files.write(imageCache.toPath(), new byte[4096]);
        Files.write(appCache.toPath(), new byte[4096]);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        View screen = setting.getWindow().getDecorView();
        // This proves the cache starts non-empty, so the 0.0KB read after the clear can only come
        // from the clear itself.
        assertNotEquals("0.0KB", text(setting, R.id.tv_cache));

        assertTrue(text(setting, R.id.tv_version).matches("v.+"));
        assertEquals(ApiUrls.host, text(setting, R.id.tv_ip));

        // The flag is read before the click, so the assertion holds whichever way the toggle
        // starts.
        boolean wifiOnly = DeviceStore.isWifiOnly();
        setting.findViewById(R.id.network_layout).performClick();
        assertEquals(!wifiOnly, DeviceStore.isWifiOnly());

        setting.findViewById(R.id.rl_skin).performClick();
        // The skin screen is built from the intent that the row click started.
        SkinActivity skin = launch(SkinActivity.class, waitForStart());
        click(skin.getWindow().getDecorView(), "热情红");
        assertEquals("red", SkinCompatManager.getInstance().getCurSkinName());
        // The activity goes through pause and resume before the label is read, as it would after
        // returning from the skin screen.
        controller.pause().resume();
        assertEquals("热情红", text(setting, R.id.tv_skin_name));
        SkinCompatManager.getInstance().loadSkin("");

        click(screen, "清除缓存");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this dialog, the left button is the one that confirms the clear.
        confirm.findViewById(R.id.dialog_leftbtn).performClick();
        // Draining the main looper runs any posted clearing work and label updates before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.0KB", text(setting, R.id.tv_cache));
        assertFalse(imageCache.exists());
        assertFalse(appCache.exists());

        click(screen, "退出登录");
        // The stored isLogin value falls to 0 once the logout completes, so the test waits for
        // that value rather than for a fixed time.
        waitFor("the logout", () -> DeviceStore.getInt(RuntimeEnvironment.getApplication(), "isLogin", 0) == 0);
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The request code and the settings result are delivered by hand, as the framework would
        // on return, so that the header switches to the login prompt.
        mine.onActivityResult(110, shadowOf(setting).getResultCode(), null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.txt_login).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.txt_name).getVisibility());

        // the password went with the logout, so the next start asks for the login again
        DeviceStore.setGuideShown(true);
        // With the guide marked as shown, the splash goes straight to its login check, which has
        // no saved password to use.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
    }
}
