/*
 * Builds the POST that toggles following of one user. The user id is in the path and the body
 * carries the caller's current friendStatus.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.MessageFormat;

/**
 * Follows or unfollows a user. The current friendStatus is sent: 0 and 2 follow, 1 and 3 unfollow.
 * The reply holds the new friendStatus.
 */
public class FollowRequest extends TTJsonObjectRequest {

    private int friendStatus;
    private long userId;

    public FollowRequest(Context context, int friendStatus, long userId, TTResponseListener listener) {
        super(context, listener);
        this.friendStatus = friendStatus;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return MessageFormat.format("https://api.forum.example/user/follow/{0}", String.valueOf(userId));
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            // The action is chosen from this value, not named, so the caller must pass the status
            // it currently holds, not the status it wants.
            body.put("friendStatus", friendStatus);
        } catch (JSONException e) {
            // The error is only logged, and the body may then lack friendStatus.
            e.printStackTrace();
        }
        return body.toString();
    }
}
