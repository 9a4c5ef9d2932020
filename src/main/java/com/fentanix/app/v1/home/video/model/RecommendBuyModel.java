/*
 * Plain data holder with public fields, used as VideoDetailModel's recommendedBuy entry.
 */
package com.fentanix.app.v1.home.video.model;

import com.fentanix.app.common.base.TTBaseModel;

public class RecommendBuyModel extends TTBaseModel {
    /**
     * link(String)跳转链接
     * refId(long)关联id
     * refType(int)跳转类型
     */
    public long refId;
    public String link;
    public int refType;
}
