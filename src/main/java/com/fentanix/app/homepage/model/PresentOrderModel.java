/*
 * Holds a course order with item text, donor id, amount, payment way and coupon. It carries both a
 * state string and a status string.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @file PresentOrderModel.java
 */

public class PresentOrderModel extends TTBaseModel {

    public long id;
    public String type;
    public String itemDesc;
    public long refId;
    public int root;
    public String itemName;
    public String state;
    public long donateUserId;
    public double payAmount;
    public String courseName;
    public String paymentWay;
    public long createTime;
    public String coupon;

    public String status;
}
