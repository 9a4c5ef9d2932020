/*
 * Holds one date string, set once by the constructor and stored as given.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AuctionDayTitle extends TTBaseModel {
    public String dateTime;

    public AuctionDayTitle(String dateTime) {
        this.dateTime = dateTime;
    }
}
