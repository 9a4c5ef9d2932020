/*
 * Describes a parameterless GET to the fixed home modules endpoint. It passes the context and
 * response listener straight to the TTJsonObjectRequest base constructor and adds no state of its
 * own.
 */
package com.fentanix.app.v1.home.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

public class LoadTagsRequest extends TTJsonObjectRequest {


    public LoadTagsRequest(Context context, TTResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/home/modules";
    }
}
