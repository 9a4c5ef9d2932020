/*
 * Holds one buyer evaluation: star rating and text, the reviewed SPU and SKU with names and cover,
 * reviewer avatar and nickname, image URLs, an optional video with cover, serviceName and
 * serviceContent text, and a creation time.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class MallEvaluateModel extends TTBaseModel{

    public long evalId;
    public long skuId;
    public int anonymous;
    public int onlyText;
    public int buyerNumber;
    public String content;
    public String serviceName;
    public String serviceContent;
    public int star;
    public long spuId;
    public String spuName;
    public String skuName;
    public String skuCover;
    public String userAvatar;
    public String userNickname;
    public List<String> imgs;
    public String video;
    public String videoCover;
    public long createTime;

}
