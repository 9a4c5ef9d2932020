/*
 * Records one price offer with its price, time, user id, nickname, points and brand.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @file OfferPriceRecordModel.java
 */
public class OfferPriceRecordModel extends TTBaseModel {
    public long id;
    public double price;
    public long createTime;
    public long userId;
    public long point;
    public String brand;
    public String nickName;
}
