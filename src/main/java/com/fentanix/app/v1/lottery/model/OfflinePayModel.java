/*
 * Bank transfer details for offline payment: bank, company, account number and a reminder, carried
 * inside PayPromptModel.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class OfflinePayModel extends TTBaseModel {
    /**
     * 开户行
     */
    public String bankName;
    /**
     * 开户公司名
     */
    public String companyName;
    /**
     * 账号
     */
    public String accountNumber;
    /**
     * 支付提醒
     */
    public String payRemind;
}
