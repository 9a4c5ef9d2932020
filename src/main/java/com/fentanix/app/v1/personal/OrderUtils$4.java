package com.fentanix.app.v1.personal;

import com.fentanix.app.common.utils.NumberUtil;
import com.fentanix.app.v1.lottery.model.CouponModel;

import java.util.Comparator;

/**
 * Built on NumberUtil.subtract of reduceAmount. intValue() drops any fractional part of it.
 */
final class OrderUtils$4 implements Comparator<CouponModel> {
    @Override
    public int compare(CouponModel o1, CouponModel o2) {
        return NumberUtil.subtract(o1.reduceAmount, o2.reduceAmount).intValue();
    }
}
