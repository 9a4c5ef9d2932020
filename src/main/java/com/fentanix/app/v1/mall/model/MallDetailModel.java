/*
 * Holds a product's detail data: publish status, its link fields, a showCart flag and the list of
 * SKUs.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class MallDetailModel extends TTBaseModel {

    public int publishStatus;
    public String productLink;
    public String productSignleDetailLink;
    public String productSignleRecommendLink;
    public List<MallSkuModel> skus;
    public int showCart;

}
