/*
 * One purchased SKU waiting for a review, with its order and child-order ids, SPU and SKU ids,
 * names, cover, time and bag text.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 待评item
 */

public class WaitEvalItemModel extends TTBaseModel {
    public long orderId;
    public String spuName;
    public String skuName;
    public long spuId;
    public long skuId;
    public String skuCover;
    public long createTime;
    public long childOrderId;
    public String bagInfo;

}
