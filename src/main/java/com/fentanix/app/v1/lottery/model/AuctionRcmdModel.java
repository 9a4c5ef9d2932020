/*
 * Recommended article entry with id, view count, cover, page link, title and type, listed by
 * LotteryDetailModel.recommendArticles.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AuctionRcmdModel extends TTBaseModel{
    public long rcmdId;
    public long pvNum;
    public String rcmdCover;
    public String rcmdPageUrl;
    public String rcmdTitle;
    public String rcmdType;
}
