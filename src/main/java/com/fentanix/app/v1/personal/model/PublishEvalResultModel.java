/*
 * Returned after a review is posted: a bag's title, info, cover and id, the SKU and SPU ids, and a
 * creation time.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 发表评论成功返回信息 - 包
 */

public class PublishEvalResultModel extends TTBaseModel {
    public String bagTitle;
    public String bagInfo;
    public String bagCover;
    public long skuId;
    public long createTime;
    public long bagId;
    public long spuId;
    public long id;
}
