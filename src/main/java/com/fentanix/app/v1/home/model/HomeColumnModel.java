package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * @类描述：新UI 文章流数据
 */
public class HomeColumnModel extends TTBaseModel {

    /**
     * id : 1 //视频或者文章ID
     * cover : 封面
     * title : 标题
     * playId : 对应视频id
     * playIndex : 对应视频下标
     * resume : 视频简介
     * praiseNum : 点赞数
     * commentNum : 评论数
     * pvNum : 播放数
     * lastVideos : 推荐列表
     */

    public long id;
    public String cover;
    public String title;
    /**
     * A boxed Long, unlike the other ids, so it can be null when absent.
     */
    public Long playId;
    public int playIndex;
    public String resume;
    public int praiseNum;
    public int commentNum;
    public int pvNum;
    public String author;
    /**
     * HomeArtRequest pages by id and createTime, not by lastId and lastTime.
     */
    public long lastId;
    public long lastTime;
    public long torder;
    public long publishTime;
    public long createTime;


    public List<HomeColumnModel> lastVideos;

}
