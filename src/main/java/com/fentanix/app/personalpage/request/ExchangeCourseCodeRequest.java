/*
 * Builds the POST that redeems one code, sent as the only key of a JSON body.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Redeems a course code or gift code typed or scanned by the user.
 */
public class ExchangeCourseCodeRequest extends TTJsonObjectRequest {

    private String code;

    public ExchangeCourseCodeRequest(Context context, String code, TTResponseListener listener) {
        super(context, listener);
        this.code = code;
    }

    @Override
    public String getUrl() {
        return "https://sapi.app.example/course/code/exchange";
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            // A null code puts nothing, so the body becomes an empty object with no code key.
            body.put("code", code);
        } catch (JSONException e) {
            // The error is only logged; the request still goes out with whatever body was built.
            e.printStackTrace();
        }
        return body.toString();
    }
}
