/*
 * Builds the GET request for the notification list, paging by the id and creation time of a given
 * entry.
 */
package com.fentanix.app.messagepage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.messagepage.model.InformModel;

import java.text.MessageFormat;

public class MsgInformRequest extends TTJsonObjectRequest {

    private InformModel inform;

    public MsgInformRequest(Context context, InformModel inform, TTResponseListener listener) {
        super(context, listener);
        this.inform = inform;
    }

    @Override
    public String getUrl() {
        if (inform != null) {
            // The values go in as strings, so MessageFormat applies no locale number grouping; a
            // null Long becomes the text null.
            return MessageFormat.format("https://api.service.example/message/notifications?ld={0}&lt={1}", String.valueOf(inform.id), String.valueOf(inform.createTime));
        } else {
            // With no entry both cursor values are empty, giving ?ld=&lt= rather than leaving the
            // parameters out.
            return MessageFormat.format("https://api.service.example/message/notifications?ld={0}&lt={1}", "", "");
        }
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
