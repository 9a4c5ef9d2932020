/*
 * Wraps one home list row for a multi-type adapter: getItemType returns itemType, which picks the
 * row layout, spanSize gives its grid span, and obj carries the row's payload, which the
 * two-argument constructor leaves null.
 */
package com.fentanix.app.v1.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentanix.app.common.base.TTBaseModel;

/**
 * 首页item属性
 */

public class IndexItemModel extends TTBaseModel implements MultiItemEntity {

    public static final int TYPE_SECTION = 1;
    public static final int TYPE_GRID = 2;
    //banner模块

    public static final int TYPE_BANNER = 3;
    public static final int TYPE_LIST = 4;

    //占位
    public static final int span_size_one = 1;
    public static final int span_size_two = 2;

    /**
     * Meant to hold one of the TYPE_ constants, though nothing here checks the value it is given.
     */
    public int itemType;
    public int spanSize;
    //具体对象
    public Object obj;

    public IndexItemModel(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public IndexItemModel(int itemType, int spanSize, Object obj) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.obj = obj;
    }



    @Override
    public int getItemType() {
        return itemType;
    }

}
