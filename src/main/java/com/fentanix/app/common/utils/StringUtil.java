/*
 * Formats numeric strings for display. Amounts and prices are rounded half up to two decimals
 * through toScaledDecimal, and formatPrice then strips trailing zeros; formatTenths turns an
 * integer count of tenths into a decimal string.
 */
package com.fentanix.app.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtil {

    public static String formatAmount(String str) {
        BigDecimal bd = toScaledDecimal(str, 2);
        return bd.toString();
    }

    private static char[] CT1 = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();

    private static char[] CT2 = "1234567890".toCharArray();

    public static String formatPrice(String str) {
        if (TextUtils.isEmpty(str) || Double.valueOf(str).doubleValue() == 0) {
            return "0";
        }
        BigDecimal bd = toScaledDecimal(str, 2);
        str = bd.toPlainString();
        // E.g. 12.00 becomes 12, 12.50 becomes 12.5, and 12.345 rounds to 12.35 and is kept as is.
        String lastNumber = str.substring(str.indexOf(".") + 1);
        if (lastNumber.equals("00")) {
            str = str.substring(0, str.indexOf("."));
        } else {
            lastNumber = str.substring(str.length() - 1, str.length());
            if (lastNumber.equals("0")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    private static String cachedText;

    public static String formatTenths(int distance) {

        // E.g. 30 gives 3 and 25 gives 2.5; the result is also left in the static cachedText.
        if ((distance % 10) == 0) {
            cachedText = String.valueOf((distance / 10));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            cachedText = decimalFormat.format(distance * 0.1);
        }
        return cachedText;
    }

    public static BigDecimal toScaledDecimal(String str, int scale) {
        // Null or empty input, and any string BigDecimal cannot parse, yield zero instead of an
        // exception.
        if (TextUtils.isEmpty(str))
            return BigDecimal.ZERO;
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(str).setScale(scale,
                    BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            e.printStackTrace();
            decimal = BigDecimal.ZERO;
        }
        return decimal;
    }

    public static boolean isBlank(String str) {
        // True only for a non-null string of whitespace; null gives false, which isNullOrBlank
        // covers separately.
        return str != null && str.trim().equals("");
    }

    public static boolean isNullOrBlank(String str) {
        return isNull(str) || isBlank(str);
    }

    public static boolean isNull(String str) {
        return str == null;
    }

}
