package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A points order as the server built it; orderType 1 is paid by points only.
 */
public class SubmitPointOrderModel extends TTBaseModel {
    public long id;
    public int orderType;
    public double price;
}
