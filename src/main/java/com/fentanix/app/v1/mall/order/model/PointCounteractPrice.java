/*
 * Holds a points-for-money deduction quote: the deduction ceiling, the user's total points, the
 * estimated deduction, the points to be consumed and the conversion ratio. Each value sits behind
 * a plain getter and setter.
 */
package com.fentanix.app.v1.mall.order.model;

import com.fentanix.app.common.base.TTBaseModel;

public class PointCounteractPrice extends TTBaseModel {
    /** 上限抵扣金额 */
    private long totalCounteractPrice;
    /** 总积分 */
    private long totalUserPoints;
    /** 预计抵扣金额 */
    private double currentCounteractPrice;
    /** 使用积分 */
    private long currentConsumePoint;
    /** 积分抵扣比例 */
    private long pointCounteractPriceRatio;

    public long getCurrentConsumePoint() {
        return currentConsumePoint;
    }

    /**
     * The estimated deduction is the only double here; the ceiling, point totals and ratio are all
     * long, so a fractional amount can appear only in this field.
     */
    public double getCurrentCounteractPrice() {
        return currentCounteractPrice;
    }

    public long getPointCounteractPriceRatio() {
        return pointCounteractPriceRatio;
    }

    public long getTotalCounteractPrice() {
        return totalCounteractPrice;
    }

    public long getTotalUserPoints() {
        return totalUserPoints;
    }

    /**
     * Setters store values as given; nothing here keeps currentConsumePoint within totalUserPoints
     * or currentCounteractPrice under totalCounteractPrice, so callers must hold those bounds
     * themselves.
     */
    public void setCurrentConsumePoint(long currentConsumePoint) {
        this.currentConsumePoint = currentConsumePoint;
    }

    public void setCurrentCounteractPrice(double currentCounteractPrice) {
        this.currentCounteractPrice = currentCounteractPrice;
    }

    public void setPointCounteractPriceRatio(long pointCounteractPriceRatio) {
        this.pointCounteractPriceRatio = pointCounteractPriceRatio;
    }

    public void setTotalCounteractPrice(long totalCounteractPrice) {
        this.totalCounteractPrice = totalCounteractPrice;
    }

    public void setTotalUserPoints(long totalUserPoints) {
        this.totalUserPoints = totalUserPoints;
    }
}
