package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * A category of the sort tree: level 1 at the top, classifys its children; itemState 1 expanded (selected), 0 not.
 */
public class SortType extends TTBaseModel {
    public long id;
    public String title;
    public int level;
    public int itemState;
    public List<SortType> classifys;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }
}
