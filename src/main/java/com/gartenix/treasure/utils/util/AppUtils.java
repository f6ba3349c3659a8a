package com.gartenix.treasure.utils.util;

import com.gartenix.treasure.utils.App;

public class AppUtils {

    /**
     * Keeps the application context for the helpers that have no context of their own
     * (AppContext.get(), ToastUtils, DeviceStore).
     */
    public static void init(App app) {
        AppContext.context = app.getApplicationContext();
    }
}
