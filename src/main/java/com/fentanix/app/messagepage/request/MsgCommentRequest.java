package com.fentanix.app.messagepage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.messagepage.model.CommentModel;

public class MsgCommentRequest extends TTJsonObjectRequest {

    private CommentModel comment;

    public MsgCommentRequest(Context context, CommentModel comment, TTResponseListener listener) {
        super(context, listener);
        this.comment = comment;
    }

    /**
     * With no comment the bare list URL is used. Otherwise that comment's id and createTime become
     * the ld and lt cursor, e.g. ?ld=12&lt=1500000000000.
     */
    @Override
    public String getUrl() {
        if (comment == null) {
            return "https://api.service.example/message/comments";
        } else {
            return "https://api.service.example/message/comments?ld=" + comment.id + "&lt=" + comment.createTime;
        }
    }

    /**
     * Returns the same method code 0 as the other message list requests.
     */
    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
