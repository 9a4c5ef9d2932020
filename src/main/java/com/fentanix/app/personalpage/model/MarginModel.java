/*
 * Data model for one margin record whose identity is marginId alone: equals and hashCode ignore
 * all other fields, so records with equal ids are interchangeable in sets and maps.
 */
package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MarginModel extends TTBaseModel {

    public long marginId;
    public String margin;
    public String cover;
    public String productName;
    public long auctionId;
    public String payWay;
    public long marginTime;
    public int marginState;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MarginModel)) return false;

        MarginModel marginModel = (MarginModel) o;

        return marginId == marginModel.marginId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, e.g. 0x100000001 gives
        // 0x100000000, which casts to 0.
        return (int)(marginId ^ (marginId >>> 32));

    }
}
