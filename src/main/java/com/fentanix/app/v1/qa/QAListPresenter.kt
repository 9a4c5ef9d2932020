/*
 * Fetches pages of cards for a QAListContract.View, using a cursor taken from the last card of the
 * previous page. loadData clears the cursor before it requests a page, while loadMore reuses
 * whatever cursor the last success left. Each response first stops the view's refresh and progress
 * indicators.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import org.json.JSONObject

class QAListPresenter(private val view: QAListContract.View) : QAListContract.Presenter {

    /**
     * Cursor for the next page; null sends -1 for both query values, which requests the start of
     * the list.
     */
    private var lastModel: QAModel? = null

    private fun loadCards(loadMore: Boolean) {
        val url = if (lastModel == null) {
            String.format("https://sapi.example/card/list?ld=%s&lt=%s", -1, -1)

        } else {
            // Example: if the last card had id 42 and torder 7, the next request sends 42 and 7.
            String.format("https://sapi.example/card/list?ld=%s&lt=%s", lastModel!!.id, lastModel!!.torder)
        }
        getView().showLoading()
        TTRequest(view.context, url, Request.Method.GET, null,
                object : TTResponseListener {
                    override fun onSuccess(obj: JSONObject?) {
                        getView().stopRefreshing()
                        getView().hideLoading()

                        var response = TTBaseResponse(obj)
                        if (response?.statusCode == 200) {

                            var data = JsonUtil.fromJson(response.data, QAIgnoreModel::class.java)
                            var list = data.cards

                            getView().showQAList(list, loadMore)
                            // An empty page clears the cursor, so a later loadMore would restart
                            // from the beginning.
                            lastModel = if (list.isNotEmpty()) list.last() else null
                            // A page of 15 cards allows another load-more; a page of 14 or fewer
                            // ends paging.
                            getView().setHasMore(list.size >= 15)
                        } else {
                            // Other statuses only show a toast; the list, cursor and flag stay as
                            // they were.
                            ToastUtil.showToastOnUiThread(getView().context, response!!.statusMessage)
                        }
                    }

                    override fun onErrorResponse(error: VolleyError?) {
                        getView().stopRefreshing()
                        getView().hideLoading()
                        getView().showError()
                    }
                }).send()
    }

    override fun loadData() {
        lastModel = null
        loadCards(false)

    }

    override fun loadMore() {
        loadCards(true)
    }

    fun getView() = view

}
