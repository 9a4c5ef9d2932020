/*
 * Describes one GET request to the article search endpoint. It is built from a page number and a
 * keyword, both fixed when the request is constructed.
 */
package com.fentanix.app.v1.searchresult;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.net.URLEncoder;
import java.text.MessageFormat;

public class SearchResultRequest extends TTJsonObjectRequest {
    private int page;
    private String keyword;

    public SearchResultRequest(Context context, String keyword, int page, TTResponseListener listener) {
        super(context, listener);
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    public String getUrl() {
        // The keyword is URL-encoded so spaces or '&' cannot break the query. For example, "a b&c"
        // becomes "a+b%26c".
        return MessageFormat.format("https://sapi.app.example/search/articles?page={0}&key={1}", page, URLEncoder.encode(keyword));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
