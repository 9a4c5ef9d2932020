/*
 * Text shown before a deposit is paid: offline payment details, a description, a rules label, the
 * auction agreement and the qualification requirements. DepositModel.payPrompt holds it.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class PayPromptModel extends TTBaseModel {
    /**
     * 线下支付模型
     */
    public OfflinePayModel offlinePay;
    /**
     * 说明
     */
    public String describe;
    /**
     * 备注链接的文案
     */
    public String marginRules;
    /**
     * 拍卖协议
     */
    public String auctionAgreement ;
    /**
     * 报名资质基本要求
     */
    public List<LimitStandardModel> limitStandard;
}
