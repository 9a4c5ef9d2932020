/*
 * Does decimal arithmetic on numeric strings with BigDecimal, so sums, differences and products
 * keep exact decimal digits. Each argument must be a valid decimal string, or the BigDecimal
 * constructor throws NumberFormatException.
 */
package com.fentanix.app.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {
    static {
        new ThreadLocal<DecimalFormat>() {
            @Override
            protected DecimalFormat initialValue() {
                return (DecimalFormat)NumberFormat.getInstance();
            }
        };
    }

    public static BigDecimal add(String TValue1, String TValue2) {
        BigDecimal bigDecimal1 = new BigDecimal(TValue1);
        BigDecimal bigDecimal2 = new BigDecimal(TValue2);

        return bigDecimal1.add(bigDecimal2);
    }

    /**
     * Rounds the quotient to two places, half up, before converting to float: "10" / "3" gives
     * 3.33 and "2" / "3" gives 0.67; a zero divisor throws ArithmeticException.
     */
    public static float divideToFloat(String dividend, String divisor) {
        BigDecimal bdDividend = new BigDecimal(dividend);
        BigDecimal bdDivisor = new BigDecimal(divisor);
        // --保留2位小数的float
        return bdDividend.divide(bdDivisor, 2, RoundingMode.HALF_UP).floatValue();//四舍五入.
    }

    public static BigDecimal subtract(String TValue1, String TValue2) {
        BigDecimal bigDecimal1 = new BigDecimal(TValue1);
        BigDecimal bigDecimal2 = new BigDecimal(TValue2);

        return bigDecimal1.subtract(bigDecimal2);
    }

    public static BigDecimal multiply(String TValue1, String TValue2) {
        BigDecimal bigDecimal1 = new BigDecimal(TValue1);
        BigDecimal bigDecimal2 = new BigDecimal(TValue2);

        return bigDecimal1.multiply(bigDecimal2);
    }
}
