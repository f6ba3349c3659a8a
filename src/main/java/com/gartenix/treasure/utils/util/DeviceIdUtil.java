package com.gartenix.treasure.utils.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Returns a per-device id string, preferring ANDROID_ID and falling back to a stored random UUID.
 */
public class DeviceIdUtil {

    /**
     * 本机的设备号：ANDROID_ID；取不到时用一次生成并保存的随机 UUID
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The fallback lives in its own "device_id" file, so clearing DeviceStore does not change
        // it.
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            // Generated once and saved, so later calls return the same UUID until app data is
            // cleared.
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
