/*
 * Wraps a list of banners as one object, keeping the list passed to the constructor without
 * copying it.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class SmallBannerModel extends TTBaseModel {
    public List<BannerV1Model> smallBanners;

    public SmallBannerModel(List<BannerV1Model> smallBanners) {
        this.smallBanners = smallBanners;
    }
}
