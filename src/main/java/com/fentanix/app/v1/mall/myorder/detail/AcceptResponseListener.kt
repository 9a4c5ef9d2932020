/*
 * Handles the reply to an order request. It closes the progress dialog in every path. On status
 * 200 it reloads the same order's detail through the presenter so the screen refreshes, and on
 * other statuses it toasts the server message.
 */
package com.fentanix.app.v1.mall.myorder.detail

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import org.json.JSONObject

/**
 * 请求成功后重新加载详情
 */
class AcceptResponseListener(private val presenter: MyMarketOrderDetailPresenter,private val orderId:Long):
    TTResponseListener {
    override fun onSuccess(result: JSONObject?) {
        presenter.view.dismissProgressDialog()
        val baseResponse = TTBaseResponse(result)
        if (baseResponse.statusCode == 200) {
            presenter.loadOrderDetail(orderId)
        } else {
            ToastUtil.showToastOnUiThread(presenter.view.context, baseResponse.statusMessage)
        }
    }

    /**
     * Network failures toast a fixed message, since no response body is read here.
     */
    override fun onErrorResponse(error: VolleyError?) {
        presenter.view.dismissProgressDialog()
        error?.printStackTrace()
        ToastUtil.showToastOnUiThread(presenter.view.context, "发生错误，请稍后重试")
    }
}
