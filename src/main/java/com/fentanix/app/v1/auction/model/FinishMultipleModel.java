/*
 * Wraps a payload t with a row type, TYPE_AUCTION or TYPE_SESSION. getItemType returns that type
 * through the MultiItemEntity interface, and the public itemType field can be changed after
 * construction.
 */
package com.fentanix.app.v1.auction.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentanix.app.common.base.TTBaseModel;

public class FinishMultipleModel<T> extends TTBaseModel implements MultiItemEntity {

    public static final int TYPE_AUCTION = 1;
    public static final int TYPE_SESSION = 2;
    public T t;

    public FinishMultipleModel(int itemType, T t) {
        this.t = t;
        this.itemType = itemType;
    }

    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

}
