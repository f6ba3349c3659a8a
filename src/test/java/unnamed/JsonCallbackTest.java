package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.account.BindDeviceIdActivity;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer path every request takes: JsonConverter turns the server's code into a result or a
 * typed error, and JsonCallback reacts to each error as written.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    private final List<String> apiErrors = new ArrayList<>();

    private final JsonCallback<HttpBean<String>> callback = new JsonCallback<HttpBean<String>>() {
        @Override
        public void onSuccess(HttpBean<String> bean, Call call, Response response) {
        }

        @Override
        protected void onApiError(String code, String message, ApiError error) {
            apiErrors.add(code + ":" + message);
        }
    };

    private static Response answer(String json) {
        return new Response.Builder().request(new Request.Builder().url("http://portal.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    private static Call callTaggedWith(Activity activity) {
        return new OkHttpClient().newCall(new Request.Builder().url("http://portal.example/").tag(activity).build());
    }

    @Test
    public void eachCodeBecomesItsResultOrError() throws Throwable {
        assertEquals("ok", callback.convertResponse(answer("{\"code\":\"1\",\"msg\":\"\",\"data\":\"ok\"}")).getData());
        Map<String, Class<?>> errors = new LinkedHashMap<>();
        errors.put("\"null\"", SessionExpiredException.class);
        errors.put("\"0\"", ServerErrorException.class);
        errors.put("\"2\"", LoginInvalidException.class);
        errors.put("\"3\"", DeviceUnboundException.class);
        errors.put("\"7\"", IllegalStateException.class);
        for (Map.Entry<String, Class<?>> entry : errors.entrySet()) {
            try {
                callback.convertResponse(answer("{\"code\":" + entry.getKey() + ",\"msg\":\"m\",\"data\":null}"));
                throw new AssertionError("no error for code " + entry.getKey());
            } catch (Exception e) {
                assertEquals(entry.getValue(), e.getClass());
            }
        }
    }

    @Test
    public void unboundDeviceOpensTheBindingScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback.onError(callTaggedWith(activity), null, new DeviceUnboundException("3", "设备未绑定"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindDeviceIdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredLoginAsksAndConfirmRunsTheReLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback.onError(callTaggedWith(activity), null, new SessionExpiredException("null", "登录失效"));
        assertTrue(App.dialogManager.isDialogShowing());
        Button confirm = App.dialogManager.getShowingDialogs().get(0).findViewById(R.id.dialog_leftbtn);
        confirm.performClick();
        // Nothing is stored, so LoginManager sends the user to the login screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherApiErrorsReachOnApiError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback.onError(callTaggedWith(activity), null, new ServerErrorException("0", "密码错误"));
        assertEquals(1, apiErrors.size());
        assertEquals("0:密码错误", apiErrors.get(0));
    }
}
