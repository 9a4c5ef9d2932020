/*
 * Coupon as shown to the user. Its amounts are kept as strings, its validity window as two longs,
 * and it carries QR image links and several integer flags explaining whether it can be applied.
 * The flags differ in polarity: canUse treats 1 as usable, while used, expired and
 * orderAmountNotReach treat 0 as the usable state.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.math.BigDecimal;

public class CouponModel extends TTBaseModel {
    public long id;

    /**
     * 减多少钱
     */
    public String reduceAmount ;

    /**
     * 最小金额
     */
    public String  minAmount;
    /**
     * 最大金额
     */
    public String maxAmount;
    public String discountType;
    public String couponCode;

    public long endTime;
    public long startTime;

    //1 "满减",2 "折扣"
    public int type;
    //可领取优惠券二维码
    public String couponImg;
    //不可使用优惠券二维码
    public String usableImg;

    public String name;
    public long couponId;
    public long createTime ;
    public int getd;

    /**
     * 0-可使用 1-不可使用
     */
    public int used;
    /**
     * 1 可用 0不可用
     */
    public int canUse;


    //金券过期 0 未过期
    public int expired ;
    //订单金额未达到 0 代表可以
    public int orderAmountNotReach ;
    //该spu在优惠券指定品牌或活动中找不到
    public int spuOutOfUse ;
    /**
     * BigDecimal(商品当前价格现货价|期货价)
     */
    public BigDecimal couponCurrentPriceTotal ;

    public String actType ;

    public String getdImg;
}
