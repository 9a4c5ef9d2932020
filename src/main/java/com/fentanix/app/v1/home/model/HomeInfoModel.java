package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * @类描述： 首页数据
 */
public class HomeInfoModel extends TTBaseModel {

    //home
    public List<BannerV1Model> banners;
    //专栏
    public List<ColumnModel> columns;
    //最新资讯瀑布流
    public List<HomeColumnModel> articleFalls;
    //空播推荐
    public List<BannerV1Model> recommendBanners;
    //空播消息
    public List<BannerV1Model> recommendMessages;
}
