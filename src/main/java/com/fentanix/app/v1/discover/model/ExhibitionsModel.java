/*
 * Carries one exhibition record: titles, cover, share and page links, start and end times with
 * preformatted labels, a location with two separate coordinate pairs, status flags and
 * participation counts.
 */
package com.fentanix.app.v1.discover.model;

import com.fentanix.app.common.base.TTBaseModel;

public class ExhibitionsModel extends TTBaseModel {

    public long id;
    /**
     * 展览编码
     */
    public String exHall;
    /**
     * 展览表名称
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;

    /**
     * 展览时间格式化字符串
     */
    public String formatStartTime;
    /**
     * 封面图地址
     */
    public String cover;
    /**
     * 创建时间
     */
    public long createTime;

    public String subExHall;

    /**
     * 修改时间
     */
    public long modifyTime;
    /**
     * 展览状态
     */
    public int status;

    /**
     * 发布状态
     */
    public int publishStatus;

    /**
     * 纬度
     * */
    public Double gaoLatitude;

    /**
     * 经度
     * */
    public Double gaoLongitude;

    /**
     * A second coordinate pair, kept apart from the gao pair. All four coordinates are boxed
     * Double, so an absent value stays null instead of reading as 0.
     */
    public Double baiLatitude;

    public Double baiLongitude;

    public int pvNum;

    /**
     * 地址
     */
    public String location;

    /**
     * h5动态页面
     */
    public String pageUrl;

    /**
     * Raw start and end times, kept alongside the preformatted formatStartTime and timeDesc
     * strings.
     */
    public long startTime;
    public long endTime;

    /**
     * 时间描述
     */
    public String timeDesc;

    /**
     * 当前登录用户是否被采集
     */
    public boolean joined;

    /**
     * 参与登录用户总数
     */
    public int playerCount;

    /**
     * 票种描述
     */
    public Object priceDesc;

    /**
     * 展览分享的地址
     */
    public String shareUrl;

}
