/*
 * Holds one tab with a title and an id.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MallSecondTabModel extends TTBaseModel{
    public String title;
    public long id;
}
