/*
 * Wraps any model with an item type, span size and location, so that a multi-type list adapter
 * from the BaseRecyclerViewAdapterHelper library can pick a layout per row. The three TYPE
 * constants are the values getItemType is meant to return; the LOCATION constants mark where an
 * item sits in its row.
 */
package com.fentanix.app.v1.museum.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentanix.app.common.base.TTBaseModel;

public class MuseumNewsMultipleModel<T> extends TTBaseModel implements MultiItemEntity {
    public final static int TYPE_SMALL_BANNER = 0x01;
    public final static int TYPE_NEW_INFO_RCMD = 0x02;
    public final static int TYPE_NEW_INFO_ITEM = 0x03;

    /**
     * SPAN_SIZE_ONE is 2 and SPAN_SIZE_TWO is 1, so the names run opposite to the numbers.
     */
    public final static int SPAN_SIZE_ONE = 0x02;
    public final static int SPAN_SIZE_TWO = 0x01;
    /**
     * Evaluates to 2 * 1 = 2, the same value as SPAN_SIZE_ONE.
     */
    public final static int SPAN_SIZE_NUM = SPAN_SIZE_ONE * 0x01;

    // 左
    public final static int LOCATION_LEFT = 0x01;
    // 中
    public final static int LOCATION_MIDDLE = 0x02;
    // 右
    public final static int LOCATION_RIGHT = 0x03;
    // 独占一行
    public final static int LOCATION_ONE_LINE = 0x04;

    // 占浏览居中，无左右边距
    public final static int LOCATION_NO_PADDING = 0x05;

    private int itemType;
    public int spanSize;
    public T model;
    public int location;

    public MuseumNewsMultipleModel(int itemType, int spanSize, T model, int location) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.model = model;
        this.location = location;
    }

    /**
     * Returns the type fixed in the constructor; nothing else sets it, so a wrapper's type never
     * changes.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }
}
