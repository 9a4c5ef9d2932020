/*
 * One points-store order in the list: ids, totals and payments as Strings, status and type codes,
 * product and SKU names, and shipment details.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 我的积分订单列表item model
 */

public class PointOrderModel extends TTBaseModel {
    public long orderId;
    public long userId;
    public String totalPrice;
    public String totalPoint;
    public String payPrice;
    public String payPoint;
    public int orderStatus;
    public int orderType;
    public String state;
    public int buyNum;
    public long createTime;
    public String productName;       //商品名
    public String skuName;           //sku名
    public int accepted;             //是否可以领取
    public int skuNum;               //几包sku
    public String expressNo;         //运单号
    /**
     * A list, unlike the single-String covers on other models in this package.
     */
    public List<String> skuCover;       //img list
}
