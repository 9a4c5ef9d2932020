/*
 * Holds the priced summary of an order being placed: estimated and actual product cost, discounts,
 * coupon offset and detail, postage and its free-postage threshold, point totals and conversion
 * rate, the product list and the default address.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.personal.address.AddressModel;

import java.util.List;

/**
 * Boxed Double fields stay null unless set, so unboxing them unchecked throws
 * NullPointerException; bidderBkgeRate and couponCount are primitives and default to 0 instead.
 */
public class EditMallModel extends TTBaseModel{

    /**
     * 预估商品总成本
     */
    public Double productPrice;

    /**
     * 预估优惠折扣
     */
    public Double discount;

    /**
     * 预估邮费
     */
    public Double expressPrice;

    /**
     * 商品购买所需 总积分
     */
    public String totalPoint;

    /**
     * 用户拥有 的总积分
     */
    public String myPoint;

    /**
     * 优惠券抵消
     */

    public Double offPrice;
    /**
     * 实际商品总成本
     */
    public Double actualProductPrice;

    /**
     * 实付总价
     */
    public String actualTotalPrice;

    /**
     * 当用户选择 【积分购买】时的 总积分出
     */
    public String actualTotalPoint;

    /**
     * 商品详情列表
     */
    public List<ProductModel> orderProducts;
    /**
     * Default delivery address, null unless set.
     */
    public AddressModel userDefaultAddress;
    /**
     * 红包 的额度
     */
    public String bidderBkge;
    /**
     * 红包的拍卖手续费
     */
    public double bidderBkgeRate;
    /**
     *  实际邮费
     */
    public Double realityExpressPrice;
    /**
     * 优惠券
     */
    public CouponModel couponDetail;
    /**
     * 优惠价差
     */
    public Double diffPrice;
    /**
     * 商品抵扣名称
     */
    public String offName;
    /**
     * 优惠券总数目
     */
    public int couponCount;
    /**
     * 赠送积分
     */
    public String addPoints;
    /**
     * 积分与金额兑换比例
     */
    public Double priceConvertPointRate;
    /**
     * 满多少金额，邮费减免的条件
     */
    public Double totalPrice;
    /**
     * 满足totalPrice 金额后，邮费的减免价格
     */
    public Double expressFreePrice;


}
