package com.fentanix.app.v1.common.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the customer-service chat link of a business item (bizId may be null) of a type such as
 * MARKET_ORDER or OTHER. The reply's data is the link.
 */
public class CustomerServiceRequest extends TTJsonObjectRequest {
    private String bizId;
    private String type;

    public CustomerServiceRequest(Context context, String bizId, String type, TTResponseListener listener) {
        super(context, listener);
        this.bizId = bizId;
        this.type = type;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/sys/customerService";
    }

    @Override
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("bizId", bizId);
            body.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
