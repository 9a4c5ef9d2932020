/*
 * Builds the third-party login POST from a UserInfoModel: its nickName, openId and token, plus the
 * login type, go into the JSON body without encryption.
 */
package com.fentanix.app.startup.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.startup.model.UserInfoModel;

import org.json.JSONObject;

public class ThirdLoginRequest extends TTJsonObjectRequest {

    private UserInfoModel userInfo;
    private int loginType;
    public ThirdLoginRequest(Context context, int loginType,UserInfoModel userInfo, TTResponseListener responseListener) {
        super(context, responseListener);
        this.userInfo=userInfo;
        this.loginType=loginType;
    }

    /**
     * If userInfo is null, the resulting NullPointerException is caught here, printed, and null is
     * returned; null fields such as a missing nickName are simply omitted by org.json.
     */
    @Override
    public String getBody() {
        try {
            JSONObject jsonBody=new JSONObject();
            jsonBody.put("nickName",userInfo.nickName);
            jsonBody.put("openId",userInfo.openId);
            jsonBody.put("token", userInfo.token);
            // The constructor's loginType is sent under the key type, not the model's own
            // loginType field.
            jsonBody.put("type", loginType);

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
        return "https://sapi.shop.example/user/loginWithTP";
    }
}
