package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * An order as the server built it, handed to the pay screen.
 */
public class SubmitOrderModel extends TTBaseModel {
    public long id;
    public double payAmount;
}
