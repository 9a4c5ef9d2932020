package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * Sku line of a point order. num is a long and price is a String here.
 */
public class PointOrderSkuModel extends TTBaseModel {

    /**
     * num	商品数量	1
     point	积分	1000
     price	价格                          56
     productId	商品id	13
     productName	商品名称
     skuId	订单顺序id               11
     skuName	商品尺寸                     尺寸:S
     cover  商品图片
     */
    public String productName;
    public String skuName;
    public long productId;
    public long point;
    public long num;
    public String price;
    public String cover;

}
