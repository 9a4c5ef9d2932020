package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * One spending record of the wallet; the last one of a page is the cursor of the next.
 */
public class ConsumeRecordModel extends TTBaseModel {

    public long id;
    public String title;
    public String payWay;
    public String amount;
    public long createTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConsumeRecordModel)) return false;
        return id == ((ConsumeRecordModel) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
