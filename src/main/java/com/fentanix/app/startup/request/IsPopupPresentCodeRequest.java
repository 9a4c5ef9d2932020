/*
 * Defines a GET to the user popup-check endpoint with no body; only the package or subclasses can
 * construct it, and the base receives a null context and listener.
 */
package com.fentanix.app.startup.request;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;

public class IsPopupPresentCodeRequest  extends  TTJsonObjectRequest{
    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    protected IsPopupPresentCodeRequest() {
        super(null, null);
    }
    @Override
    public String getUrl() {
        return "https://sapi.shop.example/user/needPopup";
    }



}
