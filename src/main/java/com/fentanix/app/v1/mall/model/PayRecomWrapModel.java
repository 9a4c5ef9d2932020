/*
 * Holds the recommends list of product items.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class PayRecomWrapModel extends TTBaseModel {
   public List<MallProductItemModel> recommends;
}
