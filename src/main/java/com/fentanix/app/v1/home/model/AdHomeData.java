/*
 * Holds one ad record's values in private fields on top of TTBaseModel, each read and written only
 * through its own getter and setter.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * None of the accessors validate or convert. Setters store exactly what they receive, so null
 * strings, zero times or negative counts pass through unchanged, and unset fields read back as 0
 * or null.
 */
public class AdHomeData extends TTBaseModel {
    private int action;
    private String adImg;
    private int atype;

    /**
     * The three time fields are longs while sec and the play counts are ints. This class keeps
     * them side by side and never compares endTime, nowTime and startTime itself.
     */
    private long endTime;
    private long id;
    private String link;
    private long nowTime;
    private int playNumberDay;
    private int playNumberTotal;
    private int playType;

    private int sec;
    private long startTime;
    private String uniqueCode;

    public int getAction() {
        return this.action;
    }

    public String getAdImg() {
        return this.adImg;
    }

    public int getAtype() {
        return this.atype;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getId() {
        return this.id;
    }

    public String getLink() {
        return this.link;
    }

    public long getNowTime() {
        return this.nowTime;
    }

    public int getPlayNumberDay() {
        return this.playNumberDay;
    }

    public int getPlayNumberTotal() {
        return this.playNumberTotal;
    }

    public int getPlayType() {
        return this.playType;
    }

    public int getSec() {
        return this.sec;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getUniqueCode() {
        return this.uniqueCode;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setPlayNumberDay(int playNumberDay) {
        this.playNumberDay = playNumberDay;
    }

    public void setPlayNumberTotal(int playNumberTotal) {
        this.playNumberTotal = playNumberTotal;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
