/*
 * Represents either a date header or a typed row in one sectioned list. The header constructor
 * keeps the date string in model, so getItemType returns -99. The other constructor leaves
 * isHeader false and returns the given itemType, with its payload in model.
 */
package com.fentanix.app.v1.auction.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class WeekAuctionMultipleModel extends JSectionEntity {
    public Object model;
    public int itemType;

    public static final int TYPE_AUCTION = 1;
    public static final int TYPE_SESSION = 2;
    private boolean isHeader;

    public WeekAuctionMultipleModel(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.model = header;
    }

    @Override
    public int getItemType() {
        if (isHeader()) return -99;
        return itemType;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    //===========真正的类型
    public WeekAuctionMultipleModel(int itemType, Object model) {
        this.model = model;
        this.itemType = itemType;
    }
}
