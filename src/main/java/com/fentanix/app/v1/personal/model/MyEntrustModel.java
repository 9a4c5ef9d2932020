/*
 * One entrust record for an auction: the auction's cover, id, number and title, an int price, a
 * status code with its display text, and the entrust time.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 我的委托
 */

public class MyEntrustModel extends TTBaseModel {

    public String auctionCover;
    public long auctionId;
    public String entrustStatusString;
    public int entrustPrice;
    public int entrustStatus;
    public long entrustId;
    public long entrustTime;
    public String auctionNumber;
    public String auctionTitle;
}
