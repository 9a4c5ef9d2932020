package com.fentanix.app.v1.auction.model;

/**
 * A row of the week's auctions: a day title (its date string) or an auction (an AuctionItemModel).
 */
public class WeekAuctionSectionModel {
    private final boolean isHeader;
    private final Object object;

    public WeekAuctionSectionModel(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public Object getObject() {
        return object;
    }
}
