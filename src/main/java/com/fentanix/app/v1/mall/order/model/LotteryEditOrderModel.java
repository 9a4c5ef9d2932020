/*
 * Holds the data for a lottery order edit screen: the products being ordered, a
 * LotteryPriceDetailModel with totals and shipping, and a discount-policy object. The nested
 * TopDiscountPolicyModel groups coupon lists split into usable and unusable for regular, exclusive
 * and flash-sale coupons, with their discount amounts, the price-drop auction rule and recommended
 * coupon ids. All fields are public and mutable with no logic, so callers read and write them
 * directly.
 */
package com.fentanix.app.v1.mall.order.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.personal.model.DecrementRuleModel;

import java.util.List;

public class LotteryEditOrderModel extends TTBaseModel {
	/** 订单商品列表 */
    public List<ProductModel> orderProducts;
    /** 价格明细 */
    public LotteryPriceDetailModel priceDetail;
    /** 优惠策略的集合类 */
	public EditOrderModel.TopDiscountPolicyModel topDiscountPolicy;
	
    public static class TopDiscountPolicyModel extends TTBaseModel {
    	/** 优惠券可用列表 */
    	public List<CouponModel> couponUsable;
    	/** 优惠券不可用列表 */
    	public List<CouponModel> couponUnusable;
    	/** 专享优惠券可用列表 */
    	public List<CouponModel> privateCouponUsable;
    	/** 专享优惠券不可用列表 */
    	public List<CouponModel> privateCouponUnusable;
    	/** 限时秒杀优惠券可用列表 */
        public List<CouponModel> specialCouponUsable;
        /**可使用优惠券的最低价格*/
        public int couponCurrentMinPrice;
        /**可使用的优惠券优惠金额*/
        public double couponDiscounts;
        /**可使用的优惠专有券优惠金额*/
        public double privateCouponDiscounts;
        /**可使用优惠专有券的最低价格*/
        public double privateCouponCurrentMinPrice;
        /**可使用的降价拍优惠金额*/
        public double decrementDiscounts;
        /**降价拍规则*/
        public DecrementRuleModel decrementRule;
        /**限时秒杀优惠券不可用列表 */
        public List<CouponModel> specialCouponUnusable;
        /**限时秒杀可用券的优惠幅度*/
        public double specialDiscounts;
        /**优惠类型*/
        public int discountType;
        /**推荐使用的优惠券的id*/
        public long recommendCouponId;
        /**
         * Recommended ids for the exclusive and flash-sale coupon lists, kept next to
         * recommendCouponId for the regular list.
         */
        public long recommendPrivateCouponId;
        public long recommendSpecialCouponId;
    }
}
