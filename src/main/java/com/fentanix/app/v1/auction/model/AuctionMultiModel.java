/*
 * Wraps any payload T as one row of a multi-type list. Each row carries the type that getItemType
 * returns, the number of grid spans it takes and a position for small images. The constants give
 * the row types, span sizes, small-image positions and tab labels.
 */
package com.fentanix.app.v1.auction.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentanix.app.common.base.TTBaseModel;

/**
 * 拍卖会多类型
 */

public class AuctionMultiModel<T> extends TTBaseModel implements MultiItemEntity {
    public int spanSize;
    public T model;
    private int itemType;
    public int location;//小图位置

    /**
     * itemType is meant to be one of the TYPE_ constants and location one of the LOCATION_
     * constants. The constructor stores all four values without checking them.
     */
    public AuctionMultiModel(int itemType, int spanSize, T model, int location) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.model = model;
        this.location = location;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public static final int LOCATION_LEFT = 1;
    public static final int LOCATION_MIDDLE = 2;
    public static final int LOCATION_RIGHT = 3;
    public static final int LOCATION_ONE_LINE = 4;

    public static final int TYPE_TABS = 1;
    public static final int TYPE_SMALL_BANNER = 2;
    public static final int TYPE_ARTICLE_AD = 3;
    public static final int TYPE_SECTION_MORE = 4;
    public static final int TYPE_SECTION_AUCTION = 5;
    public static final int TYPE_AUCTION_DAY_TITLE = 6;
    public static final int TYPE_AUCITON = 7;

    /**
     * The sizes divide 30 evenly: 15 fits two to a 30-span row, 10 fits three and 6 fits five.
     */
    public static final int SPAN_SIZE_NUM = 30;
    public static final int SPAN_SIZE_ONE = 30;
    public static final int SPAN_SIZE_TWO = 15;
    public static final int SPAN_SIZE_FIVE = 6;
    public static final int SPAN_SIZE_THREE = 10;

    public static final String TAB_FINISH_AUCTION = "往期拍卖";
    public static final String TAB_COMMENTARY = "评述";
    public static final String TAB_HANGQING = "行情";
    public static final String TAB_WEEKLY_STAR = "每周之星";
    public static final String TAB_ZHIKU = "知库";
    public static final String TITLE_SECTION_AUCTIONS = "拍卖专场";

    public static final String[] tabs = new String[]{
            TAB_FINISH_AUCTION, TAB_COMMENTARY, TAB_HANGQING, TAB_WEEKLY_STAR, TAB_ZHIKU
    };

}
