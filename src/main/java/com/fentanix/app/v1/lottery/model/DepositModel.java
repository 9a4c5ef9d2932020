/*
 * Deposit setup for a lot: the accepted deposit types as integer codes, and the PayPromptModel
 * content to show before paying.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class DepositModel extends TTBaseModel {

    /**
     * 保证金类型集合
     */
    public List<Integer> marginTypes;
    /**
     * 支付提示内容
     */
    public PayPromptModel payPrompt;

}
