/*
 * Defines a GET request to the message-check endpoint, passing the caller's context and listener
 * through to TTJsonObjectRequest; it overrides no body, so none is added here.
 */
package com.fentanix.app.startup.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

public class CheckNewMsgRequest extends TTJsonObjectRequest {

    public CheckNewMsgRequest(Context context, TTResponseListener listener) {
        super(context, listener);
    }


    @Override
    public String getUrl() {
        return "https://sapi.shop.example/message/checkNewMsg";
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
