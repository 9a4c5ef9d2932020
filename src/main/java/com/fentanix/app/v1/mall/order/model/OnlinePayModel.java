/*
 * Carries an online payment response: the remaining payment time and the payment method prompt.
 */
package com.fentanix.app.v1.mall.order.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.lottery.model.PayPromptModel;

public class OnlinePayModel extends TTBaseModel {
  /**
   * 剩余支付时间
   */
  public String orderPeriod;
  /**
   * 支付方式弹框
   */
  public PayPromptModel payPrompt;

}
