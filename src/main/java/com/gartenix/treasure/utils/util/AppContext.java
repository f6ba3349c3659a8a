package com.gartenix.treasure.utils.util;

import android.content.Context;

/**
 * The application context, handed over once by AppUtils.init from App.onCreate.
 */
public class AppContext {

    static Context context;

    public static Context get() {
        return context;
    }
}
