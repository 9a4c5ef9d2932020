/*
 * Builds the GET request for one page of purchased courses. With no course it asks for the first
 * page. Given the last item of the previous page, it adds that item's articleId and createTime to
 * the query as the paging cursor.
 */
package com.fentanix.app.v1.course.purchased;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

public class PurchasedCourseListRequest extends TTJsonObjectRequest {


    private PurchasedCourseModel course;

    public PurchasedCourseListRequest(Context context, PurchasedCourseModel course, TTResponseListener listener) {
        super(context, listener);
        this.course = course;
    }

    @Override
    public String getUrl() {
        if (course != null) {
            return "https://api.example/course/already/buy?ld=" + course.articleId+"&lt="+course.createTime;
        }
        return "https://api.example/course/already/buy";
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
