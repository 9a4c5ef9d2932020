/*
 * Loads the market order list for one tab type and reports the result to the view. fetchData
 * stores the type in orderType and sends a GET with the type as a query parameter. On success it
 * shows the parsed orders, a non-200 code toasts the server message, and a network failure shows
 * the error view. The private listeners handle replies to shipment, delete and accept requests.
 * Each one first dismisses the progress dialog, then reports success to the view or toasts a
 * message, and reaches the view through the presenter it holds.
 */
package com.fentanix.app.v1.mall.market

import com.google.gson.reflect.TypeToken
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import org.json.JSONObject

class MarketOrderListPresenter(view: MarketOrderListContract.View) : MarketOrderListContract.Presenter {
    var view: MarketOrderListContract.View = view
        private set

    /**
     * Holds the last type passed to fetchData so that AcceptListener can reload the same tab. It
     * stays 0 until the first fetch.
     */
    private var orderType: Int = 0

    override fun fetchData(type: Int) {
        orderType = type
        // %d formats the Int directly, so type 2 requests "...marketOrder?type=2".
        TTRequest(
                view.context,
                String.format("https://api.mall.example/user/marketOrder?type=%d", type),
                Request.Method.GET,
                null,
                object : TTResponseListener {
                    override fun onSuccess(response: JSONObject?) {
                        // Loading is hidden before the status is checked, so it ends on both
                        // success and non-200 replies.
                        view.hideLoading()

                        LogUtil.logError("MALL_ORDER_LIST", "$response")

                        val baseResponse = TTBaseResponse(response)

                        if (baseResponse.statusCode == 200) {
                            val model: List<MarketOrderItemModel> = JsonUtil.fromJsonList(baseResponse.data, object : TypeToken<List<MarketOrderItemModel>>() {

                            }.type) as List<MarketOrderItemModel>

                            view.showOrders(model)
                        } else {
                            // A non-200 reply only toasts. showError is not called, so the view
                            // keeps what it was already showing.
                            ToastUtil.showToastOnUiThread(view.context, baseResponse.statusMessage)
                        }
                    }

                    override fun onErrorResponse(volleyError: VolleyError?) {
                        volleyError?.printStackTrace()

                        view.hideLoading()
                        view.showError()
                    }
                })
                .send()
    }


    private class AlertSendExpressListener(private val presenter: MarketOrderListPresenter) : TTResponseListener {

        override fun onSuccess(response: JSONObject?) {

            presenter.view.dismissProgressDialog()

            val baseResponse = TTBaseResponse(response)

            if (baseResponse.statusCode == 200) {

                presenter.view.onSendExpressSuccess()
            } else {
                ToastUtil.showToastOnUiThread(
                        presenter.view.context, baseResponse.statusMessage
                )
            }
        }

        override fun onErrorResponse(volleyError: VolleyError?) {
            presenter.view.dismissProgressDialog()

            volleyError?.printStackTrace()

            // A network failure shows a fixed retry message, because there is no server status
            // message to show.
            ToastUtil.showToastOnUiThread(presenter.view.context, "发生错误，请稍后重试")
        }
    }

    /**
     * Keeps the list position of the order being deleted, so the view can remove that row once the
     * server confirms with 200.
     */
    private class DeleteOrderListener internal constructor(private val mPresenter: MarketOrderListPresenter, private val mPosition: Int) : TTResponseListener {

        override fun onSuccess(response: JSONObject?) {

            mPresenter.view.dismissProgressDialog()

            val baseResponse = TTBaseResponse(response)

            if (baseResponse.statusCode == 200) {
                mPresenter.view.onOrderDeleted(mPosition)
            } else {
                ToastUtil.showToastOnUiThread(mPresenter.view.context, baseResponse.statusMessage)
            }
        }

        override fun onErrorResponse(volleyError: VolleyError?) {
            mPresenter.view.dismissProgressDialog()

            volleyError?.printStackTrace()
            ToastUtil.showToastOnUiThread(mPresenter.view.context, "发生错误，请稍后重试")
        }

    }

    private class AcceptListener(private val presenter: MarketOrderListPresenter) : TTResponseListener {
        override fun onSuccess(response: JSONObject?) {
            presenter.view.dismissProgressDialog()

            val baseResponse = TTBaseResponse(response)

            if (baseResponse.statusCode == 200) {
                // On success the whole list is fetched again with the stored orderType, and no
                // single row is edited in place.
                presenter.fetchData(presenter.orderType)
            } else {
                ToastUtil.showToastOnUiThread(presenter.view.context, baseResponse.statusMessage)
            }
        }

        override fun onErrorResponse(volleyError: VolleyError?) {
            presenter.view.dismissProgressDialog()

            volleyError?.printStackTrace()
            ToastUtil.showToastOnUiThread(presenter.view.context, "发生错误，请稍后重试")
        }
    }
}
