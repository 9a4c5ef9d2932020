/*
 * Holds one order's after-sale data: order id and state, ticket id, number, type and status, and
 * the applied price.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AfterSaleOrderModel extends TTBaseModel {

    public long orderId;
    public String orderState;
    public int ticketApplyType;
    public int ticketId;
    public int ticketStatus;
    public String ticketNo;
    public int applyPrice;

}
