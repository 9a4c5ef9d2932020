/*
 * Holds the points-for-price offset figures: user points, a total offset, a ratio, and this
 * offset's amount and points used.
 */
package com.fentanix.app.v1.lottery.model;

public class PointCounteractPrice {

    public long totalUserPoints;
    public long totalCounteractPrice;
    public long pointCounteractPriceRatio;

    public double currentCounteractPrice;
    // 本次抵扣消耗的积分数
    public long currentConsumePoint;

}
