/*
 * Winner's payment state: the winner id, the order id and an orderPayStatus code of -1, 0 or 1.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class WinnerPayModel extends TTBaseModel {
    public long winnerUserId;
    public long orderId;
    // -1:支付失败  0:等待支付 1:已开启分期提货!
    public int orderPayStatus;
}
