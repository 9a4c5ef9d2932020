/*
 * Pairs the pay-success guide channels with point-product recommendations.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class PointOnlinePayWrapModel extends TTBaseModel {
    public PayChannelWrapModel payChannelWrapModel;
    public PointPayRecomWrapModel pointPayRecomWrapModel;
}
