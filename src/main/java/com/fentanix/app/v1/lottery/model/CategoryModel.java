/*
 * Top-level category with an id, a name, a torder value, a cover image, an integer type and a
 * description.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 一级分类
 */
public class CategoryModel extends TTBaseModel {

    public long categoryId;
    public String categoryName;
    public long torder;

    public String cover;
    public int type;
    //分类描述
    public String description ;
}
