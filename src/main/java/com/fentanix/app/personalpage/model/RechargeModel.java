package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * One row of the recharge history; state is a key of Constants.rechargeStatusMap.
 */
public class RechargeModel extends TTBaseModel {

    public long id;
    public String state;
    public String amount;
    public long createTime;
}
