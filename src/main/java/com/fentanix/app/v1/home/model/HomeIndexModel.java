/*
 * Holds the home page payload as public fields: banner, today-auction, recommend and mall-tab
 * lists, plus one mall recommendation.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 首页Entity
 */
public class HomeIndexModel extends TTBaseModel {
    public List<BannerV1Model> banners;
    public List<TodayAuctionsModel> todayActions;
    public List<RecommendModel> falls;
    public MallRecommendModel mallRecommend;
    public List<MallTabModel> navbars;
}
