/*
 * Mall home page payload: banners, categories, themes, recommended products and coupons, each in
 * its own list that stays null when unset.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

public class MallProductModel extends TTBaseModel {
    public List<BannerV1Model> banners;
    public List<CategoryModel> categorys ;
    public List<ThemeModel> themes ;
    public List<MallProductItemModel> recommends ;
    public List<CouponModel> coupons ;
}
