/*
 * Builds the parameterless home index request that DemoFragment sends each time a refresh begins.
 */
package com.fentanix.app.homepage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

public class HomeIndexRequest extends TTJsonObjectRequest {

    /**
     * @param context App Context
     */
    public HomeIndexRequest(Context context, TTResponseListener listener) {
        super(context, listener);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/home/index";
    }

    @Override
    public int getMethod() {
        // Uses the named Volley constant rather than a literal method code.
        return Request.Method.GET;
    }

}
