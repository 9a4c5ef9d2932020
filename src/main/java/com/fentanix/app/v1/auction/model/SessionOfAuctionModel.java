/*
 * Carries the same session fields as SessionItemModel, minus the today flag, together with the
 * list of auction items in that session.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class SessionOfAuctionModel extends TTBaseModel {
    public String dateTime;
    public String saleNo;
    public long id;
    public String cover;
    public String name;
    public long torder;
    public long firstAucStartTime;
    public long endAucEndTime;
    public String auctionHours;
    public int productNum;
    public int pvNum;
    public List<AuctionItemModel> auctions;
}
