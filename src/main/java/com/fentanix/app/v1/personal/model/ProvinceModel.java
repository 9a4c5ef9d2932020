/*
 * Second level of the address tree, under AddressParentModel, with CityModel entries in childs.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 省市
 */

public class ProvinceModel extends TTBaseModel {
    public String code;
    public String name;
    public List<CityModel> childs;
}
