/*
 * A request that stores the HTTP method, URL and body passed to its constructor and returns them
 * from getMethod, getUrl and getBody. The context and listener go to TTJsonObjectRequest.
 */
package com.fentanix.app.common.http;

import android.content.Context;

import com.fentanix.app.common.base.TTJsonObjectRequest;

public class TTRequest extends TTJsonObjectRequest {
    private int method;
    private String url;
    private String body;

    /**
     * method is whatever int the base class's request machinery reads from getMethod. A null body
     * is stored as is and returned unchanged.
     */
    public TTRequest(Context context, String url, int method, String body, TTResponseListener listener) {
        super(context, listener);
        this.method = method;
        this.url = url;
        this.body = body;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getBody() {
        return body;
    }
}
