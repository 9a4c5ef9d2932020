/*
 * Aggregates startup data: two ADModel lists plus a single ad, latest package info, theme data, a
 * string-keyed map of cached HotSpotModel home data, and a bid-rule cover image.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.startup.model.PackageInfoModel;

import java.util.List;
import java.util.Map;

public class LaunchModel extends TTBaseModel {

    public List<ADModel> newAdData;
    public List<ADModel> newAdDataLevel;
    public PackageInfoModel anVerData;//最新apk数据
    public ADModel adData;
    public ThemeVersionModel themeData; // 换肤相关 ，如果接口为空，则显示默认皮肤
    public Map<String,HotSpotModel> homeIndexData;// 首页缓存数据
    public String aAuctionBidRuleCover;// 拍品出价规则图片

}
