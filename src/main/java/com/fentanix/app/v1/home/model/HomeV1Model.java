/*
 * Groups home page data into three lists: banners, plus recommends and falls, which both hold
 * RecommendModel entries.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * @类描述： 首页数据
 */
public class HomeV1Model extends TTBaseModel {

    public List<BannerV1Model> banners;
    public List<RecommendModel> recommends;
    public List<RecommendModel> falls;
}
