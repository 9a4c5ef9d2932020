/*
 * Holds one sales session's identifiers, cover, name, timing, product count and view count as
 * plain public fields with no logic.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

public class SessionItemModel extends TTBaseModel {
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
    public int isTodaySale;//1是今日拍卖
}
