package com.gartenix.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.LoginManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the study tests: a login through the app's LoginManager against the server stand-in, a wait
 * for the main looper and the network, and a look at the study records the server keeps.
 */
public final class StudyTestSupport {

    private StudyTestSupport() {
    }

    /** Logs in as zhangsan (user u1, bound to device dev-zhangsan-001) and drops the started main screen. */
    public static void login() throws Exception {
        TestApp.server();
        DeviceStore.saveAccount("zhangsan", "123456");
        DeviceStore.saveDeviceId("dev-zhangsan-001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginManager(activity);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DeviceStore.getUserId().isEmpty();
            }
        });
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen started by the login is not looked at here
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** A fragment in a plain activity, for the screens whose start takes a Fragment. */
    public static Fragment hostFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        return fragment;
    }

    /** The next activity the app started, or fails. */
    public static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity was started");
        }
        return intent;
    }

    /** The logged-in user's study record of a chapter part on the server, or null. */
    public static JsonObject studyRecord(String partId) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(com.gartenix.treasure.utils.ApiUrls.fileStudyPageUrl + "?page=1&pageSize=100")
                .header(Constants.authTokenKey, OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey))
                .build();
        try (okhttp3.Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            for (JsonElement row : body.getAsJsonObject("data").getAsJsonArray("rows")) {
                if (partId.equals(row.getAsJsonObject().get("partId").getAsString())) {
                    return row.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
