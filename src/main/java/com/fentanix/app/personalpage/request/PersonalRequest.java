/*
 * Defines a GET request with no query or body to the fixed user "mine" endpoint; the context and
 * listener pass unchanged to the base request, and only URL and method are overridden.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

public class PersonalRequest extends TTJsonObjectRequest
{
    public PersonalRequest(Context context, TTResponseListener listener)
    {
        super(context, listener);
    }
    
    @Override
    public String getUrl()
    {
        return "https://sapi.app.example/user/mine";
    }
    
    @Override
    public int getMethod()
    {
        return Request.Method.GET;
    }
}
