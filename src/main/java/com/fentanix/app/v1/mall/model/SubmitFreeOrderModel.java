/*
 * Holds the reply to a free-order submission: ids, amounts, point totals, quantity, state and
 * creation time as plain public fields.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 提交免费订单接口的返回
 */
public class SubmitFreeOrderModel extends TTBaseModel {
    public long addressId;
    public int buyCoupon;
    public long createTime;
    public long id;
    public double payAmount;
    public long points;
    public int presentType;
    public int quantity;
    public String remark;
    public String state;
    public double totalAmount;
    public long totalPoints;
    public long userId;
}
