/*
 * Holds a course page header with course text, pricing, author details, buyer count and the latest
 * lessons. It is Serializable, and so is the nested lesson type, because every object reachable
 * from a serialized instance must be.
 */
package com.fentanix.app.homepage.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * @file CourseHeaderModel.java
 */
public class CourseHeaderModel implements Serializable {

    public Long courseId;
    public String courseName;
    public String courseDesc;
    public String detailCover;
    public Long isPay;
    public int spAll;
    public String spCode;

    public int packPay;
    public String authorIntro;
    public String authorAvatar;
    public long authorId;
    public String authorName;
    public int totalClasses;
    public int coursePrice;
    public String actName;
    //当前购课人数
    public int personNum;
    //最新课程信息
    public List<LastCoursesModel> lastCourses;

    public String spDesc;

    public static class LastCoursesModel implements Serializable {
        public String title;
        public long createTime;
        public String subTitle;

        /**
         * Parses with a new Gson on each call; malformed JSON throws JsonSyntaxException.
         */
        public static LastCoursesModel objectFromData(String str) {
            return new Gson().fromJson(str, LastCoursesModel.class);
        }
    }

    public String subNotes;
    public String updateDesc;
}
