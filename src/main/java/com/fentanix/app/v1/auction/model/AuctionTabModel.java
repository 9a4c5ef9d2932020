/*
 * Names one tab by its label and lists five tab labels as shared constants. Its first and fourth
 * labels differ from the tab set in AuctionMultiModel, so the two arrays are not interchangeable.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AuctionTabModel extends TTBaseModel {

    public static final String TAB_FINISH_AUCTION = "过往拍卖";
    public static final String TAB_COMMENTARY = "评述";
    public static final String TAB_HANGQING = "行情";
    public static final String TAB_STORY = "故事";
    public static final String TAB_ZHIKU = "知库";

    public static final  String[] tabs = new String[]{
            TAB_FINISH_AUCTION, TAB_COMMENTARY, TAB_HANGQING, TAB_STORY, TAB_ZHIKU
    };

    public String tabName;

    public AuctionTabModel(String tabName) {
        this.tabName = tabName;
    }
}
