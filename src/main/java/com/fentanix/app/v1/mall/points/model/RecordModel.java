/*
 * Holds one record's amount, point, id and creation time as plain mutable fields, each read and
 * written only through its own getter and setter, with no checks or derived values.
 */
package com.fentanix.app.v1.mall.points.model;

public class RecordModel {
    private int amount;
    private long createTime;
    private long id;
    private int point;

    public int getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
