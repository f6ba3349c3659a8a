/*
 * Reads and writes user, login and device settings in one private SharedPreferences file named
 * device_store. Methods without a Context use AppContext.get(), so AppUtils.init must have run
 * before they are called; the Context overloads reach the same file. All writes use apply(), which
 * updates the in-memory values at once and writes to disk in the background. Several getters are
 * aliases, and clearUserInfo removes the profile and password while the user name and device id
 * stay.
 */
package com.gartenix.treasure.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.util.AppContext;

/**
 * 本地保存的用户和设备信息（SharedPreferences）。
 * 页面直接读取的键："isGuide"、"isLogin"、"user_id"、"user_icon"、"user_word"、"skin"。
 */
public class DeviceStore {

    /**
     * Renaming this points every reader at a new empty file, so saved logins and settings would no
     * longer be found.
     */
    private static final String FILE_NAME = "device_store";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(AppContext.get());
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * 引导页已显示：之后 "isGuide" 读出 false
     */
    public static void setGuideShown(boolean shown) {
        // Stored inverted, so "isGuide" true means the guide still has to be shown.
        prefs().edit().putBoolean("isGuide", !shown).apply();
    }

    public static void setAppLaunched(boolean launched) {
        prefs().edit().putBoolean("appLaunched", launched).apply();
    }

    // 自动登录用的账号密码，由登录页保存
    public static void saveAccount(String userName, String password) {
        // clearUserInfo later removes only the password of this pair, so the user name survives a
        // logout.
        prefs().edit().putString("userName", userName).putString("password", password).apply();
    }

    public static String getUserName() {
        return prefs().getString("userName", "");
    }

    public static String getPassword() {
        return prefs().getString("password", "");
    }

    // 绑定的设备号
    public static void saveDeviceId(String deviceId) {
        prefs().edit().putString("deviceId", deviceId).apply();
    }

    public static String getDeviceId() {
        return prefs().getString("deviceId", "");
    }

    public static String loadDeviceId() {
        return getDeviceId();
    }

    // 登录时是否上传设备号
    public static boolean isDeviceIdEnabled() {
        // Defaults to true while the key has never been written.
        return prefs().getBoolean("needDeviceId", true);
    }

    public static boolean needDeviceId() {
        return isDeviceIdEnabled();
    }

    /**
     * 登录返回的用户信息
     */
    public static void saveUserInfo(LecturerDetailBean.RowsBean user) {
        // SharedPreferences treats putString with a null value as remove, so a null field makes
        // the matching getter return its default, e.g. getUserId returns "".
        prefs().edit()
                .putString("user_id", user.getId())
                .putString("user_icon", user.getUserHeadImg())
                .putString("user_word", user.getUserRealName())
                .putString("user_sex", user.getSex())
                .apply();
    }

    public static void saveUser(LecturerDetailBean.RowsBean user) {
        saveUserInfo(user);
    }

    public static String getUserId() {
        return prefs().getString("user_id", "");
    }

    public static void saveHeadImg(Context context, String headImg) {
        prefs(context).edit().putString("user_icon", headImg).apply();
    }

    public static void saveSex(String sex) {
        prefs().edit().putString("user_sex", sex).apply();
    }

    public static void saveSkin(String skin) {
        prefs().edit().putString("skin", skin).apply();
    }

    /**
     * 1 已登录，0 未登录
     */
    public static void setLoginState(Context context, int state) {
        // Stored as an int, so "isLogin" must be read with getInt; reading it with getBoolean
        // throws ClassCastException.
        prefs(context).edit().putInt("isLogin", state).apply();
    }

    /**
     * 退出登录：清除用户信息和密码，账号和设备号保留
     */
    public static void clearUserInfo(Context context) {
        // The "isLogin" flag is not touched here, so setLoginState has to be called separately to
        // mark the logout.
        prefs(context).edit()
                .remove("user_id")
                .remove("user_icon")
                .remove("user_word")
                .remove("user_sex")
                .remove("password")
                .apply();
    }

    // 设置页"是否允许"开关，播放页按它判断只在 WiFi 下播放
    public static void setAllowed(boolean allowed) {
        prefs().edit().putBoolean("isAllowed", allowed).apply();
    }

    public static boolean isAllowed() {
        // Defaults to false, so the switch counts as off until setAllowed(true) has been saved.
        return prefs().getBoolean("isAllowed", false);
    }

    public static boolean isWifiOnly() {
        return isAllowed();
    }

    // 已同意的用户协议版本
    public static String getAgreementVersion() {
        // Returns "" until a version has been saved with setAgreementVersion.
        return prefs().getString("agreementVersion", "");
    }

    public static void setAgreementVersion(String version) {
        prefs().edit().putString("agreementVersion", version).apply();
    }
}
