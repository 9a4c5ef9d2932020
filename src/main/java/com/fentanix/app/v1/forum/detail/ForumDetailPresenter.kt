/*
 * Drives the forum detail screen by sending HTTP requests and turning their JSON replies into View
 * callbacks, toasts and EventBus events. Each reply is wrapped in TTBaseResponse and branched on
 * its statusCode, with 200 handled as success. loadForumDetail must run first: it stores forumId
 * and the last comment received, and loadMoreComments reads both to request the next batch and
 * then moves that cursor forward. Deleting a forum, deleting a comment, and a 3000 status on the
 * detail load are also announced through posted events.
 */
package com.fentanix.app.v1.forum.detail

import com.google.gson.reflect.TypeToken
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.forum.ForumCommentModel
import com.fentanix.app.v1.forum.ForumModel
import java.text.MessageFormat
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ForumDetailPresenter(val view : ForumDetailContract.View) : ForumDetailContract.Presenter {
    /**
     * Stays -1 until loadForumDetail stores the real id, and loadMoreComments sends whatever value
     * is here.
     */
    private var forumId : Long = -1
    /**
     * Paging cursor: the last comment of the most recent non-empty batch. Null means the next
     * comment request carries no cursor.
     */
    private var lastComment : ForumCommentModel? = null

    override fun loadForumDetail(forumId : Long) {
        this.forumId = forumId
        TTRequest(view.context, String.format("https://api.forum.example/bbs/%s/detail", forumId), Request.Method.GET, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                LogUtil.logError("FORUM_DETAIL", response.toString())
                // hideLoading runs before the status check, so the loading state ends on every
                // reply, whatever its status.
                view.hideLoading()
                val base = TTBaseResponse(response)
                if (base.statusCode == 200) {
                    val forum = JsonUtil.fromJson(base.data, ForumModel::class.java)
                    view.showForum(forum)
                    view.showComments(forum.comments, false)
                    view.showCommentCount(forum.commentNum)
                    view.showPraiseCount(forum.praiseNum)
                    // A batch of 15 or more comments sets hasMore to true, and 14 sets it to
                    // false. lastComment is left unchanged when the detail has no comments.
                    view.setHasMore(forum.comments.size >= 15)
                    if (forum.comments.isNotEmpty()) {
                        lastComment = forum.comments.last()
                    }
                } else if (base.statusCode == 3000) {
                    EventBus.getDefault().post(Event(Event.EventType.POST_FORUM))
                    ToastUtil.showToastOnUiThread(view.context, base.statusMessage)
                    view.onForumDeleted()
                } else {
                    ToastUtil.showToastOnUiThread(view.context, base.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                view.hideLoading()
                ToastUtil.showToastOnUiThread(view.context, "获取数据失败，请稍后重试")
            }
        }).send()
    }

    override fun loadMoreComments() {
        ForumCommentListRequest(view.context, forumId, lastComment, object : TTResponseListener {
            override fun onSuccess(response: JSONObject) {
                view.hideLoading()
                LogUtil.logError("ForumCommentListRequest", response.toString())
                val base = TTBaseResponse(response)
                if (base.statusCode == 200) {
                    // The Gson TypeToken carries the full List<ForumCommentModel> type, which a
                    // plain class literal cannot express for a generic list.
                    val comments: List<ForumCommentModel> = JsonUtil.fromJsonList(base.data, object : TypeToken<List<ForumCommentModel>>() {

                    }.type) as List<ForumCommentModel>
                    if (comments.isEmpty()) {
                        // An empty batch only clears hasMore: nothing is appended and the cursor
                        // stays where it was.
                        view.setHasMore(false)
                    } else {
                        view.setHasMore(comments.isNotEmpty() && comments.size >= 15)
                        view.showComments(comments, true)
                        // Advances the cursor so the next loadMoreComments continues after this
                        // batch. For example, a batch ending with comment 90 makes the next
                        // request carry ld=90.
                        lastComment = comments.last()

                    }
                } else {
                    ToastUtil.showToastOnUiThread(view.context, base.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                // A network error here only ends loading and prints the trace. No toast is shown
                // and hasMore keeps its value.
                view.hideLoading()
                error.printStackTrace()
            }
        }).send()
    }

    override fun deleteComment(commentId: Long, position: Int) {
        TTRequest(view.context, String.format("https://api.forum.example/bbs/%s/deleteComment", commentId), Request.Method.DELETE, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                val base = TTBaseResponse(response)
                if (base.statusCode == 200) {
                    // The view is not told directly. The list position travels in the
                    // DELETE_FORUM_COMMENT event, and whichever subscriber receives it removes the
                    // row.
                    EventBus.getDefault().post(Event(Event.EventType.DELETE_FORUM_COMMENT, position))
                    ToastUtil.showToastOnUiThread(view.context, "评论删除成功")
                } else {
                    ToastUtil.showToastOnUiThread(view.context, base.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                LogUtil.logError("TAG", error?.printStackTrace().toString()+"")
                ToastUtil.showToastOnUiThread(view.context, "删除失败，请稍后重试")
            }
        }).send()
    }

    override fun praiseForum(forumId: Long) {
        // No listener is passed, so nothing here reacts to the reply, and this call does not
        // refresh the praise count on screen.
        TTRequest(view.context, MessageFormat.format("https://api.forum.example/bbs/praise/{0}", forumId.toString()), Request.Method.POST, null, null).send()
    }

    override fun deleteForum(forumId: Long) {
        TTRequest(view.context, String.format("https://api.forum.example/bbs/del/%s/detail", forumId), Request.Method.DELETE, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                val base = TTBaseResponse(response)
                if (base.statusCode == 200) {
                    // POST_FORUM is posted before onForumDeleted, the same order as the status
                    // 3000 branch of loadForumDetail.
                    EventBus.getDefault().post(Event(Event.EventType.POST_FORUM))
                    ToastUtil.showToastOnUiThread(view.context, "删除成功")
                    view.onForumDeleted()
                } else {
                    ToastUtil.showToastOnUiThread(view.context, base.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                LogUtil.logError("TAG", error?.printStackTrace().toString()+"")
                ToastUtil.showToastOnUiThread(view.context, "删除失败，请稍后重试")
            }
        }).send()
    }

    override fun followUser(userId: Long) {
        // onFollowSuccess runs only on status 200.
        TTRequest(view.context, MessageFormat.format("https://api.forum.example/user/follow/{0}", userId.toString()), Request.Method.POST, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                val base = TTBaseResponse(response)
                if (base.statusCode == 200) {
                    view.onFollowSuccess()
                    ToastUtil.showToastOnUiThread(view.context, "关注成功")
                } else {
                    ToastUtil.showToastOnUiThread(view.context, base.statusMessage)
                }
            }

            // A transport error shows a fixed message, while a non-200 reply shows the server's
            // statusMessage.
            override fun onErrorResponse(error: VolleyError?) {
                ToastUtil.showToastOnUiThread(view.context, "关注失败，请稍后重试")
            }
        }).send()
    }

}
