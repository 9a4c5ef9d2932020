/*
 * Plain data holder for one museum collection entry, linked to its museum by museumId, with its
 * own order and lastId and lastTime fields.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MuseumCollectProModel extends TTBaseModel {
    public long id;
    public String title;
    public String cover;
    public String pageUrl;
    public long torder;
    public long museumId;
    public long lastId;
    public long lastTime;
}
