/*
 * Holds one title string, set once by the constructor and stored as given.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AuctionSessionTitle extends TTBaseModel {

    public String title;

    public AuctionSessionTitle(String title) {
        this.title = title;
    }
}
