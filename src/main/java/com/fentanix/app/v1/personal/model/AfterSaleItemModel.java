/*
 * One order in the after-sale list, holding its AfterSaleSkumModel lines plus an order-level
 * canApply and lastTime.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class AfterSaleItemModel extends TTBaseModel {
    public long orderId;
    public int canApply;
    public List<AfterSaleSkumModel> skus;
    public long lastTime;
}
