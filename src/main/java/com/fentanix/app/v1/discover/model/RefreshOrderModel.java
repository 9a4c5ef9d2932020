/*
 * Holds one sign-up order: buyer name and mobile, quantity, total, payment way, state and
 * transaction id. ActOrderModel embeds it as actOrder.
 */
package com.fentanix.app.v1.discover.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 刷新报名订单状态
 *
 */

public class RefreshOrderModel extends TTBaseModel{

    /**
     * Id of the activity this order was placed for.
     */
    public long actId;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * ID
     */
    public long id;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 修改时间
     */
    public long modifyTime;
    /**
     * 姓名
     */
    public String name;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 支付方式
     */
    public String payWay;
    /**
     * 购买数量
     */
    public int purchaseQuantity;
    /**
     * 订单状态
     */
    public String state;
    /**
     * 合计金额
     */
    public double totalPrices;
    /**
     * 交易ID
     */
    public String transactionId;
    /**
     * 用户ID
     */
    public long userId;
}
