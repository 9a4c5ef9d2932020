/*
 * Prices an order line and orders coupons. calculateTotalPrice multiplies unit price by quantity,
 * except when the first sku activity is a type "3" group-buy whose commonPs reads "count|percent".
 * The two comparators sort coupons by minimum amount or by reduction amount.
 */
package com.fentanix.app.v1.personal;

import android.text.TextUtils;

import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.NumberUtil;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.model.MallSkuActModel;
import com.fentanix.app.v1.mall.model.ProductModel;

import java.math.BigDecimal;
import java.util.Comparator;

public class OrderUtils {
    public static BigDecimal calculateTotalPrice(ProductModel model) {
        if (AppUtil.isListEmpty(model.skuActs)) {
            return NumberUtil.multiply(String.valueOf(model.preferPrice), String.valueOf(model.num));
        } else {
            for (int i = 0; i < model.skuActs.size(); i++) {
                MallSkuActModel skuActModel = model.skuActs.get(i);
                // The loop returns on the first activity that is not type "3". A type "3" activity
                // with empty or badly shaped commonPs falls through to the next one.
                if ("3".equals(skuActModel.actType)) {
                    // 组合购
                    if (!TextUtils.isEmpty(skuActModel.commonPs)) {
                        String[] psArr = skuActModel.commonPs.split("\\|");
                        if (psArr.length == 2) {
                            // A non-numeric count throws NumberFormatException, and a count of 0
                            // makes the division below throw ArithmeticException.
                            int count = Integer.valueOf(psArr[0]);
                            // Example: commonPs "2|80", num 5, preferPrice 10. Then coupleNum =
                            // 5/2 = 2 and discountPrice = 0.8. subPrice1 = 10*0.8*2 = 16 and
                            // subPrice2 = 10*(5-2) = 30, giving 46.
                            int coupleNum = model.num / count;
                            BigDecimal discountPrice = NumberUtil.multiply(psArr[1], "0.01");
                            BigDecimal subPrice1 =
                                    NumberUtil.multiply(
                                            NumberUtil.multiply(
                                                    String.valueOf(model.preferPrice),
                                                    String.valueOf(discountPrice)
                                            ).toPlainString(),
                                            String.valueOf(coupleNum));
                            BigDecimal subPrice2 = NumberUtil.multiply(
                                    String.valueOf(model.preferPrice),
                                    String.valueOf(model.num - coupleNum));
                            return subPrice1.add(subPrice2);
                        }
                    }
                } else {
                    // other
                    return NumberUtil.multiply(String.valueOf(model.preferPrice), String.valueOf(model.num));
                }
            }
            return NumberUtil.multiply(String.valueOf(model.preferPrice), String.valueOf(model.num));
        }
    }

    static final class MinAmountComparator implements Comparator<CouponModel> {
        @Override
        public int compare(CouponModel o1, CouponModel o2) {
            // The BigDecimal difference is cut to an int, so amounts closer than 1 compare as
            // equal: 10.5 against 10.2 gives 0.3, which becomes 0.
            return NumberUtil.subtract(o1.minAmount, o2.minAmount).intValue();
        }
    }

    static final class ReduceAmountComparator implements Comparator<CouponModel> {
        @Override
        public int compare(CouponModel o1, CouponModel o2) {
            // Same truncation as the minimum-amount comparator, applied to the reduction amounts.
            return NumberUtil.subtract(o1.reduceAmount, o2.reduceAmount).intValue();
        }
    }
}
