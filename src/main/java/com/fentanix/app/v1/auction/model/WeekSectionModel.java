package com.fentanix.app.v1.auction.model;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.fentanix.app.v1.lottery.model.LotteryItemModel;

/**
 * A row of the week's auctions: a day header ("yyyy-MM-dd", or "0" for the special auctions) or an auction.
 */
public class WeekSectionModel extends JSectionEntity {
    public String header;
    public LotteryItemModel t;
    private final boolean isHeader;

    public WeekSectionModel(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public WeekSectionModel(LotteryItemModel t) {
        this.isHeader = false;
        this.t = t;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
