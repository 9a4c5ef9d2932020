/*
 * Holds one video's detail data as public fields: play URL, text, author, counts, album info, a
 * recommended-buy entry, recommended products and the album's parts list.
 */
package com.fentanix.app.v1.home.video.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

public class VideoDetailModel extends TTBaseModel {
    public int isCollection;
    public int parised;
    public String shareLink;

    public long articleId;//所属文章id
    public String content;
    public String playUrl;
    public long createTime;
    public String title;
    public long duration;
    public String avatar;//创作者头像
    public String author;//创作者

    public String tags;

    public long albumId; //视频所属栏目id
    public String albumTitle;//视频所属栏目标题
    public int commentNum;
    public int pariseNum;
    public int publishStatus;
    //推荐购买
    public RecommendBuyModel recommendedBuy;
    /**
     * Its item type matches the data type of VideoDetailProductAdapter.
     */
    public List<MallProductItemModel> recommendProducts;
    //视频所属专辑的视频列表
    public List<VideoDetailPart> videoParts;
}
