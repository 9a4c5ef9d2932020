/*
 * Builds the GET request for one batch of a forum's comments: with no cursor comment it asks for
 * the first batch, otherwise it resumes after the given comment.
 */
package com.fentanix.app.v1.forum.detail

import android.content.Context
import com.android.volley.Request
import com.fentanix.app.common.base.TTJsonObjectRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.v1.forum.ForumCommentModel
import java.text.MessageFormat

class ForumCommentListRequest(context: Context, private val forumId: Long,
                              private val cursorComment: ForumCommentModel?, listener: TTResponseListener) : TTJsonObjectRequest(context, listener) {
    override fun getUrl(): String {
        return if (cursorComment == null) {
            MessageFormat.format("https://api.forum.example/bbs/{0}/comments", forumId.toString())
        } else {
            // The cursor comment adds its commentId as ld and its createTime as lt, e.g. commentId
            // 42 gives "…/comments?ld=42&lt=" followed by that comment's time.
            MessageFormat.format("https://api.forum.example/bbs/{0}/comments", forumId.toString()) + "?ld="+cursorComment.commentId+"&lt="+cursorComment.createTime
        }
    }

    override fun getMethod(): Int {
        return Request.Method.GET
    }
}
