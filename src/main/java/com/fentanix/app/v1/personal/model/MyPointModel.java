/*
 * Points summary for the user: total and expiring points, rule text, expiry date and a list of
 * point-history entries.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 我的积分
 */

public class MyPointModel extends TTBaseModel {

    public long totalPoints;
    public long expiredPoints;
    public String pointRegulations;
    public String expiredDate;

    public List<PointModel> userPointsCell;

    /**
     * A non-static inner class: each PointModel needs an enclosing MyPointModel, so code elsewhere
     * creates one with outer.new PointModel().
     */
    public class PointModel{
        public long id;
        public long points;
        public long refId;
        public String desc;
        public int opType;
        public int status;
        public long createTime;
        public int pointsType;
        public String pointsTypeTitle;
        public long dueTime;
        public long balancePoints;
    }
}
