package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * One auction deposit of the user; marginTime of the last one is the cursor of the next page.
 * marginState2 is a key of Constants.refundStatusMap.
 */
public class DepositModel extends TTBaseModel {

    public long marginId;
    public String margin;
    public String cover;
    public String productName;
    public long auctionId;
    public String payWay;
    public long marginTime;
    public int marginState2;
}
