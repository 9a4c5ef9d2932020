/*
 * Holds one after-sale ticket record for a list entry, tying a ticket id, number and status to the
 * order and SKU order it concerns.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 带修后记录模型
 */

public class AfterRecordModel extends TTBaseModel {
    public long ticketId;
    public int ticketStatus;
    public String skuName;
    public String productName;
    public String singleSkuCover;
    public long orderId;
    public int status;
    public int expPattern;
    public int applyType;
    public long lastTime;
    public String ticketNo;
    public long skuOrderId;
}
