/*
 * One navigation bar tab, made of a numeric id, title text and link, with no logic.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @类描述： 商城tab标签数据
 */
public class MallTabModel extends TTBaseModel {

    public long navbarId;
    public String navbarTitle;
    public String navbarLink;
}
