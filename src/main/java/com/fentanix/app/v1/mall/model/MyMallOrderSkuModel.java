package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * Sku line of a mall order. Here price is a double and point a long, whereas PointOrderSkuModel
 * keeps price as a String.
 */
public class MyMallOrderSkuModel extends TTBaseModel {

    /**
     * num	商品数量	1
     point	积分	1000
     price	价格                          56
     productId	商品id	13
     productName	商品名称
     skuId	订单顺序id               11
     skuName	商品尺寸                     尺寸:S
     cover  商品图片
     actType 1 活动 2 非活动
     skuOrderId 订单id
     nonDiscountMark 0(抵扣)，1（不抵扣）
     canApply 是否可以申请售后，0不可申请 1可申请
     */
    public long productId;
    public int actType;
    public String skuName;
    public String productName;
    public String cover;
    public long point;
    public double price;
    public int num;
    public long skuOrderId;
    public int nonDiscountMark;
    public int canApply;
    public boolean huanGou;
    public int ticketStatus;

}
