/*
 * Plain data holder for one article list entry, including an int order field.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

public class ArticleV1Model extends TTBaseModel {
    public long articleId;
    public String title;
    public String cover;
    public String pageUrl;
    public String author;
    public int order;

}
