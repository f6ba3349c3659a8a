/*
 * Parses JSON from a JsonReader into any Type using one shared Gson. The holder class creates that
 * Gson on first use, through JVM class initialisation, and every later call reuses it.
 */
package com.gartenix.treasure.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson gson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(JsonReader json, Type type) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, type);
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
