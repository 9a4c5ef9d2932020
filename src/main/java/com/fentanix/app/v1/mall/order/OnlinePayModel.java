/*
 * Pay info for showPayInfo: order period text plus the pay prompt.
 */
package com.fentanix.app.v1.mall.order;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.lottery.model.PayPromptModel;

public class OnlinePayModel extends TTBaseModel {
    public String orderPeriod;
    public PayPromptModel payPrompt;
}
