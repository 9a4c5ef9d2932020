/*
 * Builds the POST that binds a phone or a WeChat login to the current account. The JSON body is
 * filled from the constructor's fields only when getBody is called.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AES;
import com.fentanix.app.common.utils.MD5;
import com.fentanix.app.startup.model.UserInfoModel;

import org.json.JSONObject;

/**
 * Binds a mobile phone (type 0, by SMS code; a new user also sets a password) or a WeChat account
 * (type 1, with the authorised user's openId and token) to the signed-in account.
 */
public class BindAccountRequest extends TTJsonObjectRequest {

    private String territory;
    private int type;
    private boolean newUser;
    private String captcha;
    private String mobile;
    private String password;
    private UserInfoModel userInfo;

    public BindAccountRequest(Context context, String territory, int type, boolean newUser, String captcha, String mobile,
                              String password, UserInfoModel userInfo, TTResponseListener listener) {
        super(context, listener);
        this.territory = territory;
        this.type = type;
        this.newUser = newUser;
        this.captcha = captcha;
        this.mobile = mobile;
        this.password = password;
        this.userInfo = userInfo;
    }

    @Override
    public String getBody() {
        try {
            JSONObject jsonObject = new JSONObject();
            // type, territory and newUser go into every body, whichever branch follows.
            jsonObject.put("type", type);
            jsonObject.put("territory", territory);
            jsonObject.put("newUser", newUser);
            if (type == 0) {
                jsonObject.put("captcha", captcha);
                // The phone number is sent encrypted and the password as its MD5 digest, not as
                // typed. A null password leaves the password key out.
                jsonObject.put("mobile", AES.encrypt(mobile));
                if (password != null) {
                    jsonObject.put("password", MD5.encode(password));
                }
            } else if (userInfo != null) {
                jsonObject.put("nickName", userInfo.nickName);
                jsonObject.put("openId", userInfo.openId);
                jsonObject.put("token", userInfo.token);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only when building the JSON or encrypting throws; the request then falls
        // back to the base class body.
        return super.getBody();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        return "https://sapi.shop.example/user/bind";
    }
}
