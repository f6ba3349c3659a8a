package com.gartenix.treasure.utils.util;

import android.widget.Toast;

/**
 * Shows toasts through the application context from AppContext, so any screen can call it once
 * AppUtils.init has run. Every method except showLong ends in show(String) with the short
 * duration.
 */
public class ToastUtils {

    public static void show(String msg) {
        // Toasts must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(AppContext.get(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContext.get().getString(resId));
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        Toast.makeText(AppContext.get(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showError(String msg) {
        show(msg);
    }
}
