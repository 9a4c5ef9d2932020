/*
 * Pairs a list of mall banners with a list of recommended mall product items, with no logic of its
 * own.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

/**
 * @类描述：商城推荐购物
 */
public class MallRecommendModel extends TTBaseModel {
    public List<BannerV1Model> banners;
    public List<MallProductItemModel> recommends;
}
