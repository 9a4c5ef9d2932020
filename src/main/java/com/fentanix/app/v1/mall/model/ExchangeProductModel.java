/*
 * Holds one activity with its id, type, start and end times, its commonPs text and the SKUs on
 * offer.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class ExchangeProductModel extends TTBaseModel{

    public long startTime;
    public long endTime;
    public String commonPs;
    public long actId;
    public int actType;
    public List<ProductModel> skus;

}
