/*
 * Where and to whom returned goods are sent: name, mobile, address, postcode and a remark, tied to
 * one SKU order.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 *换货信息 - 换我物流信息
 */

public class ReturnInfoModel extends TTBaseModel {

    public String returnName;
    public String returnMobile;
    public String returnRemark;
    public String returnAddress;
    public long skuOrderId;
    public String returnPostcode;
}
