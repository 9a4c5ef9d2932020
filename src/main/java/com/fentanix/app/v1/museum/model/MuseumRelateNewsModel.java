/*
 * Plain data holder for a news item related to a museum, with author name, publish time and view
 * count.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MuseumRelateNewsModel extends TTBaseModel {
    public long id;
    public long museumId;
    public String title;
    public String subTitle;
    public String cover;
    public long publishTime;
    public String pageUrl;
    public String authorName;
    public int pvNum;
}
