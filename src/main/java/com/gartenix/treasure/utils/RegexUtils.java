/*
 * Holds a regex split helper and a lookup of the installed version name through PackageManager.
 */
package com.gartenix.treasure.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class RegexUtils {

    public static String[] split(String regex, String input) {
        // Takes the regex first; String.split drops trailing empty strings, so split(",", "a,b,,")
        // gives two items.
        return input.split(regex);
    }

    /**
     * 当前版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
