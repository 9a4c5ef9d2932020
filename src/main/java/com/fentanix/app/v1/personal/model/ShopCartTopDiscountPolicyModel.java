/*
 * Discount state shown at the top of the cart, split into regular coupons, private coupons and
 * tiered decrement figures, each group giving current savings, the next threshold, the distance to
 * it and what it would save. Every amount is a String, so parse before arithmetic.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.lottery.model.CouponModel;

import java.util.List;

public class ShopCartTopDiscountPolicyModel extends TTBaseModel {
    public int discountType;                               //优惠类型：1不满足优惠  2:阶梯满减 3:优惠券
    public DecrementRuleModel decrementRule;
    /**
     *          *      优惠券字段
     */
    public String couponDiscounts;                      //优惠多少钱
    public String couponCurrentMinPrice;                //当前满足条件
    public String couponNextDiffPrice;                  //离下档还要消费多少
    public String couponNextMinPrice;                   //下一档满足条件
    public String couponNextReducePrice;                //下回能省多少钱

    public List<CouponModel> couponUsable;
    /**
     *          *      专属优惠券字段
     */
    public boolean reachAllActFloor;                        //是否满足最大优惠券
    /**
     * A separate list from couponUsable; the private group has its own thresholds and savings.
     */
    public List<CouponModel> privateCouponUsable;
    public String privateCouponCurrentMinPrice;                //当前满足条件
    public String privateCouponDiscounts;                      //优惠多少钱
    public String privateCouponNextDiffPrice;               //离下档还要消费多少
    public String privateCouponNextMinPrice;                   //下一档满足条件
    public String privateCouponNextReducePrice;             //下回能省多少钱

    /**
     *          *      阶梯满减数据
     */
    public String decrementDiscounts;                      //阶梯优惠多少钱
    public String decrementNextDiffPrice;               //阶梯离下档还要消费多少
    public String decrementNextMinPrice;                   //阶梯下一档满足条件
    public String decrementNextReducePrice;             //下回能省多少钱
}
