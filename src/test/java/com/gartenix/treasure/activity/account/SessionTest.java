/*
 * Three tests share the login state: the auth token kept in OkGo's common headers and the account
 * kept by DeviceStore. The first ends a token on the server through ServerSession.answerCode
 * against the logout URL, then lets a screen's own request meet the expiry. The second starts
 * LoginManager on a bare activity and plays the permission grant by hand. The third logs out from
 * the settings screen and then asks the server about the old token directly.
 */
package com.gartenix.treasure.activity.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.activity.person.SettingActivity;
import com.gartenix.treasure.activity.person.message.MessageListActivity;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.LoginManager;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.gartenix.treasure.ServerSession.waitForStart;
import static com.gartenix.treasure.ServerSession.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request answered as session expired brings the "登录失效"
 * dialog whose confirm logs in again with the stored account; a stored account without a device id
 * logs in once the phone permission is granted; a token ended by the settings' logout is answered as
 * session expired.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void expiredSessionAsksThenLogsInAgainSilently() throws Exception {
        login("lisi", "123456", "dev-lisi");
        // The token is read before anything changes so it can be compared with the one the silent
        // login installs.
        String token = OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
        // the session ends on the server, as a logout elsewhere ends it
        assertEquals("1", ServerSession.answerCode(ApiUrls.logoutUrl, token));

        // The message list sends a request on start; that request meets the ended session and
        // raises the dialog held by App.dialogManager.
        Robolectric.buildActivity(MessageListActivity.class).setup();
        ServerSession.waitFor("the dialog", () -> App.dialogManager.isDialogShowing());
        Dialog dialog = App.dialogManager.getShowingDialogs().get(0);
        assertEquals("登录失效，请重新登录", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The left button confirms the dialog. The login that follows starts the main screen and
        // installs a new token, so the header no longer equals the old one.
        dialog.findViewById(R.id.dialog_leftbtn).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertNotEquals(token, OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
    }

    @Test
    public void storedAccountWithoutDeviceIdLogsInOnceThePhonePermissionIsGranted() throws Exception {
        // A stored account with an empty device id makes the login manager ask for the phone
        // permission first, as the PermissionActivity intent shows.
        DeviceStore.saveAccount("lisi", "123456");
        DeviceStore.saveDeviceId("");
        // Constructing LoginManager is enough to start the flow; the object is not kept.
        new LoginManager(Robolectric.buildActivity(Activity.class).setup().get());
        Intent ask = waitForStart();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // the system's prompt, where the user allows the request
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Sets the device id the telephony service reports, so the login has an id to send once
        // permission is granted.
        shadowOf((TelephonyManager) prompt.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Request code 1 with a granted result plays the user allowing the system dialog.
        prompt.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void tokenAfterLogoutIsAnsweredAsExpired() throws Exception {
        ServerSession.login();
        String token = OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.txt_log_out).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        // With the query URL, the logged-out token gets a code of "null", unlike the "1" a live
        // session got from logout above.
        assertEquals("null", ServerSession.answerCode(ApiUrls.msgQueryUrl, token));
    }
}
