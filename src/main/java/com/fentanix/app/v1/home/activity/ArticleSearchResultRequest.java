/*
 * Describes a GET request for one page of article search results. The URL is built from the
 * keyword and page number given at construction, and the inherited request machinery sends it when
 * the caller calls send.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.net.URLEncoder;
import java.text.MessageFormat;

public class ArticleSearchResultRequest extends TTJsonObjectRequest {
    private String keyword;
    private int page;

    public ArticleSearchResultRequest(Context context, String keyword, int page, TTResponseListener responseListener) {
        super(context, responseListener);
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    public String getUrl() {
        // The keyword is URL-encoded so that spaces and non-ASCII text form a valid query; a null
        // keyword makes the encoding throw.
        return MessageFormat.format("https://api.example/search/articles?page={0}&key={1}", page, URLEncoder.encode(keyword));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
