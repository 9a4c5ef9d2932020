package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * The user's real-name verification. status: 0 none, 1 under review, 2 verified.
 */
public class RealInfoModel extends TTBaseModel {

    public int status;
    public String name;
    public String idNumber;
}
