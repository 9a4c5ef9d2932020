package com.fentanix.app.v1.common.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * What a share sheet sends: title, text, cover image and page link; type and id are appended to
 * the link as query parameters.
 */
public class ShareModel extends TTBaseModel {
    public String title;
    public String subTitle;
    public String sinaText;
    public String cover;
    public String pageUrl;
    public long id;
    public int type;

    public ShareModel() {
    }

    public ShareModel(String title, String subTitle, String sinaText, String cover, String pageUrl, long id, int type) {
        this.title = title;
        this.subTitle = subTitle;
        this.sinaText = sinaText;
        this.cover = cover;
        this.pageUrl = pageUrl;
        this.id = id;
        this.type = type;
    }
}
