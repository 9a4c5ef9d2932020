/*
 * Defines a GET to the logout endpoint that sends no body of its own; the constructor only
 * forwards context and listener to TTJsonObjectRequest.
 */
package com.fentanix.app.startup.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

public class LogoutRequest extends TTJsonObjectRequest {

    public LogoutRequest(Context context, TTResponseListener responseListener) {
        super(context, responseListener);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        return "https://sapi.shop.example/user/logout";
    }
}
