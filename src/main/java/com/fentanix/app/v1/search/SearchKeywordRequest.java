/*
 * Volley GET request for keyword suggestions. When getUrl is called, the constructor's keyword is
 * URL-encoded into the key query parameter, using the single-argument URLEncoder.encode and its
 * platform default charset. Results go to the supplied TTResponseListener.
 */
package com.fentanix.app.v1.search;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.net.URLEncoder;

public class SearchKeywordRequest extends TTJsonObjectRequest {
    private String keyword;

    @Override
    public String getUrl() {
        return "https://sapi.museum-app.example/search/article/keys?key=" + URLEncoder.encode(keyword);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    public SearchKeywordRequest(Context context, String keyword, TTResponseListener listener) {
        super(context, listener);
        this.keyword = keyword;
    }

}
