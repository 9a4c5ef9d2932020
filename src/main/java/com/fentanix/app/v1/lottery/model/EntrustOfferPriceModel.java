/*
 * One bid record: a long id, an integer price, a status code and the bid time as a string.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class EntrustOfferPriceModel extends TTBaseModel {
    public long bidId;
    public int bidPrice;
    /**
     * 委托出价状态
     */
    public int bidStatus;
    public String bidTime;

}
