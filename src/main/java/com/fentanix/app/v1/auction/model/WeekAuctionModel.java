/*
 * Holds the parsed weekly auction page: banners, special and regular auctions grouped by day, and
 * a preview that the presenter saves separately.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.model.PreviewModel;

import java.util.List;

public class WeekAuctionModel extends TTBaseModel {
    public List<BannerV1Model> banners;
    public List<DayAuctionModel> specialAuctions;
    public List<DayAuctionModel> auction;
    public PreviewModel preview;
}
