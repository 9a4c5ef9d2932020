/*
 * Lets the user write a forum comment on an article, either top-level or as a reply to an existing
 * comment passed in the intent. initViews adds a done button to the navigation bar and sets the
 * reply hint. submitComment checks the text, builds a ForumCommentModel and sends it with
 * AddCommentRequest behind a progress dialog. On a 200 status it posts a POST_COMMENT event
 * carrying the model and closes the screen.
 */
package com.fentanix.app.v1.forum.comment

import com.fentanix.app.R
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.common.widget.NavigationBar
import com.fentanix.app.common.widget.TTEditText
import com.fentanix.app.common.widget.TTTextView
import com.android.volley.VolleyError
import com.fentanix.app.v1.forum.ForumCommentModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SendCommentActivity : TTBaseActivity() {
    /**
     * Read once on first use; it is -1 when the intent has no articleId extra, and that value is
     * still sent as objId.
     */
    private val articleId by lazy {
        intent.getLongExtra("articleId", -1L)
    }
    /**
     * Non-null only when the intent carried a ForumCommentModel under data; it decides whether
     * submitComment fills in the reply fields.
     */
    private var replyToComment: ForumCommentModel? = null

    override fun initViews() {
        findViewById<NavigationBar>(R.id.navigation).setTitle("评论")
        val rightView = TTTextView(context)
        rightView.setTextColor(AppUtil.getColor(R.color.color_red))
        rightView.text = "完成"
        findViewById<NavigationBar>(R.id.navigation).setRightView(rightView)
        rightView.setOnClickListener {
            submitComment()
        }
        // The safe cast leaves this null for a missing extra or one of another type, which makes
        // the comment top-level.
        replyToComment = intent.getSerializableExtra("data") as? ForumCommentModel
        if (replyToComment != null) {
            findViewById<TTEditText>(R.id.comment_content).hint = "@" + replyToComment!!.commentUserNickName
        }
    }

    private fun submitComment() {
        val content = findViewById<TTEditText>(R.id.comment_content).text.toString()
        // Whitespace-only input counts as empty: three spaces trim to an empty string, so only a
        // toast is shown and no request is sent.
        if (content.trim().isEmpty()) {
            ToastUtil.showToastOnUiThread(context, "请输入评论内容")
            return
        }
        val comment = ForumCommentModel()
        comment.commentUserId = TTApplication.getUserId(context)
        comment.commentUserNickName = TTApplication.getUserInfo(context).nickName
        comment.commentUserAvatar = TTApplication.getUserAvatar(context)
        // Read again and trimmed, so leading and trailing spaces never reach the server.
        comment.content = findViewById<TTEditText>(R.id.comment_content).text.toString().trim()
        comment.objId = articleId
        // For a reply, the target comment's author, id, text and nickname are copied, so both the
        // request and the posted event carry them.
        if (replyToComment != null) {
            comment.replayToUserId = replyToComment!!.commentUserId
            comment.replyToCommentId = replyToComment!!.commentId
            comment.replyToCommentContent = replyToComment!!.content
            comment.replyNickName = replyToComment!!.commentUserNickName
        }
        DialogUtils.showProgress(this)
        AddCommentRequest(context, comment, object : TTResponseListener {
            override fun onSuccess(response: JSONObject) {
                DialogUtils.dismissProgress()
                LogUtil.logError("PublishCommentRequest", response.toString())
                val response = TTBaseResponse(response)
                // Only status 200 counts as success; any other code shows the server's
                // statusMessage and leaves the screen open for another try.
                if (response.statusCode == 200) {
                    replyToComment = null
                    ToastUtil.showToastOnUiThread(context,
                        "评论成功")
                    // createTime is set on the device at success time and is not part of the
                    // request body; event listeners receive this local copy.
                    comment.createTime = System.currentTimeMillis()
                    EventBus.getDefault().post(Event(Event.EventType.POST_COMMENT, comment))
                    finish()
                } else {
                    ToastUtil.showToastOnUiThread(context, response.statusMessage)
                }
            }

            // On a network error the progress dialog is closed and the trace is printed, but no
            // message is shown and the screen stays open.
            override fun onErrorResponse(error: VolleyError) {
                DialogUtils.dismissProgress()
                error.printStackTrace()
            }
        }).send()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_send_comment
    }
}
