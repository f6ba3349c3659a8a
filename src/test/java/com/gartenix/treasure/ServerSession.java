package com.gartenix.treasure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.LoginManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For tests of screens behind the login: signs a seeded user in at the server stand-in, asks the
 * stand-in directly, waits for the app's asynchronous requests and taps list rows.
 */
public class ServerSession {

    /** zhangsan's account is bound to this device id in the stand-in's seed. */
    public static final String ZHANGSAN_DEVICE = "dev-zhangsan-001";

    public static void login() throws Exception {
        login("zhangsan", "123456");
    }

    /**
     * Logs in the way the login screen does and keeps the token as OkGo's common header. Only
     * zhangsan is bound to a device, so ZHANGSAN_DEVICE goes with every user.
     */
    public static String login(String userName, String password) throws Exception {
        TestApp.server();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(ApiUrls.loginUrl)
                .post(new FormBody.Builder().add("userName", userName).add("password", password)
                        .add("DeviceId", ZHANGSAN_DEVICE).build())
                .build()).execute()) {
            String token = response.header(Constants.authTokenKey);
            assertNotNull("login of " + userName, token);
            HttpHeaders headers = new HttpHeaders();
            headers.put(Constants.authTokenKey, token);
            OkGo.getInstance().addCommonHeaders(headers);
            return token;
        }
    }

    /**
     * Logs in through the app's own auto-login (LoginManager) with the saved account and device id,
     * and drops the main screen it starts.
     */
    public static void login(String userName, String password, String deviceId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DeviceStore.saveAccount(userName, password);
        DeviceStore.saveDeviceId(deviceId);
        DeviceStore.setLoginState(app, 0);
        new LoginManager(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor("the login", () -> DeviceStore.getInt(app, "isLogin", 0) == 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The version the app reports as its own; one above the server's newest keeps the update
     * prompt out of a test's way.
     */
    public static void setAppVersion(String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the main looper until the app starts an activity, and returns its intent.
     */
    public static Intent waitForStart() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor("an activity to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The last SMS code the server stand-in sent to the phone.
     */
    public static String smsCode(String phone) {
        return TestApp.server().smsCode(phone);
    }

    /**
     * The code of the stand-in's answer to a POST that carries the token.
     */
    public static String answerCode(String url, String token) throws Exception {
        return answer(url, token).get("code").getAsString();
    }

    /**
     * The "data" of the stand-in's answer to a form POST made with the logged-in token.
     */
    public static JsonElement post(String url, String... params) throws Exception {
        return answer(url, OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey), params).get("data");
    }

    private static JsonObject answer(String url, String token, String... params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url)
                .header(Constants.authTokenKey, token).post(body.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * A finger tap in the middle of the row at the position, or of its view childId when that is
     * not 0, as the list's item-touch listeners see it.
     */
    public static void tapRow(RecyclerView list, int position, int childId) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] listXY = new int[2];
        int[] targetXY = new int[2];
        list.getLocationInWindow(listXY);
        target.getLocationInWindow(targetXY);
        float x = targetXY[0] - listXY[0] + target.getWidth() / 2f;
        float y = targetXY[1] - listXY[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the name and password into the login screen and taps its button.
     */
    public static void signIn(Activity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
