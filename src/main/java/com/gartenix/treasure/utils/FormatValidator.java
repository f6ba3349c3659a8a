package com.gartenix.treasure.utils;

import android.text.TextUtils;

/**
 * Accepts phone numbers of 11 digits that start with 1 followed by a digit from 3 to 9; null or
 * empty input is rejected.
 */
public class FormatValidator {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }
}
