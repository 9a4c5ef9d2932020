/*
 * Holds one line of an order: SKU and SPU ids and names, cover, activity type, quantity, and the
 * order and child-order ids.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MallOrderChildModel extends TTBaseModel {
    public String skuCover;
    public int actType;
    public long skuId;
    public int num;
    public long spuId;
    public String skuName;
    public long orderId;
    public long orderChildId;
    public String spuName;
}
