/*
 * Holds one order record with item text, payment amount and way, status codes, delivery address
 * and contact, and attached gifts. The Long ids can hold null, while the primitive id, userId and
 * refId default to 0.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * @file CodeOrderModel.java
 */
public class CodeOrderModel extends TTBaseModel {
    public long id;
    public String itemName;
    public String itemDesc;
    public Long productId;
    public Long bankId;
    public Long prizeId;
    public String transactionId;

    public int status;

    public int type;

    public String state;
    public float payAmount;
    public String receipt;
    public long userId;
    public int channel;
    public long refId;
    public long createTime;
    public String paymentWay;
    public String mobile;
    public Long addressId;
    public String address;
    public String accpetName;
    public List<GiftModel> gifts;
}
