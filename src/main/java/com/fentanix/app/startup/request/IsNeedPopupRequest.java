/*
 * Defines a GET to the prize popup-check endpoint with no body; its protected constructor passes a
 * null context and listener to the base.
 */
package com.fentanix.app.startup.request;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;

public class IsNeedPopupRequest extends  TTJsonObjectRequest{
    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    protected IsNeedPopupRequest() {
        super(null, null);
    }
    @Override
    public String getUrl() {
        return "https://sapi.shop.example/act/prize/needPopup";
    }



}
