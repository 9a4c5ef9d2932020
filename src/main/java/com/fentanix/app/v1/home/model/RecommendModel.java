package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * Item of HomeV1Model's recommends and falls lists.
 */
public class RecommendModel extends TTBaseModel {

    public int type; // 对应 type  0:H5 url 1:文章  2:拍品 3 列表文章
    public String title;// 标题
    public String subTitle;// 副标题
    public String cover;// 封面
    public String pageUrl;// 链接
    public int praiseNum; // 点赞数
    public int commentNum; // 评论数量
    public int pvNum; // 浏览数量
    public String authorName;// 作者名字  type=3时有值
    public String promulgatorName;// 发布人名字 type=3时有值
    public int playIndex;
    /**
     * A primitive long here, so an absent value reads as 0, unlike HomeColumnModel.playId.
     */
    public long playId;//'系列文章指定的第几集',
    public long objectId; // 对应拍品或者文章id 如果type=3 为文章id
    public long id;// 推荐位id 如果 type=3 为系列专辑id
    public long moduleId; // 模块id  如果type=3 为分类id
    public String moduleName;// type=3 时 有值，分类id
    /**
     * An int here, while HomeColumnModel.torder is a long.
     */
    public int torder;// 排序字段值
    public List<ArticleV1Model> articles; // 文章列表  type=3专属



}
