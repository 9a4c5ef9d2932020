/*
 * Holds an order id and a signature string for a deposit order.
 */
package com.fentanix.app.homepage.model;

/**
 * @file AliDepositOrderModel.java
 */

public class AliDepositOrderModel {
    public Long orderId;
    public String sign;
}
