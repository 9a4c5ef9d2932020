package com.fentanix.app.common.utils;

import java.util.regex.Pattern;

/**
 * Checks of what users type: names without special symbols, courier numbers.
 */
public class ValidateUtil {

    /** Chinese characters, letters, digits and underscores only. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");

    /** A courier waybill number: 6 to 30 letters and digits. */
    private static final Pattern EXPRESS_NO = Pattern.compile("^[A-Za-z0-9]{6,30}$");

    public static boolean isValidNickName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isUserNameLegal(String name) {
        return isValidNickName(name);
    }

    public static boolean isExpressNo(String expressNo) {
        return expressNo != null && EXPRESS_NO.matcher(expressNo.trim()).matches();
    }
}
