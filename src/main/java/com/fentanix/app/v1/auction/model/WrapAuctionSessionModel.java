/*
 * Wraps a list of sales sessions as one object, keeping the list passed in without copying it.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class WrapAuctionSessionModel extends TTBaseModel {
    public List<SessionItemModel> sales;

    public WrapAuctionSessionModel(List<SessionItemModel> sales) {
        this.sales = sales;
    }
}
