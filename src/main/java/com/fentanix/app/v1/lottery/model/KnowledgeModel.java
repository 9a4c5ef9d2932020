/*
 * Article entry with id, title, cover, page link, resume text, publish time as a long, and view,
 * comment and praise counts.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class KnowledgeModel extends TTBaseModel {
    public long id;
    public String title;
    public String cover;
    public String pageUrl;
    public String resume;
    public long publishTime;
    public int pvNum;
    public int commentNum;
    public int praiseNum;
}
