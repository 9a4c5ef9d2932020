/*
 * Holds an order's price breakdown: default address, original and current totals, activity
 * discount, point conversion rate, express charges, points added and coupon counts.
 */
package com.fentanix.app.v1.mall.order.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.personal.address.AddressModel;

public class PriceDetailModel extends TTBaseModel {

  public AddressModel userDefaultAddress;
  public double originalPriceTotal;
  public double currentPriceTotal;
  public int actDiscounts;
  public double priceConvertPointRate;
  public double expressPrice;
  public double expressFreePrice;
  public double realityExpressPrice;
  public String addPoints;
  public int specialCouponCount;
  public int couponCount;
  // 用户可用减免额度
  public double usablePlummetTotal;
}
