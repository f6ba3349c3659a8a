package com.gartenix.treasure.activity;

import com.gartenix.treasure.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * What the list-screen tests share beside ServerSession: rows added to the stand-in for one test.
 */
public final class ListScreens {

    private ListScreens() {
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
