/*
 * Builds the GET for one page of a user's following or follower list. The user id is in the path
 * and the list type is the first query parameter.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.personalpage.model.FocusModel;

import java.text.MessageFormat;

/**
 * type 0 lists whom the user follows, 1 the user's followers; a page after focus (null for the first).
 */
public class FocusListRequest extends TTJsonObjectRequest {

    private int type;
    private long userId;
    private FocusModel focus;

    public FocusListRequest(Context context, int type, long userId, FocusModel focus, TTResponseListener listener) {
        super(context, listener);
        this.type = type;
        this.userId = userId;
        this.focus = focus;
    }

    @Override
    public String getUrl() {
        // Example: userId 42 and type 1 give .../user/42/focus?type=1. String.valueOf stops
        // MessageFormat from grouping the digits of large ids.
        String url = MessageFormat.format("https://api.service.example/user/{0}/focus?type={1}", String.valueOf(userId), String.valueOf(type));
        if (focus == null) {
            return url;
        }
        // The cursor parameters are joined with & because the base URL already has a query. A
        // focus with id 7 and createTime 500 adds &ld=7&lt=500.
        return url + "&ld=" + focus.id + "&lt=" + focus.createTime;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
