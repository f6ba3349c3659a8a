package com.gartenix.treasure.activity.account;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.gartenix.treasure.ServerSession.signIn;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A seeded user logs in and reaches the main screen with the token kept and the
 * account stored for the next start; a wrong password shows the server's message; an empty field
 * is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void seededUserReachesMainWithTokenAndAccountKept() throws Exception {
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "lisi", "123456");
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertNotNull(OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
        assertEquals("u2", DeviceStore.getUserId());
        assertEquals("lisi", DeviceStore.getUserName());
        assertEquals("123456", DeviceStore.getPassword());
        assertFalse(DeviceStore.getDeviceId().isEmpty());
    }

    @Test
    public void emptyFieldIsRefusedAndWrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "", "123456");
        assertEquals(login.getString(R.string.login_user_name_empty), ShadowToast.getTextOfLatestToast());
        signIn(login, "lisi", "");
        assertEquals(login.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        // a request would have shown the loading dialog
        assertNull(ShadowDialog.getLatestDialog());

        signIn(login, "lisi", "654321");
        ServerSession.waitFor("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
