/*
 * Activity index response: optional banners shown as a list header, then the activity rows.
 */
package com.fentanix.app.v1.discover.model;

import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class DiscoverModel {

    public List<BannerV1Model> banners;
    public List<DiscoverListModel> acts;

}
