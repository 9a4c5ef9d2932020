package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A wallet top-up order. state "F" means paid.
 */
public class RechangeOrderModel extends TTBaseModel {

    public long id;
    public String amount;
    public String state;
    public String paymentWay;
}
