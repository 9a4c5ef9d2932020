/*
 * Sends a POST to the server with the push client id placed in the URL path. MessageFormat inserts
 * the string as it is, so a null id appears in the path as "null". Results go to the listener
 * given to the constructor.
 */
package com.fentanix.app.push;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.text.MessageFormat;

public class PushCidRequest extends TTJsonObjectRequest {
    private String clientId;

    public PushCidRequest(Context context, String clientId, TTResponseListener listener) {
        super(context, listener);
        this.clientId = clientId;
    }

    @Override
    public String getUrl() {
        return MessageFormat.format("https://sapi.service.example/user/clientId/{0}", clientId);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
