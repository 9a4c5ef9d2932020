package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A kind of identity document offered for real-name verification.
 */
public class UserCarTypeModel extends TTBaseModel {

    public int carType;
    public String carStr;
    public boolean isChecked;

    public UserCarTypeModel(int carType, String carStr) {
        this.carType = carType;
        this.carStr = carStr;
    }
}
