package com.gartenix.treasure.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.gartenix.treasure.TestApp;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the list-screen tests share beside ServerSession: taps on list rows, the stand-in's reply
 * to a request, and rows added to the stand-in for one test.
 */
public final class ListScreens {

    private ListScreens() {
    }

    /**
     * The "data" of the stand-in's reply to a form POST made with the logged-in token.
     */
    public static JsonElement post(String url, String... params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(body.build())
                .header(Constants.authTokenKey, OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("data");
        }
    }

    /**
     * A finger down and up in the middle of the row at the position.
     */
    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds the rows to the stand-in's table (it has no public way to add seed data).
     */
    public static void seed(String table, List<JsonObject> rows) throws Exception {
        JsonArray list = table(table);
        for (JsonObject row : rows) {
            list.add(row);
        }
    }

    public static void unseed(String table, List<JsonObject> rows) throws Exception {
        JsonArray list = table(table);
        for (JsonObject row : rows) {
            list.remove(row);
        }
    }

    private static JsonArray table(String name) throws Exception {
        Object server = TestApp.server();
        Field store = server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object data = store.get(server);
        Method list = data.getClass().getDeclaredMethod("list", String.class);
        list.setAccessible(true);
        return (JsonArray) list.invoke(data, name);
    }
}
