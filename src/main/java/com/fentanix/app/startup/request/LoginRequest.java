/*
 * Builds the password login POST: its JSON body carries the territory, the mobile number passed
 * through AES.encrypt and the password passed through MD5.encode, so neither goes out as typed.
 */
package com.fentanix.app.startup.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AES;
import com.fentanix.app.common.utils.MD5;

import org.json.JSONObject;

public class LoginRequest extends TTJsonObjectRequest {

    private final String mobile;
    private final String password;
    private String territory;

    public LoginRequest(Context context, String territory, String mobile, String password, TTResponseListener responseListener) {
        super(context, responseListener);
        this.territory = territory;
        this.mobile = mobile;
        this.password = password;
    }

    /**
     * Rebuilt from the stored fields on each call; if building throws, the stack trace is printed
     * and null is returned instead of a body.
     */
    @Override
    public String getBody() {
        try {
            JSONObject jsonBody = new JSONObject();
            // org.json drops a key whose value is null, so a null territory leaves the field out
            // rather than sending null.
            jsonBody.put("territory", territory);
            jsonBody.put("mobile", AES.encrypt(mobile));
            jsonBody.put("password", MD5.encode(password));
            return jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        return "https://sapi.shop.example/user/login";
    }
}
