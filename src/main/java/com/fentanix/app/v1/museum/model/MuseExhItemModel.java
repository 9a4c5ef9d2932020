/*
 * Plain data holder for one exhibition entry: cover, title, tag, page link, museum name, start and
 * end times as numbers and text, plus lastId and lastTime.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MuseExhItemModel extends TTBaseModel {
    public String cover;
    public long id;
    public String title;
    public String tag;
    public long torder;
    public String pageUrl;
    public String museumName;
    public long startTime;
    public String startStringTime;
    public String endStringTime;
    public long publishTime;
    public long lastId;
    public long lastTime;
}
