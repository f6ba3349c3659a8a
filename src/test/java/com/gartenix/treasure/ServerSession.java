package com.gartenix.treasure;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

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
 * For tests of screens behind the login: signs the seeded user in at the server stand-in, as the
 * splash screen does, and waits for the app's asynchronous requests.
 */
public class ServerSession {

    public static void login() throws Exception {
        TestApp.server();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(ApiUrls.loginUrl)
                .post(new FormBody.Builder().add("userName", "zhangsan").add("password", "123456")
                        .add("DeviceId", "dev-zhangsan-001").build())
                .build()).execute()) {
            String token = response.header(Constants.authTokenKey);
            assertNotNull("login at the server stand-in", token);
            HttpHeaders headers = new HttpHeaders();
            headers.put(Constants.authTokenKey, token);
            OkGo.getInstance().addCommonHeaders(headers);
        }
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
    public static String smsCode(String phone) throws Exception {
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url("http://" + ApiUrls.host + ApiUrls.apiPort + "/__stub/sms?phone=" + phone).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /**
     * The code of the stand-in's answer to a POST that carries the token.
     */
    public static String answerCode(String url, String token) throws Exception {
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url)
                .header(Constants.authTokenKey, token).post(new FormBody.Builder().build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsString();
        }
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
