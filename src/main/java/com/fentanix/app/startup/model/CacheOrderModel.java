/*
 * Holds ten lists of Long ids, paired by wx and ali prefix for deposit, top-up, act, course-web
 * and mall orders, on top of the shared TTBaseModel base.
 */
package com.fentanix.app.startup.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.ArrayList;

public class CacheOrderModel  extends TTBaseModel {
    /**
     * Every list starts empty rather than null, so callers can add ids or iterate without a null
     * check.
     */
    public ArrayList<Long> aliDepositIdList = new ArrayList<Long>();
    public ArrayList<Long> wxDepositIdList = new ArrayList<Long>();

    public ArrayList<Long> wxTopUpIdList = new ArrayList<Long>();
    public ArrayList<Long> aliTopUpIdList = new ArrayList<Long>();

    public ArrayList<Long> wxActIdList = new ArrayList<Long>();
    public ArrayList<Long> aliActIdList = new ArrayList<Long>();

    public ArrayList<Long> wxCourseWebIdList = new ArrayList<Long>();
    public ArrayList<Long> aliCourseWebIdList = new ArrayList<Long>();

    public ArrayList<Long> wxMallIdList = new ArrayList<Long>();
    public ArrayList<Long> aliMallIdList = new ArrayList<Long>();

}
