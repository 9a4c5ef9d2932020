/*
 * Commentary item with id, title, description, cover and link, a separate title, description and
 * cover for sharing, and a torder value.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class CommentaryModel extends TTBaseModel {
    public long id;
    public String title;
    public String desc;
    public String cover;
    public String url;

    public String shareTitle;
    public String shareDesc;
    public String shareCover;

    public long torder;
}
