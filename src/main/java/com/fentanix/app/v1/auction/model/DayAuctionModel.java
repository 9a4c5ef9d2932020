/*
 * Groups the auction items of one date under that date string.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class DayAuctionModel extends TTBaseModel {
    public String dateTime;
    public List<AuctionItemModel> auctions;
}
