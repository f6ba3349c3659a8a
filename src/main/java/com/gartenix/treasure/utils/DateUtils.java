package com.gartenix.treasure.utils;

import com.gartenix.treasure.utils.util.DateUtil;

import java.util.Date;

/**
 * Date helpers built on DateUtil: parsing text into a Date or epoch millis, formatting dates for
 * display and turning second counts into minute:second text. Several methods are plain aliases of
 * another.
 */
public class DateUtils {

    /**
     * 服务器返回的时间格式
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return getCurrentTime();
    }

    /**
     * 按 pattern 解析，解析不了时为 null
     */
    public static Date parseDate(String text, String pattern) {
        return DateUtil.parseDate(text, pattern);
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        // An unparsable text yields 0 rather than null, so a failed parse looks the same as the
        // epoch.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 日期显示为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return DateUtil.formatDate(date, "yyyy-MM-dd");
    }

    public static String toDisplayText(Date date) {
        return formatDate(date);
    }

    public static String formatCurrent(String pattern) {
        // Formats the moment of the call with the given pattern.
        return DateUtil.formatDate(new Date(), pattern);
    }

    /**
     * 秒数显示为 分:秒，例如 125 为 "02:05"
     */
    public static String formatCountDown(long seconds) {
        // Minutes are not folded into hours: 3725 seconds gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(long seconds) {
        return formatCountDown(seconds);
    }
}
