/*
 * Holds the auction home page response: banners, a preview, one page of auction items and the page
 * number.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

/**
 * 竞拍主页接口
 */

public class LotteryFragmentModel {
    public List<BannerV1Model> banners;
    public PreviewModel preview;
    public List<LotteryItemModel> auctions;
    public int page;
}
