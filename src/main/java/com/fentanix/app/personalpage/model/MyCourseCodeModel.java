package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A course code the user bought to give away. used 1 means redeemed.
 */
public class MyCourseCodeModel extends TTBaseModel {

    public long id;
    public String courseName;
    public String coupon;
    public String channel;
    public int used;
    public String avatar;
}
