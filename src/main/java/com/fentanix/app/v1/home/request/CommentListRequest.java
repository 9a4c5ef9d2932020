/*
 * Builds the GET request for an article's comments, paged by cursor. With no previous comment it
 * fetches the first page; otherwise the last loaded comment's id and createTime are sent as ld and
 * lt.
 */
package com.fentanix.app.v1.home.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.v1.home.model.CommentV1Model;

import java.text.MessageFormat;

public class CommentListRequest extends TTJsonObjectRequest {

    private CommentV1Model comment;
    private long articleId;

    public CommentListRequest(Context context, long articleId, CommentV1Model comment, TTResponseListener responseListener) {
        super(context, responseListener);
        this.comment = comment;
        this.articleId=articleId;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        // For example, article 7 after comment 42 created at 1000 gives
        // .../article/7/comments?ld=42&lt=1000.
        if (comment == null) {
            // String.valueOf stops MessageFormat from formatting the id with grouping separators,
            // which would turn 1234 into 1,234.
            return MessageFormat.format("https://api.shop.example/article/{0}/comments", String.valueOf(articleId));
        } else {
            // 分页：以上一页最后一条评论的id和时间为起点
            return MessageFormat.format("https://api.shop.example/article/{0}/comments", String.valueOf(articleId)) + "?ld=" + comment.commentId + "&lt=" + comment.createTime;
        }
    }
}
