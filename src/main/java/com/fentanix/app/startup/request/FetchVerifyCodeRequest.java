/*
 * Builds a POST that asks for a verification code: the captcha type goes into the URL path, and
 * the encrypted mobile plus the territory go into a JSON body.
 */
package com.fentanix.app.startup.request;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AES;

/**
 * Description: 获取验证码请求
 */
public class FetchVerifyCodeRequest extends TTJsonObjectRequest {
    public interface Type {
    }

    /**
     * Only stores its arguments; the URL and body are built later from these fields, each time
     * getUrl or getBody is called.
     */
    public FetchVerifyCodeRequest(Context context, String territory, String mobile, int captchaType, TTResponseListener responseListener) {
        super(context, responseListener);
        mTerritory = territory;
        mMobile = mobile;
        mCaptchaType = captchaType;
    }

    private String mTerritory;
    private String mMobile;
    private int mCaptchaType;

    @Override
    public String getUrl() {
        // With captchaType 2 the path ends in /captcha/2.
        return "https://sapi.shop.example/user/captcha/" + mCaptchaType;
    }


    @Override
    public String getBody() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", AES.encrypt(mMobile));
        jsonObject.addProperty("territory", mTerritory);
        return jsonObject.toString();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
