/*
 * One anonymous JsonCallback with empty handlers is shared by both tests, and answer wraps a JSON
 * body in an HTTP 200 response for it. The first test passes convertResponse a success code and
 * then, in turn, each code that maps to an exception class, and compares the exact class thrown.
 * The second calls onError with an HTTP 500 and with a socket timeout and reads the latest toast
 * after each.
 */
package unnamed;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.HttpBean;
import com.lzy.okgo.exception.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

/**
 * The answer path every request takes: JsonConverter turns each code of the server into a result
 * or a typed error, and JsonCallback toasts a failed exchange. Its reactions to the typed errors
 * run in BindDeviceIdActivityTest, SessionTest and LoginActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /**
     * The handlers stay empty because only convertResponse and onError are exercised, and both
     * must work without them doing anything.
     */
    private final JsonCallback<HttpBean<String>> callback = new JsonCallback<HttpBean<String>>() {
        @Override
        public void onSuccess(HttpBean<String> bean, Call call, Response response) {
        }

        @Override
        protected void onApiError(String code, String message, ApiError error) {
        }
    };

    private static Response answer(String json) {
        // The request URL is never contacted; Response.Builder only requires a request to build
        // the response.
        return new Response.Builder().request(new Request.Builder().url("http://portal.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    @Test
    public void eachCodeBecomesItsResultOrError() throws Throwable {
        assertEquals("ok", callback.convertResponse(answer("{\"code\":\"1\",\"msg\":\"\",\"data\":\"ok\"}")).getData());
        // A LinkedHashMap keeps the listed order, so the codes are tried in this order. The keys
        // carry their own quotes, so each code, "null" included, is sent as a JSON string and not
        // as a JSON null.
        Map<String, Class<?>> errors = new LinkedHashMap<>();
        errors.put("\"null\"", SessionExpiredException.class);
        errors.put("\"0\"", ServerErrorException.class);
        errors.put("\"2\"", LoginInvalidException.class);
        errors.put("\"3\"", DeviceUnboundException.class);
        // A code outside the others listed here is expected to give a plain IllegalStateException.
        errors.put("\"7\"", IllegalStateException.class);
        for (Map.Entry<String, Class<?>> entry : errors.entrySet()) {
            try {
                callback.convertResponse(answer("{\"code\":" + entry.getKey() + ",\"msg\":\"m\",\"data\":null}"));
                // AssertionError is an Error, not an Exception, so the catch below does not
                // swallow it and a code that throws nothing fails the test.
                throw new AssertionError("no error for code " + entry.getKey());
            } catch (Exception e) {
                // Classes are compared with equals, so a subclass of the expected exception would
                // also fail.
                assertEquals(entry.getValue(), e.getClass());
            }
        }
    }

    @Test
    public void failedExchangesAreToasted() {
        // Call and response are passed as null. newBuilder keeps the request and body of
        // answer("{}") and only changes the status to 500.
        callback.onError(null, null, new HttpException(answer("{}").newBuilder().code(500).message("Server Error").build()));
        assertEquals("服务器异常，请联系管理员", ShadowToast.getTextOfLatestToast());
        callback.onError(null, null, new SocketTimeoutException());
        // A timeout is expected to toast the network_error resource text instead of the server
        // message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
