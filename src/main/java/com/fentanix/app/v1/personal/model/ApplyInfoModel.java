/*
 * Bundles what an exchange or repair form needs: the reason choices, the return shipping details
 * and the user's address.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.personal.address.AddressModel;

import java.util.List;

/**
 * 申请换货或修 - 换我物流信息
 */

public class ApplyInfoModel extends TTBaseModel {
    public List<ApplyCauseModel> applyCause;
    public ReturnInfoModel returnInfo;
    public AddressModel userAddress;
}
