/*
 * App-wide settings held as mutable static fields: token and header key names, HTTP timeouts in
 * milliseconds, tab titles, page size, retry count and request codes.
 */
package com.gartenix.treasure.utils;

public class Constants {
    public static String accessTokenKey = "acces_token";
    public static String authTokenKey = "ttsx_auth_token";
    public static String locationHeader = "Location";

    /**
     * timeoutMs is used by the normal OkGo clients; shortTimeoutMs is used only by the
     * reachability probe in App.checkLogin.
     */
    public static long timeoutMs = 60000;
    public static long shortTimeoutMs = 3000;
    public static long cacheTimeMs = -1702967296L;
    public static String[] tabTitles = new String[]{"首页","学习","评测","我的"};

    public static long pollIntervalMs = 1000;
    public static int retryCount = 0;
    public static int defaultWaitMs = 3000;

    public static boolean enableLogging = false;
    public static int listPageSize = 10;
    /**
     * Copies listPageSize once, when the class is initialised; changing listPageSize later does
     * not update PAGE_SIZE.
     */
    public static int PAGE_SIZE = listPageSize;

    public static int loginRequestCode = 101;
    public static int companyApplyResultCode = 102;

    public static boolean loginRequired = false;
    public static boolean updateRequired = false;


}
