package com.sytania.firebird.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mainland China mobile number check.
 */
public class PhoneValidUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneValidUtil() {
    }

    /**
     * True for 11 digits starting with 13-19, e.g. "13812345678".
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
