/*
 * Wraps any payload with an item type fixed at construction, so a multi-type list adapter can
 * choose a layout through getItemType. TYPE_IMG (1) is the only type declared here.
 */
package com.fentanix.app.v1.lottery.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentanix.app.common.base.TTBaseModel;

public class AuctionMultipleModel<T> extends TTBaseModel implements MultiItemEntity {
    public static final int TYPE_IMG = 1;

    public T model;

    private int itemType;

    public AuctionMultipleModel(int itemType, T model) {
        this.model = model;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
