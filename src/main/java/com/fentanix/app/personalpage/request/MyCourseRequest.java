/*
 * Builds the GET for one page of the user's bought courses, using the last course of the previous
 * page as the cursor.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.homepage.model.CourseModel;

/**
 * The courses the user bought, a page after the given course (null for the first page).
 */
public class MyCourseRequest extends TTJsonObjectRequest {

    private CourseModel course;

    public MyCourseRequest(Context context, CourseModel course, TTResponseListener listener) {
        super(context, listener);
        this.course = course;
    }

    @Override
    public String getUrl() {
        if (course != null) {
            // Example: a course with id 3 and createTime 800 gives the query ?ld=3&lt=800.
            return "https://api.example/course/already/buy?ld=" + course.id + "&lt=" + course.createTime;
        }
        return "https://api.example/course/already/buy";
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
