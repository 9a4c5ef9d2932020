/*
 * Loads one question with its answers page by page, turns them into WrapperAnswerModel rows for
 * the view, and posts praise, new questions and new answers. fetchAnswers is the shared load path.
 * loadAnswers clears the lastAnswer cursor so the first page is fetched, and loadMoreAnswers keeps
 * the cursor so the request continues after the last answer already shown. Each successful load
 * gives rows in the order question, the question's own answer, then the page of answers. Results
 * and errors go back through the view's methods inside TTRequest callbacks.
 */
package com.fentanix.app.v1.qa.detail.answer

import android.content.Context
import com.google.gson.JsonObject
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.Request
import com.android.volley.VolleyError
import com.fentanix.app.v1.qa.Answer
import com.fentanix.app.v1.qa.Question
import com.fentanix.app.v1.qa.QuestionDetailModel
import com.fentanix.app.v1.qa.WrapperAnswerModel
import org.json.JSONObject

class AnswerListPresenter(val view: AnswerListContract.View) : AnswerListContract.Presenter {

    /**
     * Paging cursor, holding the last answer of the most recent successful page; null makes the
     * next fetch ask for the first page. It changes only on a 200 response, so after a failed
     * request loadMoreAnswers asks for the same page again.
     */
    private var lastAnswer: Answer? = null

    /**
     * Picks the first-page URL or the cursor URL from lastAnswer. On success it either replaces
     * rows (isLoadMore false) or appends them through showAnswers.
     */
    private fun fetchAnswers(qaId: Long, isLoadMore: Boolean) {
        val url: String
        when {
            // With no cursor yet, the plain detail URL returns the question and the first page of
            // answers.
            lastAnswer == null -> url = String.format("https://api.cards.example/card/question/detail/%s", qaId)
            else -> {
                // Continue paging after the last answer already loaded
                val answer = lastAnswer!!
                // The cursor page passes the last answer's id as ld and its createTime as lt, e.g.
                // id 42 gives ".../detail/7/page?ld=42&lt=<createTime>".
                url = String.format("https://api.cards.example/card/question/detail/%s", qaId) + "/page?ld=${answer.id}&lt=${answer.createTime}"
            }
        }
        TTRequest(view.context, url, Request.Method.GET, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.endRefreshing()
                LogUtil.logError("ANSWER_LIST", response.toString())
                val TTBaseResponse = TTBaseResponse(response)
                // Only status 200 is handled; any other status just ends the refresh and leaves
                // the list unchanged.
                if (TTBaseResponse.getStatusCode() == 200) {
                    val model = JsonUtil.fromJson(TTBaseResponse.getData(), QuestionDetailModel::class.java)
                    val list = ArrayList<WrapperAnswerModel>()
                    model.answers.forEach {
                        list.add(answerToModel(it))
                    }

                    // Both rows are inserted at index 0, so the answer goes in first and the
                    // question then pushes it to index 1, giving [question, answer, page
                    // answers...]. An answer whose id is 0 counts as no answer.
                    model.question?.let {
                        val answer = it.answer
                        if (answer != null && answer.id != 0L) {
                            list.add(0, answerToModel(answer))
                        }

                        list.add(0, questionToModel(it))
                    }

                    view.showAnswers(list, isLoadMore)
                    // A full page of 15 answers means more may follow
                    view.setCanLoadMore(model.answers.size >= 15)
                    // Advances the cursor to this page's last answer; an empty page sets it back
                    // to null.
                    lastAnswer = model.answers.lastOrNull()
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                error?.printStackTrace()
                view.endRefreshing()
                view.showToast("加载失败,请重试")
            }
        }).send()
    }

    /**
     * Marks the row as a question and copies cardId, which answer rows do not get.
     */
    private fun questionToModel(question: Question): WrapperAnswerModel {
        val model = WrapperAnswerModel()
        model.content = question.content
        model.createTime = question.createTime
        model.id = question.id
        model.isOwner = question.isOwner
        model.praiseCount = question.praiseCount
        model.userAvatar = question.userAvatar
        model.userId = question.userId
        model.userName = question.userName
        model.praised = question.praised
        model.cardId = question.cardId
        model.isQuestion = true
        return model
    }

    /**
     * Answer rows copy the same shared fields but leave cardId at the WrapperAnswerModel default,
     * with isQuestion false.
     */
    private fun answerToModel(answer: Answer): WrapperAnswerModel {
        val model = WrapperAnswerModel()
        model.content = answer.content
        model.createTime = answer.createTime
        model.id = answer.id
        model.isOwner = answer.isOwner
        model.praiseCount = answer.praiseCount
        model.userAvatar = answer.userAvatar
        model.userId = answer.userId
        model.userName = answer.userName
        model.praised = answer.praised
        model.isQuestion = false
        return model
    }

    /**
     * Praises a question; the loading indicator stays up until either callback hides it. The
     * "status" value from the response data goes unchanged to updatePraiseStatus for the row at
     * position.
     */
    override fun likeQuestion(questionId: Long, position: Int) {
        view.showLoading()
        val url = java.lang.String.format("https://api.cards.example/card/question/%s/praise", questionId)
        TTRequest(view.context, url, Request.Method.POST, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.hideLoading()
                val TTBaseResponse = TTBaseResponse(response)
                if (TTBaseResponse.getStatusCode() == 200) {
                    val jsonObject = JSONObject(TTBaseResponse.getData())
                    val status = jsonObject.optString("status")
                    view.updatePraiseStatus(position, status)
                } else {
                    // A non-200 status shows the server's message through the UI-thread toast
                    // helper.
                    ToastUtil.showToastOnUiThread(view.context, TTBaseResponse.getStatusMessage())
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                view.hideLoading()
                view.showToast("操作失败,请重试")
            }
        }).send()
    }

    /**
     * Resetting the cursor before fetching makes this a full reload that replaces the list.
     */
    override fun loadAnswers(qaId: Long) {
        lastAnswer = null
        fetchAnswers(qaId, false)
    }

    /**
     * Uses the cursor left by the last successful load; before any load it asks for the first page
     * but still appends rows.
     */
    override fun loadMoreAnswers(qaId: Long) {
        fetchAnswers(qaId, true)
    }

    /**
     * Same flow as likeQuestion, but against the answer praise endpoint.
     */
    override fun likeAnswer(answerId: Long, position: Int) {
        view.showLoading()
        val url = java.lang.String.format("https://api.cards.example/card/answer/%s/praise", answerId)
        TTRequest(view.context, url, Request.Method.POST, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.hideLoading()
                val TTBaseResponse = TTBaseResponse(response)
                if (TTBaseResponse.getStatusCode() == 200) {
                    val jsonObject = JSONObject(TTBaseResponse.getData())
                    val status = jsonObject.optString("status")
                    view.updatePraiseStatus(position, status)
                } else {
                    ToastUtil.showToastOnUiThread(view.context, TTBaseResponse.getStatusMessage())
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                view.hideLoading()
                view.showToast("操作失败,请重试")
            }
        }).send()
    }

    /**
     * The body always has content, plus cardId or questionId depending on qorA. On a 200 response
     * it shows a toast and calls view.reload(); on any other status it shows the server's message.
     */
    override fun postComment(context: Context, qorA: String, id: Long, content: String) {
        val body = JsonObject()
        val url: String

        // "Q" raises a question on a card, anything else answers a question
        if (qorA == "Q") {
            body.addProperty("cardId", id)
            url = "https://api.cards.example/card/raise/question"
        } else {
            body.addProperty("questionId", id)
            url = "https://api.cards.example/card/callback/question"
        }
        body.addProperty("content", content)

        LogUtil.logError("publishQA----$qorA", body.toString())
        // The request is built with the application context rather than the context parameter.
        TTRequest(TTApplication.appContext, url, Request.Method.POST, body.toString(), object : TTResponseListener {
            override fun onSuccess(response: JSONObject) {
                view.hideLoading()
                val TTBaseResponse = TTBaseResponse(response)
                LogUtil.logError("QUESTION", response.toString())
                if (TTBaseResponse.getStatusCode() == 200) {
                    view.showToast("发布成功，审核通过后展示")
                    view.reload()
                } else {
                    view.showToast(TTBaseResponse.getStatusMessage())
                }
            }

            override fun onErrorResponse(error: VolleyError) {
                error.printStackTrace()
                view.hideLoading()
                view.showToast("发布失败,请重试")
            }
        }).send()
    }
}
