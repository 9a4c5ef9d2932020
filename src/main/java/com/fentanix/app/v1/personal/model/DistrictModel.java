/*
 * Third address level: below CityModel, with StreetModel entries in childs.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 区县
 */

public class DistrictModel extends TTBaseModel {
    public String code;
    public String name;
    public List<StreetModel> childs;
}
