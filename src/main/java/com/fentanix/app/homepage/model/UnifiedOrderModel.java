/*
 * Holds the string parameters of a unified payment order, including ids, nonce, timestamp and
 * signature.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @file UnifiedOrderModel.java
 */

public class UnifiedOrderModel extends TTBaseModel {
    public String appId;
    public String nonceStr;
    public String packageName;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String timestamp;
}
