/*
 * Middle level of the address tree, between ProvinceModel above and the DistrictModel entries in
 * childs.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 城市
 */

public class CityModel extends TTBaseModel {
    public String code;
    public List<DistrictModel> childs;
    public String name;
}
