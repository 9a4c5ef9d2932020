package com.fentanix.app.v1.discover.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.homepage.model.UnifiedOrderModel;

/**
 * 活动报名详情
 *
 */

public class ActOrderModel extends TTBaseModel{

    /**
     * 订单详情
     */
    public RefreshOrderModel actOrder;
    /**
     * 支付宝签名结果
     */
    public String aliSign;
    /**
     * 是否免费
     */
    public int freed;
    /**
     * 订单id
     */
    public long orderId;
    /**
     * 微信支付签名结果
     */
    public UnifiedOrderModel unifiedOrderResponse;
}
