/*
 * Wraps either a header String or an AfterSaleSkumModel as one row for a sectioned list adapter;
 * isHeader() reports which, so readers know how to cast object.
 */
package com.fentanix.app.v1.personal.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class AfterSaleSectionModel extends JSectionEntity{
    public boolean isHeader;
    public Object object;
    /**
     * Pass true for a header; with false the row counts as an item while object still holds a
     * String.
     */
    public AfterSaleSectionModel(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.object = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * isHeader keeps its default false here, so this row is always an item whose object is the
     * model.
     */
    public AfterSaleSectionModel (AfterSaleSkumModel model) {
        this.object = model;
    }
}
