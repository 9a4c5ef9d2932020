/*
 * Holds one line to buy again: product id, SKU id and quantity.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class BuyAgainModel extends TTBaseModel {
    public long productId;
    public long skuId;
    public int num;
}
