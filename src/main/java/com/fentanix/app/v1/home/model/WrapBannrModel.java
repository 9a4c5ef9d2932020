/*
 * Wraps a banner list in one object; the constructor stores the given list reference as passed.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * @类描述： banner wrap 对象
 */
public class WrapBannrModel extends TTBaseModel {
    public List<BannerV1Model> banners;

    public WrapBannrModel(List<BannerV1Model> banners) {
        this.banners = banners;
    }
}
