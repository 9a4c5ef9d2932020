package com.fentanix.app.v1.common.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * The user data handed to web pages as JSON.
 */
public class H5UserModel extends TTBaseModel {
    public String device;
    public String ver;
    public String appVer;
    public String token;
    public String userId;
    public String bMobile;
}
