/*
 * Carries the price breakdown for a lottery order: original and current totals, coupon counts, the
 * usable discount total, the shipping fee, the free-shipping threshold and the fee after
 * discounts, plus points earned and the points-to-money rate; it has no logic of its own.
 */
package com.fentanix.app.v1.mall.order.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.personal.address.AddressModel;

public class LotteryPriceDetailModel extends TTBaseModel {
	/** 用户默认地址 */
	public AddressModel userDefaultAddress;
	/** 商品总的原价 */
    public double originalPriceTotal;
    /** 商品现价总额 */
    public double currentPriceTotal;
    /**优惠券个数*/
    public int couponCount;
    /**限时秒杀优惠券个数*/
    public int specialCouponCount;
    /** 可用总优惠额度 */
    public double usablePlummetTotal;
    /** 活动优惠 */
    public int actDiscounts;
    /** 邮费 */
    public double expressPrice;
    /** 包邮最低金额 */
    public double expressFreePrice;
    /** 优惠后邮费 */
    public double realityExpressPrice;
    public int lotFreeOrder;
    /** 商品注明获得积分*/
    public String addPoints;
    /** 积分与金额的换算比例 */
    public double priceConvertPointRate;
}
