/*
 * Describes one SKU line that can be picked for an after-sale request: the parent order and SKU
 * order ids, display names and cover, refundable points and cash, purchase count and ticket state.
 * Every field is public and every getter and setter is private, so other classes read and write
 * the fields directly, and the accessors can only be called from inside this class.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AfterSaleSkumModel extends TTBaseModel {

    public long orderId;
    public int canApply;
    public long skuOrderId;
    public String productName;
    public String skuName;
    public String singleSkuCover;
    public int points;     //退款积分
    /**
     * A binary double, so round to two decimals before display or comparison; 0.1 plus 0.2, for
     * example, is not exactly 0.3.
     */
    public double skuPrice;        //退款现金
    public int orderType;
    public int buyNum;
    public long lastTime;
    public int applyType;
    /**
     * state is free text, unlike the int status and type codes beside it.
     */
    public String state;
    public int ticketStatus;
    public boolean huangou;

    /**
     * Private, like every accessor below; code outside this class uses the public field instead.
     */
    private int getApplyType() {
        return applyType;
    }

    private int getBuyNum() {
        return buyNum;
    }

    private int getCanApply() {
        return canApply;
    }

    private long getLastTime() {
        return lastTime;
    }

    private long getOrderId() {
        return orderId;
    }

    private int getOrderType() {
        return orderType;
    }

    private String getProductName() {
        return productName;
    }

    private String getSingleSkuCover() {
        return singleSkuCover;
    }

    private String getSkuName() {
        return skuName;
    }

    private long getSkuOrderId() {
        return skuOrderId;
    }

    private double getSkuPrice() {
        return skuPrice;
    }

    private String getState() {
        return state;
    }

    private int getTicketStatus() {
        return ticketStatus;
    }

    private boolean isHuangou() {
        return huangou;
    }

    /**
     * Private as well, so assignments from other classes go straight to the public fields and
     * bypass these setters.
     */
    private void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    private void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    private void setCanApply(int canApply) {
        this.canApply = canApply;
    }

    private void setHuangou(boolean huangou) {
        this.huangou = huangou;
    }

    private void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    private void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    private void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private void setProductName(String productName) {
        this.productName = productName;
    }

    private void setSingleSkuCover(String singleSkuCover) {
        this.singleSkuCover = singleSkuCover;
    }

    private void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    private void setSkuOrderId(long skuOrderId) {
        this.skuOrderId = skuOrderId;
    }

    private void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    private void setState(String state) {
        this.state = state;
    }

    private void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
