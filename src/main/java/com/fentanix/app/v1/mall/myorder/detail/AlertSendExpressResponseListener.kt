/*
 * Handles a request's reply by closing the progress dialog first in both callbacks. A 200 status
 * tells the view to show its send-express screen, and any other status toasts the server's
 * message.
 */
package com.fentanix.app.v1.mall.myorder.detail

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import org.json.JSONObject

class AlertSendExpressResponseListener(private val presenter: MyMarketOrderDetailPresenter) :
    TTResponseListener {

    override fun onSuccess(result: JSONObject?) {
        presenter.view.dismissProgressDialog()
        val baseResponse = TTBaseResponse(result)
        if (baseResponse.statusCode == 200) {
            presenter.view.showSendExpress()
        } else {
            ToastUtil.showToastOnUiThread(presenter.view.context, baseResponse.statusMessage)
        }
    }

    /**
     * Errors carry no status to report, so a fixed retry message is shown instead.
     */
    override fun onErrorResponse(error: VolleyError?) {
        presenter.view.dismissProgressDialog()
        error?.printStackTrace()
        ToastUtil.showToastOnUiThread(presenter.view.context, "发生错误，请稍后重试")
    }
}
