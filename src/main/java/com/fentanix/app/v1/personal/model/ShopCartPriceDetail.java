/*
 * Cart price summary with every amount as a String, where MallCartModel.PriceDetailModel uses
 * doubles; parse before arithmetic.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

public class ShopCartPriceDetail extends TTBaseModel {
    public String actDiscounts;                     //活动降价总金额 2 位小数
    public String currentPriceTotal;                //当前总价格
    public String originalPriceTotal;               //原总价格
    public String usablePlummetTotal;               //优惠券金额
}
