/*
 * Carries one auction page's lists of banners, recommendations, day auctions and sales sessions,
 * plus a preview, as plain public fields with no logic of its own.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.model.PreviewModel;

import java.util.List;

public class AuctionModel extends TTBaseModel {
    public List<BannerV1Model> banners;
    public List<BannerV1Model> recommendBanners;
    public List<BannerV1Model> recommendMessages;
    /**
     * 预告
     */
    public PreviewModel preview;
    public List<DayAuctionModel> auction;
    public List<SessionItemModel> sales;
}
