/*
 * Points-store summary: current and expiring balances, the store link, rule text and the expiry
 * time as a String.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 我的积分
 */

public class PointMallModel extends TTBaseModel {

    public long userOverduePoint;
    public long userPoint;
    public String pointMallLink;
    public String pointRegulations;
    public String userOverdueTime;

}
