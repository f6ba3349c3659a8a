/*
 * Parses and formats dates with a new SimpleDateFormat on each call, using the server pattern from
 * DateUtils.DATE_PATTERN when none is given.
 */
package com.gartenix.treasure.utils.util;

import com.gartenix.treasure.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 按服务器时间格式解析，解析不了时为 null
     */
    public static Date parseDate(String text) {
        return parseDate(text, DateUtils.DATE_PATTERN);
    }

    public static Date parse(String text) {
        return parseDate(text);
    }

    public static Date parseDate(String text, String pattern) {
        try {
            // A new formatter per call means no instance is shared between threads; it uses the
            // default locale and time zone.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            // Only ParseException maps to null; a null text or an invalid pattern still throws.
            return null;
        }
    }

    /**
     * null 显示为空串
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }
}
