/*
 * Drives the Q&A detail screen over HTTP: each presenter method builds a TTRequest against the
 * card API and sends it, and its listener wraps the JSON in TTBaseResponse, acting on status code
 * 200 and otherwise toasting the server's message. loadDetail fills the whole screen,
 * loadQuestions appends further pages of hot or new questions using the last loaded question as a
 * cursor, and praiseAnswer posts a praise and hands the new status back by list position. The view
 * supplies the context for requests and toasts and receives every result.
 */
package com.fentanix.app.v1.qa.detail

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.qa.HotQuestionList
import com.fentanix.app.v1.qa.NewQuestionList
import com.fentanix.app.v1.qa.QADetailModel
import com.fentanix.app.v1.qa.Question
import org.json.JSONObject

class QADetailPresenter internal constructor(val view: QADetailContract.View) : QADetailContract.Presenter {

    override fun praiseAnswer(answerId: Long, position: Int) {
        view.showLoading()
        TTRequest(view.context, String.format("https://api.cards.example/card/answer/%s/praise", answerId),
                Request.Method.POST, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                LogUtil.logError("PRAISE_ANSWER", response.toString())
                // Called before the status check, so the pending praise state ends on any server
                // reply, success or not.
                view.onPraiseFinished()
                val baseRet = TTBaseResponse(response)
                if (baseRet.statusCode == 200) {
                    // The data field is parsed again as a JSON object; a missing status yields an
                    // empty string, which the view gets along with the position that was praised.
                    val temp = JSONObject(baseRet.data)
                    view.updatePraiseStatus(position, temp.optString("status"))
                } else {
                    ToastUtil.showToastOnUiThread(view.context, baseRet.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                // A network failure also ends the pending praise state.
                view.onPraiseFinished()
                ToastUtil.showToastOnUiThread(view.context, "操作失败,请重试")
            }
        }).send()
    }

    override fun loadQuestions(sortType: Int, cardId: Long, lastQuestion: Question) {
        // Hot pages use the question's torder as the cursor and new pages use its createTime; for
        // example, cardId 7, hot, last id 42 and torder 9 give
        // .../card/detail/7/hot/page?ld=42&lt=9.
        val url = if (sortType == QADetailActivity.HOT_SORT_TYPE) {
            "$HOT_PAGE_PATH?ld=${lastQuestion.id}&lt=${lastQuestion.torder}"
        } else {
            "$NEW_PAGE_PATH?ld=${lastQuestion.id}&lt=${lastQuestion.createTime}"
        }
        TTRequest(view.context, String.format("https://api.cards.example/card/detail/%s", cardId) + url,
                Request.Method.GET, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.hideLoading()
                val baseRet = TTBaseResponse(response)
                if (baseRet.statusCode == 200) {
                    if (sortType == QADetailActivity.HOT_SORT_TYPE) {
                        val hot = JsonUtil.fromJson(baseRet.data, HotQuestionList::class.java)
                        view.addQuestions(hot.hotQuestion, sortType)
                        // A page of at least 15 questions marks more as available, while a page of
                        // 12 sets it to false.
                        view.setHasMoreHot(hot.hotQuestion.size >= 15)
                    } else {
                        val new = JsonUtil.fromJson(baseRet.data, NewQuestionList::class.java)
                        view.addQuestions(new.newQuestion, sortType)
                        view.setHasMoreNew(new.newQuestion.size >= 15)
                    }
                } else {
                    ToastUtil.showToastOnUiThread(view.context, baseRet.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                ToastUtil.showToastOnUiThread(view.context, "无法获取数据，请稍后重试")
                view.hideLoading()
            }
        }).send()
    }

    override fun loadDetail(cardId: Long) {
        TTRequest(view.context, String.format("https://api.cards.example/card/detail/%s", cardId),
                Request.Method.GET, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.hideLoading()
                LogUtil.logError("QA_DETAIL", response.toString())
                val baseRet = TTBaseResponse(response)
                if (baseRet.statusCode == 200) {
                    // The as? cast yields null when parsing gives null or another type, and that
                    // case shows the empty state.
                    val data = JsonUtil.fromJson(baseRet.data, QADetailModel::class.java) as? QADetailModel
                    if (data == null) {
                        view.showEmpty()
                    } else {
                        view.showDetail(data)
                    }
                } else {
                    ToastUtil.showToastOnUiThread(view.context, baseRet.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                view.hideLoading()
                // Unlike the other two requests, a network failure here shows a load error view
                // rather than a toast.
                view.showLoadError()
            }
        }).send()
    }

    companion object {
        /**
         * Path suffixes appended to the card detail URL to select the hot or new page endpoint.
         */
        private val HOT_PAGE_PATH = "/hot/page"
        private val NEW_PAGE_PATH = "/new/page"
    }

}
