/*
 * Order record for an event the user signed up for: event details and time range, location with
 * two coordinate pairs, payment totals, and an optional delivery address.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.personal.address.AddressModel;

public class MyActOrderModel extends TTBaseModel {
    public int freed;           //是否要收费
    public long id;
    public String location;
    public String cover;
    public String title;
    public double price;                //是否要收费
    public long startTime;
    public long endTime;
    public String dateFormat;
    public double latitude;
    public double longitude;
    /**
     * baiLatitude and baiLongitude form a second coordinate pair beside latitude and longitude.
     */
    public double baiLatitude;
    public double baiLongitude;
    public String orderNo;
    public double totalPrices;
    public String payWay;
    public AddressModel addressDetail;
    public int needAddress;             //是否需要地址  0不需要，1需要
    public int purchaseQuantity;
    public long createTime;
    /**
     * geo is an untyped Object, so callers must check its runtime type before casting.
     */
    public Object geo;
}
