/*
 * The SKU line inside a ticket detail: quantity applied for, applied amount as a double, product
 * and SKU names and cover.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 退货信息详情 - sku模型
 */

public class ServiceDetailSkuModel extends TTBaseModel {

    public int applyNum;
    public double applyPrice;
    public String productName;
    public String skuCover;
    public String skuName;

}
