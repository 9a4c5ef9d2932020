/*
 * Posts a new comment or reply as a JSON body built from a CommentV1Model plus the current user's
 * id. getBody builds a fresh JsonObject from the stored comment on every call. The comment must be
 * non-null, because its fields are read directly.
 */
package com.fentanix.app.v1.home.request;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.v1.home.model.CommentV1Model;

public class PublishCommentRequest extends TTJsonObjectRequest {

    private CommentV1Model comment;
    public PublishCommentRequest(Context context, CommentV1Model comment, TTResponseListener responseListener) {
        super(context, responseListener);
        this.comment=comment;
    }


    @Override
    public String getBody() {
        JsonObject object = new JsonObject();
        object.addProperty("articleId", comment.articleId);
        // The model field replayToUserId is sent under the key replyToUserId; the replyUserId
        // field is not included in the body.
        object.addProperty("replyToUserId", comment.replayToUserId);
        object.addProperty("replyToCommentId", comment.replyToCommentId);
        object.addProperty("replyToCommentContent", comment.replyToCommentContent);
        object.addProperty("content", comment.content);
        // The user id comes from TTApplication for this request's context, not from the comment's
        // commentUserId.
        object.addProperty("userId", TTApplication.getUserId(context));

        return object.toString();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/article/addComment";
    }
}
