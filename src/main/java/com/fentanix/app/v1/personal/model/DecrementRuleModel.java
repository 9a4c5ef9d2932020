/*
 * Parameters of a tiered spend-and-save rule, referenced from MallCartModel and
 * ShopCartTopDiscountPolicyModel.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 阶梯满减规则
 */

public class DecrementRuleModel extends TTBaseModel {

    /**
     * buyMorePrice : 3000
     * canEveryDecreasePrice : 100
     * int: 100000 每多10000减100元
     * every : 10000
     * hasEveryDecreasePrice : 300
     * subtract : 100
     * 2位小数
     */

    public   String buyMorePrice;
    /**
     * All five values are Strings even though the sample above shows plain numbers, so parse them
     * before any arithmetic.
     */
    public    String canEveryDecreasePrice;
    public String every;
    public   String hasEveryDecreasePrice;
    public String subtract;

}
