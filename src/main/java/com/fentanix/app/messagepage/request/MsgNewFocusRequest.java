package com.fentanix.app.messagepage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.personalpage.model.FocusModel;

public class MsgNewFocusRequest extends TTJsonObjectRequest {

    private FocusModel focus;

    public MsgNewFocusRequest(Context context, FocusModel focus, TTResponseListener listener) {
        super(context, listener);
        this.focus = focus;
    }

    /**
     * With no focus item the bare URL is used. Otherwise its id and createTime become the ld and
     * lt cursor, e.g. ?ld=12&lt=1500000000000.
     */
    @Override
    public String getUrl() {
        if (focus == null) {
            return "https://api.service.example/message/follow";
        } else {
            return "https://api.service.example/message/follow" + "?ld=" + focus.id + "&" + "lt=" + focus.createTime;
        }
    }

    /**
     * Returns the same method code 0 as the other message list requests.
     */
    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
