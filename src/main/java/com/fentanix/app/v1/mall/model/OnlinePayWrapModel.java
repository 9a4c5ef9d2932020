/*
 * Pairs the pay-success guide channels with the recommended products.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class OnlinePayWrapModel extends TTBaseModel {
    public PayChannelWrapModel payChannelWrapModel;
    public PayRecomWrapModel payRecomWrapModel;
}
