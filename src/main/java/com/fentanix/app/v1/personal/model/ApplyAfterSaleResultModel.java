/*
 * Response to submitting an after-sale application: the new ticket's id and number, its order, the
 * applied amount, apply type and status.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 申请售后返回参数
 */

public class ApplyAfterSaleResultModel extends TTBaseModel {
    public long ticketId;
    public String ticketNo;
    public long orderId;
    public String orderState;
    public double applyPrice;
    public int ticketApplyType;
    public int ticketStatus;
}
