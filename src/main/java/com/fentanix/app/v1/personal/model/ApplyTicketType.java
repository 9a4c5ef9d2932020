/*
 * Three int flags stating whether an order may be exchanged, refunded or returned.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 优化产品提示  订单列表 表示否可以进行修改
 */

public class ApplyTicketType extends TTBaseModel {
    public int canExchange;
    public int canRefund;
    public int canReturn;
}
