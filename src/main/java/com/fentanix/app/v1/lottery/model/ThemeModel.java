/*
 * Themed entry on the mall page: ids, an integer type, title, description, cover, link and a
 * torder value.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class ThemeModel extends TTBaseModel {
    public long id;
    public long productId;
    public int type;
    public String title;
    public String description;
    public String cover;
    public String link;
    public long torder;
}
