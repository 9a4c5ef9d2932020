/*
 * Builds the registration POST whose JSON body holds the captcha, territory, AES-encrypted mobile
 * and MD5-encoded password; only the URL separates it from ModifyPasswordRequest.
 */
package com.fentanix.app.startup.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AES;
import com.fentanix.app.common.utils.MD5;

import org.json.JSONObject;

public class RegisterRequest extends TTJsonObjectRequest {

    private final String mobile;
    private final String password;
    private final String captcha;
    private String territory;

    /**
     * Stores the values for later; nothing is encrypted or hashed until getBody runs, so the
     * fields keep the raw inputs.
     */
    public RegisterRequest(Context context, String territory, String mobile, String password, String captcha, TTResponseListener responseListener) {
        super(context, responseListener);
        this.territory = territory;
        this.mobile = mobile;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    public String getBody() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("captcha", captcha);
            jsonObject.put("territory", territory);
            jsonObject.put("mobile", AES.encrypt(mobile));
            jsonObject.put("password", MD5.encode(password));
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws; the trace is printed and the inherited body
        // is sent instead.
        return super.getBody();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        return "https://sapi.shop.example/user/register";
    }
}
