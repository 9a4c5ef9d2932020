/*
 * Holds one brand entry: name, cover image, id, link and a torder sort value.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class BrandModel extends TTBaseModel{

    public String brandName;
    public String cover;
    public long id;
    public String link;
    public long torder;
}
