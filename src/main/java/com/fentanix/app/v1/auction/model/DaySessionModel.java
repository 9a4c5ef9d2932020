/*
 * Groups the sales sessions of one date under that date string.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class DaySessionModel extends TTBaseModel {
    public String dateTime;
    public List<SessionItemModel> sales;
}
