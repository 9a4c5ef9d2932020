/*
 * Builds the POST request that adds a forum comment; the body is a JSON object copied from a
 * ForumCommentModel plus the current user's id.
 */
package com.fentanix.app.v1.forum.comment

import android.content.Context
import com.android.volley.Request
import com.google.gson.JsonObject
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.TTJsonObjectRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.v1.forum.ForumCommentModel

class AddCommentRequest(context: Context, private val commentModel: ForumCommentModel, listener: TTResponseListener) : TTJsonObjectRequest(context, listener) {
    override fun getMethod(): Int {
        return Request.Method.POST
    }

    override fun getUrl(): String {
        return "https://sapi.app.example/bbs/addComment"
    }

    /**
     * Reply fields are copied exactly as they are on the model, so a top-level comment sends
     * whatever those fields hold unset; userId comes from TTApplication, not from the model.
     */
    override fun getBody(): String {
        with(commentModel) {
            val json = JsonObject()
            json.addProperty("objectId", this.objId)
            json.addProperty("replyToUserId", this.replayToUserId)
            json.addProperty("replyToCommentId", this.replyToCommentId)
            json.addProperty("replyToCommentContent", this.replyToCommentContent)
            json.addProperty("content", this.content)
            json.addProperty("userId", TTApplication.getUserId(context))
            return json.toString()
        }

    }
}
