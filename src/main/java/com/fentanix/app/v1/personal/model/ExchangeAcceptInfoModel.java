/*
 * Buyer's earlier delivery details for an exchange: the address parts, a combined jointAddress,
 * and the contact name and mobile.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 *换货信息 - 买家以前的收货信息
 */

public class ExchangeAcceptInfoModel extends TTBaseModel {
    public String city;
    public String district;
    public String province;
    public String street;
    public String jointAddress;
    public String address;
    public String name;
    public String mobile;
}
