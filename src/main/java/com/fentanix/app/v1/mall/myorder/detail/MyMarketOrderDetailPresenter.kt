/*
 * Presenter for the order detail screen that sends a GET request with the order id in the query
 * string and routes the JSON reply to the view. Both callbacks first hide the loading indicator.
 * Status 200 parses the data field into a detail model for display, while other statuses and
 * network errors become toasts.
 */
package com.fentanix.app.v1.mall.myorder.detail

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.mall.model.MallOrderDetailModel
import org.json.JSONObject

class MyMarketOrderDetailPresenter(val view: MyMarketOrderDetailContract.View) : MyMarketOrderDetailContract.Presenter {

    /**
     * 加载订单详情
     */
    override fun loadOrderDetail(orderId: Long) {
        // The id is formatted into the URL, so orderId 42 gives a query ending in orderId=42.
        val request = TTRequest(view.context, String.format("https://sapi.mall.example/mall/order/detail?orderId=%s", orderId), Request.Method.GET, null, object : TTResponseListener {
            override fun onErrorResponse(error: VolleyError?) {
                view.hideLoading()
                error?.printStackTrace()
                ToastUtil.showToastOnUiThread(view.context, "无法获取数据，请稍后重试")
            }

            override fun onSuccess(result: JSONObject?) {
                view.hideLoading()
                LogUtil.logError("MALL_ORDER_DETAIL", result.toString())

                val baseResponse = TTBaseResponse(result)
                if (baseResponse.statusCode == 200) {
                    val detailModel = JsonUtil.fromJson(baseResponse.data, MallOrderDetailModel::class.java)
                    view.showOrderDetail(detailModel)
                } else {
                    ToastUtil.showToastOnUiThread(view.context, baseResponse.statusMessage)
                }
            }

        })
        // The request is only built above; nothing goes out until send is called.
        request.send()
    }
}
