/*
 * One auction shown in the today list, made of its id, name and image URL.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @类描述： 今日拍品数据
 */
public class TodayAuctionsModel extends TTBaseModel {
    public long auctionId;
    public String auctionName;
    public String auctionImg;
}
