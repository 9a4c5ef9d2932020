/*
 * Builds the POST that saves the user's profile, turning the four constructor fields into a JSON
 * body.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the profile. A null avatar key leaves the avatar unchanged. The reply holds the saved user.
 */
public class EditUserInfoRequest extends TTJsonObjectRequest {

    private String avatar;
    private String gender;
    private String intro;
    private String nickName;

    public EditUserInfoRequest(Context context, String avatar, String gender, String intro, String nickName, TTResponseListener listener) {
        super(context, listener);
        this.avatar = avatar;
        this.gender = gender;
        this.intro = intro;
        this.nickName = nickName;
    }

    @Override
    public String getUrl() {
        return "https://sapi.app.example/user/info";
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            if (avatar != null) {
                body.put("avatar", avatar);
            }
            // org.json removes a key that is put with a null value. So a null gender, intro or
            // nickName is left out of the body, the same as a null avatar.
            body.put("gender", gender);
            body.put("intro", intro);
            body.put("nickName", nickName);
        } catch (JSONException e) {
            // The error is only logged. The body then holds the keys put so far, and the request
            // still goes out.
            e.printStackTrace();
        }
        return body.toString();
    }
}
