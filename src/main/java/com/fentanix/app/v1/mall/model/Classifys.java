/*
 * Holds one classify node with its title, level, item state and parent id.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class Classifys extends TTBaseModel{
    public long id;
    public String title;
    public int level;
    public int itemState;
    public long parentId;
}
