/*
 * Holds one activity row from the activity index. When a row is tapped, ActActivity copies its
 * pageUrl, title, actId, actType and cover into a banner model to open it. ActPresenter passes the
 * torder of the last row it has loaded to the next-page request.
 */
package com.fentanix.app.v1.discover.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.personal.address.AddressModel;

public class DiscoverListModel extends TTBaseModel {

    public long id;
    public long actId;
    public String shareUrl;
    public String pageUrl;
    public String cover;
    public String subTitle;
    public String title;
    /**
     * 是否免费
     */
    public int freed;
    /**
     * 地址
     */
    public AddressModel addressDetail;
    public int overdue;
    public int needAddress;
    /**
     * 是否已经参与了
     */
    public int joined;
    public long myPoint;
    /**
     * 参与人数
     */
    public int playerCount;
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 到期时间
     */
    public long endTime;
    public long createTime;
    public long modifyTime;
    public int number;
    public int status;
    public String dateFormat;
    public double price;
    public Double totalPrice;
    /**
     * Next-page argument: ActPresenter sends the torder of the last row of the newest page to
     * getActIndexPage.
     */
    public long torder;

    public int actType;

    public long point;
    /**
    * 纬度
    * */
    public double latitude;
    /**
     * 经度
     * */
    public double longitude;
    public double baiLatitude;
    public double baiLongitude;
    public String location;
    public int places;

    public int actionEvent;

}
