package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

/**
 * Reads the course codes the user bought to give away. It sends no body.
 */
public class MyCourseCodeListRequest extends TTJsonObjectRequest {

    public MyCourseCodeListRequest(Context context, TTResponseListener listener) {
        super(context, listener);
    }

    @Override
    public String getUrl() {
        return "https://sapi.app.example/course/code/list";
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
