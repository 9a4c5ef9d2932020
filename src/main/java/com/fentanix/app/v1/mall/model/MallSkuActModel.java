/*
 * Holds one activity attached to a SKU; every field, ids and times included, is kept as a String.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MallSkuActModel extends TTBaseModel {
    public String tag;
    public String id;
    public String startTime;
    public String endTime;
    public String spuId;
    public String skuId;
    public String actType;
    public String commonPs;
    public String actName;
    public String actId;
}
