package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

public class BannerV1Model extends TTBaseModel {
    public int type; // 对应 type  0:H5 url 1:文章  2:拍品
    public String cover;// banner 地址
    public String link;// banner 链接
    public long refId; // 对应拍品或者文章id
    public int refIndex; // banner、消息列表的排列顺序
    /**
     * Uses the same 0/1/2 coding as type, but as a String.
     */
    public String tag;//0:H5 url 1:文章  2:拍品
    public String title;//标题文案


}
