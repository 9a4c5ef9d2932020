package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @类描述： 皮肤切换model
 */
public class ThemeVersionModel extends TTBaseModel {
    /**
     * themeId : 123456789
     * themeAddr : https://oss.shop.example/strategy/app/theme/8.jpg
     */

    public long themeId;//皮肤id
    /**
     * Image location of the skin. LaunchModel.themeData holds this model.
     */
    public String themeAddr;//皮肤地址
}
