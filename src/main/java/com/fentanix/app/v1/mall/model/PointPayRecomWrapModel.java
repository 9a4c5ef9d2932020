/*
 * Holds the pointRecommends list of point products.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class PointPayRecomWrapModel extends TTBaseModel {
    public List<PointProductModel> pointRecommends;
}
