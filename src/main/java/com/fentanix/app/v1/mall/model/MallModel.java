/*
 * Holds one top-level category with its ad cover and link and its child categories;
 * isCurrentPosition is a boolean, unlike the int flags beside it.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class MallModel extends TTBaseModel {

    public String title;
    public long id;
    public long classifyId;
    public int isParent;
    public boolean isCurrentPosition;
    public int isMarketProduct;
    public String adCover;
    public String adLink;
    public List<MallCategoryModel> childClassify;
    public int hasChildren;
}
