/*
 * Holds a deposit order's state, payment way, margin amount, refund details and product. Every
 * numeric field except refund is boxed, so it can be null rather than 0.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @file DepositRefreshOrderModel.java
 */
public class DepositRefreshOrderModel extends TTBaseModel {
    public Long id;
    public Long userId;
    public String state;
    public String transactionId;
    public String payWay;
    public String productName;
    public Double margin;
    public int refund;
    public Long createTime;
    public String refundReason;
    public Long reundDate;
    public Integer ip;
    public String refundNo;
    public String itemName;
    public String itemDesc;
    public String brand;
    public Long productId;
}
