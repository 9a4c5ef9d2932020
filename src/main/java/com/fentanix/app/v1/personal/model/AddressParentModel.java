/*
 * Top node of the address tree; childs descends through ProvinceModel, CityModel and DistrictModel
 * to StreetModel, which has no children.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 地址父类
 */

public class AddressParentModel extends TTBaseModel {
    public String code;
    public List<ProvinceModel> childs;
    public String name;
}
