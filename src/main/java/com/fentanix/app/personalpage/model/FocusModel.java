package com.fentanix.app.personalpage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A user in a following or followers list. friendStatus: 0 and 2 not followed, 1 followed, 3 mutual.
 */
public class FocusModel extends TTBaseModel {

    public long id;
    public long followUserId;
    public String avatar;
    public String nickName;
    public String title;
    public int friendStatus;
    public long createTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FocusModel)) return false;
        return id == ((FocusModel) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
