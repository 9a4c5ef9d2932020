/*
 * Builds a paged question URL for a card, fetches it with a GET request and passes the parsed
 * questions to the view. The last question received is the paging cursor, so each successful load
 * moves the next call to the following page.
 */
package com.fentanix.app.v1.qa.detail.question

import com.google.gson.reflect.TypeToken
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.qa.Question
import org.json.JSONObject

class QuestionListPresenter(
    val view: QuestionListContract.View
) : QuestionListContract.Presenter {
    /**
     * 加载问题的最后一个item
     */
    private var question: Question? = null

    override fun loadQuestions(type: String, cardId: Long) {
        val url = StringBuilder().let {
            it.append(String.format("https://api.example/card/detail/%s", cardId))
            it.append(type)
            // A null cursor asks for the first page with -1 markers; otherwise the cursor's id and
            // torder go into the query.
            it.append(if (question == null) {
                "?ld=-1&lt=-1"  // 获取首页
            } else {
                "?ld=${question!!.id}&lt=${question!!.torder}"  // 获取下一页
            })
            it.toString()
        }
        TTRequest(view.context,
            url,
            Request.Method.GET,
            null,
            object : TTResponseListener {
                override fun onSuccess(obj: JSONObject?) {
                    val data = TTBaseResponse(obj)

                    if (data.statusCode == 200) {
                        // Type "/hot/page" reads the hotQuestion array; any other type reads
                        // newQuestion.
                        val questions = JsonUtil.fromJsonList(
                            JSONObject(data.data).optString(if (type == "/hot/page") "hotQuestion" else "newQuestion"),
                            object : TypeToken<List<Question>>() {
                            }.type
                        ) as List<Question>
                        view.showQuestions(questions, true)

                        // An empty page sets the cursor back to null, so the next load asks for
                        // the first page again.
                        question = questions.lastOrNull()
                        // Fewer than 15 results is taken as the last page.
                        view.setHasMore(questions.size >= 15)

                    } else {
                        view.showError()
                    }
                }

                override fun onErrorResponse(e: VolleyError?) {
                    view.showError()
                }
            }).send()
    }
}
