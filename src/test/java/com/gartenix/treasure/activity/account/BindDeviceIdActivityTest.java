/*
 * Signs zhangsan in from this install and follows each started intent from login to binding, back
 * to login, then to main. A finally block restores the binding to the seeded device so other tests
 * find it as before, whatever the outcome here. bindBySmsCode drives the binding screen: type
 * writes into the EditText held as the first child of each layout, and the sent code is read back
 * with ServerSession.smsCode.
 */
package com.gartenix.treasure.activity.account;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.utils.DeviceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.gartenix.treasure.ServerSession.signIn;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * zhangsan's account is bound to another device, so his login from this install
 * lands on the binding screen; binding by the SMS code lets the next login through.
 */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceIdActivityTest {

    private static final String PHONE = "13800000001";

    @Test
    public void unboundDeviceBindsBySmsCodeThenLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangsan", "123456");
        // waitForStart hands back the next started intent; building the binding screen from it
        // gives the screen the extras the login passed along.
        Intent binding = waitForStart();
        assertEquals(BindDeviceIdActivity.class.getName(), binding.getComponent().getClassName());
        try {
            // A successful bind leads back to the login screen, which is the intent checked next.
            bindBySmsCode(Robolectric.buildActivity(BindDeviceIdActivity.class, binding).setup().get());
            Intent login = waitForStart();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            signIn(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), "zhangsan", "123456");
            assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        } finally {
            // zhangsan's seeded device again, for the other tests
            DeviceStore.saveDeviceId(ZHANGSAN_DEVICE);
            // After ZHANGSAN_DEVICE is saved again, a binding screen built without an intent
            // rebinds the account to that seeded id, so this test's own binding does not carry
            // over.
            bindBySmsCode(Robolectric.buildActivity(BindDeviceIdActivity.class).setup().get());
        }
    }

    /**
     * Fills in the phone, asks for a code, waits for the countdown, enters the code and binds.
     * Success is recognised only by the toast equal to bind_device_success.
     */
    private static void bindBySmsCode(final BindDeviceIdActivity screen) throws Exception {
        type(screen, R.id.layout_phone, PHONE);
        screen.findViewById(R.id.tv_code).performClick();
        // The code button stops being clickable once the countdown runs, which shows the code
        // request was answered before smsCode is read for this phone.
        ServerSession.waitFor("the countdown", () -> !screen.findViewById(R.id.tv_code).isClickable());
        type(screen, R.id.layout_code, ServerSession.smsCode(PHONE));
        screen.findViewById(R.id.btn_bind).performClick();
        ServerSession.waitFor("the binding", () -> screen.getString(R.string.bind_device_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Each input layout wraps its EditText as child 0, so the text is set there.
     */
    private static void type(BindDeviceIdActivity screen, int layout, String text) {
        ((EditText) ((ViewGroup) screen.findViewById(layout)).getChildAt(0)).setText(text);
    }
}
