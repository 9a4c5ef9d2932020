/*
 * Builds the GET request for one home column's article feed, paged by cursor. A null column item
 * gives the first page; otherwise that item's id and createTime are appended as ld and lt.
 */
package com.fentanix.app.v1.home.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.text.MessageFormat;

public class HomeArtRequest extends TTJsonObjectRequest {

    private HomeColumnModel column;
    private String columnId;

    public HomeArtRequest(Context context, String columnId, HomeColumnModel column, TTResponseListener responseListener) {
        super(context, responseListener);
        this.column = column;
        this.columnId = columnId;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        if (column == null) {
            // columnId is already a string, so MessageFormat inserts it unchanged without number
            // formatting.
            return MessageFormat.format("https://api.shop.example/home/column/{0}", columnId);
        } else {
            return MessageFormat.format("https://api.shop.example/home/column/{0}", columnId) + "?ld=" + column.id + "&lt=" + column.createTime;
        }
    }
}
