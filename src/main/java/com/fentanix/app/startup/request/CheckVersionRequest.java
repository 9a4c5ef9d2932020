/*
 * Defines a GET for the upgrade JSON, with a timestamp query parameter fixed when the object is
 * created.
 */
package com.fentanix.app.startup.request;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;

import java.text.MessageFormat;

public class CheckVersionRequest extends TTJsonObjectRequest {

    /**
     * Kept as a String so MessageFormat inserts the digits as they are; a long 1234567890123 would
     * come out grouped as 1,234,567,890,123.
     */
    private String timestamp = String.valueOf(System.currentTimeMillis());

    @Override
    public String getUrl() {
        return MessageFormat.format("https://sys.shop.example/upgrade/gf_android.json?t={0}", timestamp);
    }


    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    protected CheckVersionRequest() {
        super(null, null);
    }
}
