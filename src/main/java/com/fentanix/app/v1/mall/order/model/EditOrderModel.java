/*
 * Holds the data for editing an order: the price breakdown, the ordered products and the top
 * discount policy. The nested policy groups three coupon kinds: regular, private and special. Each
 * kind has a recommended coupon id, usable and unusable coupon lists and a discount amount. The
 * policy also carries a decrement rule with its own discount.
 */
package com.fentanix.app.v1.mall.order.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.personal.model.DecrementRuleModel;

import java.util.List;

public class EditOrderModel extends TTBaseModel {

  public PriceDetailModel priceDetail;
  public List<ProductModel> orderProducts;
  public TopDiscountPolicyModel topDiscountPolicy;

  public static class TopDiscountPolicyModel extends TTBaseModel {

    public int couponCurrentMinPrice;
    public int discountType;
    public long recommendCouponId;
    public List<CouponModel> couponUsable;
    public List<CouponModel> couponUnusable;
    public double couponDiscounts;
    public double privateCouponCurrentMinPrice;
    public long recommendPrivateCouponId;
    public List<CouponModel> privateCouponUsable;
    public List<CouponModel> privateCouponUnusable;
    public double privateCouponDiscounts;
    public double specialDiscounts;
    public long recommendSpecialCouponId;
    public List<CouponModel> specialCouponUsable;
    public List<CouponModel> specialCouponUnusable;
    public DecrementRuleModel decrementRule;
    public double decrementDiscounts;
  }
}
