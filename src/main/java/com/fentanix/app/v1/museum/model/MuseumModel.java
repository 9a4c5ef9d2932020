/*
 * Plain data holder for one museum: names, cover, link, tags, address, order, publish and
 * collection flags, and an embedded recommend item.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MuseumModel extends TTBaseModel {
    public long id;
    public String title;
    public String subTitle;
    public String zhName;
    public String enName;
    public String cover;
    public String pageUrl;
    public String tags;
    public String address;
    public long torder;
    public int publishStatus;
    public int isCollection;
    public long lastId;
    public long lastTime;
    /**
     * A single nested item; its category decides the label that getCategoryText returns.
     */
    public MuseumRecommend recommend;
}
