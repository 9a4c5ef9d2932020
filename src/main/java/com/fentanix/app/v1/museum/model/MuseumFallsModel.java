/*
 * Plain data holder for one news item, with cover, publish time, page link and the museum's
 * Chinese name.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MuseumFallsModel extends TTBaseModel {
    public long id;
    public String title;
    public String cover;
    public long publishTime;
    public String pageUrl;
    public String museumZhName;
}
