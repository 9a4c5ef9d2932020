/*
 * Refund summary after an application: shipping fee, cash and points, each as a String.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 提交申请后的退款model
 */

public class RefundModel extends TTBaseModel {
    public String expressPrice;
    public String refundPrice;
    public String refundPoints;

}
