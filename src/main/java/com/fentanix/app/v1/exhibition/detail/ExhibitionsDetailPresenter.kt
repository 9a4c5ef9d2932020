/*
 * Fetches one exhibition's detail and sends join requests for it over HTTP, pushing each outcome
 * to the view. Both calls show loading first and hide it in every callback before branching on the
 * response. A detail response with status 200 and parseable data shows the exhibition and sets the
 * join button label from its joined flag; a join with status 200 switches the button to the joined
 * label.
 */
package com.fentanix.app.v1.exhibition.detail

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.discover.model.ExhibitionsModel
import org.json.JSONObject

class ExhibitionsDetailPresenter(mView: ExhibitionsDetailContract.View) : ExhibitionsDetailContract.Presenter {
    private val view = mView

    fun getView(): ExhibitionsDetailContract.View {
        return view
    }

    override fun loadDetail(id: Long) {
        view.showLoading()
        val request = TTRequest(
                view.context, String.format("https://api.service.example/exhibition/detail/%s", id.toString()),
                Request.Method.GET, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.hideLoading()
                LogUtil.logError("EXHIBITIONS_DETAIL", response.toString())
                val data = TTBaseResponse(response)
                // Only an envelope status of 200 counts as success; any other code shows the
                // failure view, as does a network error.
                if (data.getStatusCode() == 200) {
                    val model = JsonUtil.fromJson(data.getData(), ExhibitionsModel::class.java)
                    // A null parse result from a 200 response is shown as empty content rather
                    // than as a failure.
                    if (model == null) {
                        view.showEmpty()

                    } else {
                        view.showExhibition(model)
                        if (model!!.joined) {
                            view.setJoinedButton("已报名")
                        } else {
                            view.setJoinButton("我要参加")
                        }
                    }
                } else {
                    view.showLoadFailed()
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                view.hideLoading()
                error?.printStackTrace()
                view.showLoadFailed()
            }
        })
        request.send()
    }

    override fun joinExhibition(id: Long) {
        view.showLoading()
        // Join is sent as a GET with the id in the path and no body.
        val request = TTRequest(
                view.context, String.format("https://api.service.example/exhibition/join/%s", id.toString()),
                Request.Method.GET, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.hideLoading()
                LogUtil.logError("EXHIBITIONS_JOIN", response.toString())
                val data = TTBaseResponse(response)
                if (data.getStatusCode() == 200) {
                    view.setJoinedButton("已报名")
                } else {
                    view.setJoinButton("我要参加")
                    ToastUtil.showToastOnUiThread(view.context, data.getStatusMessage())
                }
            }

            // A transport error leaves the button label untouched and only shows a fixed failure
            // toast.
            override fun onErrorResponse(error: VolleyError?) {
                view.hideLoading()
                ToastUtil.showToastOnUiThread(view.context, "参加展讯失败")
                error?.printStackTrace()
            }
        })
        request.send()
    }
}
