package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * @类描述： 首页推荐数据
 */
public class HotSpotModel extends TTBaseModel {
    //顶部banner
    public List<BannerV1Model> banners;
    //焦点
    public List<RecommendModel> falls;
    //今日推荐
    public List<TodayAuctionsModel> todayActions;
    //商城
    public MallRecommendModel mallRecommend;
    //近期明星拍品
    public List<BannerV1Model> recommendBanners;
    //近期推荐消息条
    public List<BannerV1Model> recommendMessages;
    //最新资讯
    public List<BannerV1Model> newInformationBanners;
    //最新资讯消息条
    public List<BannerV1Model> newInformationMessages;
    //商城topbar
    public List<MallTabModel> navbars;
}
