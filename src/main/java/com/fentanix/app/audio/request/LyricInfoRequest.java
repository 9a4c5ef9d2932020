/*
 * GET request for a course's lyric board, whose address is a fixed base followed by courseId.
 */
package com.fentanix.app.audio.request;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;

public class LyricInfoRequest extends TTJsonObjectRequest {

    @Override
    public String getUrl() {
        return "https://sapi.example/article/courseBoard/" + courseId;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    private long courseId;
    protected LyricInfoRequest(long courseId) {
        super(null, null);
        this.courseId = courseId;
    }
}
