/*
 * Payload for posting a review; imgs is one String here, while HadEvalModel holds images as a
 * List<String>.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 发表评论
 */

public class PublishEvalModel extends TTBaseModel {
    public String skuName;
    public int anonymous;
    public String video;
    public long orderId;
    public String videoCover;
    public String imgs;
    public long skuId;
    public String content;
    public int star;
    public int onlyText;
    public long spuId;
}
