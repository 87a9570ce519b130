package com.dalvolix.whitecollar.utils;

import java.util.regex.Pattern;

/**
 * Checks phone numbers typed into forms.
 */
public class PhoneFormatCheckUtils {

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneLegal(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
