/*
 * Describes one listed course with its price, enrollment, schedule and privilege text;
 * Serializable.
 */
package com.fentanix.app.homepage.model;

import java.io.Serializable;

/**
 * @file CourseModel.java
 */
public class CourseModel implements Serializable {

    /**
     * Constants to compare with isPayed; interface fields are implicitly public, static and final.
     */
    public interface PAY_TYPE {
        int UN_PAY = 0;
        int IS_PAY = 1;
    }

    public long id;
    public String name;
    public String description;
    public String speaker;
    public String cover;
    /**
     * Kept as text, so any arithmetic needs parsing first.
     */
    public String price;
    public int enrollCount;//购课人数
    public long createTime;
    public int spAll;
    public boolean hidePrice = false;//是否隐藏价格

    public int isPayed;//0:未付款 1:已付款

    public double torder;
    public String updateIntervalDesc;//更新频率/更新日/更新时间
    public int totalClasses;//课程节数
    public String spDesc;//特权描述
    public String spCode;//特权包名
    public String actName;//活动名称

    public String lastArticleTitle;
    public String lastArticleCreateTime;
}
