/*
 * Holds one category cell: cover, title, classify and product ids, an ad link, and int flags such
 * as isParent and hasChildren.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MallCategoryModel extends TTBaseModel {
    public String cover;
    public long classifyId;
    public int isParent;
    public String title;
    public long productId;
    public int isMarketProduct;
    public int isIndexShow;
    public String adLink;
    public int hasChildren;
}
