/*
 * Pairs a deposit order id with a UnifiedOrderModel of payment parameters.
 */
package com.fentanix.app.homepage.model;

/**
 * @file DepositOrderModel.java
 */

public class DepositOrderModel {
    public Long orderId;
    public UnifiedOrderModel unifiedOrder;
}
