/*
 * Holds one auction item's fields. Equality and hashing use only productId, so copies of an item
 * with other prices or states count as the same item in sets and list lookups.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AuctionItemModel extends TTBaseModel {

    public int initState;
    public int hasSavePrice;
    public int showSavePriceTag;//是否显示保留价，1显示，0或null不显示
    public int saleStatus;//拍卖状态
    public long productId;
    public String productName;
    public String cover;
    public String intro;
    public long createTime;
    public long startTime;
    public long dueTime;
    public String saleName;
    public int pvNumber;
    public String closingCost;
    public String startingPrice;
    public int lastPrice;
    public int savePrice;
    public long sysTime;
    public String formatDueTime;
    public String formatStartTime;
    public boolean isFinished;//是否完成拍卖

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof AuctionItemModel)) return false;
        AuctionItemModel model = (AuctionItemModel) obj;
        return productId == model.productId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does. For example, productId 2^32
        // + 5 gives (2^32 + 5) ^ 1, whose low 32 bits are 4.
        return (int) (productId ^ (productId >>> 32));
    }
}
