/*
 * One already-posted review in the reviewed list: the product and SKU it covers, star rating,
 * text, an optional video with cover and an image list, the anonymous and text-only int flags,
 * serviceName and serviceContent, and the reviewer's avatar and nickname.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 已评列表item
 */

public class HadEvalModel extends TTBaseModel {
    public long evalId;
    public long orderId;
    public String spuName;
    public String skuName;
    public int star;
    public String content;
    public String video;
    public long spuId;
    public long skuId;
    public String skuCover;
    public long createTime;
    public long childOrderId;
    public int anonymous;
    public String videoCover;

    public List<String> imgs;
    public int onlyText;
    public String serviceName;
    public String serviceContent;
    public String userAvatar;
    public String userNickname;

}
