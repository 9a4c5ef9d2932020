/*
 * Carries one article's detail data as public fields: page and share URLs, cover, title, and
 * praise, comment and collection state.
 */
package com.fentanix.app.v1.home.model;

/**
 * @类描述：文章详情数据
 */
public class ArticleDetailModel {

    public String pageUrl;
    public String cover;
    public long articleId;
    public String title;
    public String subTitle;
    public String iUrl;// 分享用的pageUrl
    public int praiseCount;// 点赞数量
    public int commentCount;// 评论数量
    public int parised;// 是否点赞(1=true,0=false)
    public int isCollection;// 是否收藏

}
