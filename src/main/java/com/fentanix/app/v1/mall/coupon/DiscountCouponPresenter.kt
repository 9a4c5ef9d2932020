/*
 * Fetches the coupons usable at a given discount from the mall API and passes them to the view.
 * loadCoupons sends one GET request. Its callback first ends the view's refresh state. It then
 * either parses the data list into CouponModel objects and shows them, or shows the error view and
 * toasts the server message when the status code is not 200.
 */
package com.fentanix.app.v1.mall.coupon

import com.google.gson.reflect.TypeToken
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.Request
import com.android.volley.VolleyError
import com.fentanix.app.v1.lottery.model.CouponModel
import org.json.JSONObject

class DiscountCouponPresenter(view : DiscountCouponContract.View) : DiscountCouponContract.Presenter {

    val view : DiscountCouponContract.View = view


    override fun loadCoupons(discount: Int) {
        // The discount is appended straight to the path, so 85 requests ".../coupons/85" and view mode ".../coupons/-1".
        TTRequest(view.context, "https://api.mall.example/user/product/coupons/" + discount, Request.Method.GET, null, object : TTResponseListener {

            override //列表数据
            fun onSuccess(response: JSONObject?) {
                LogUtil.logError("DISCOUNT_COUPON_LIST", response.toString())

                view.stopRefreshing()

                val baseResponse = TTBaseResponse(response)

                if (baseResponse.statusCode == 200) {
                    // The TypeToken keeps the element type List<CouponModel> at runtime, so the
                    // JSON array is parsed into coupons and not into generic maps.
                    val coupons = JsonUtil.fromJsonList(baseResponse.data,
                            object : TypeToken<List<CouponModel>>() {

                            }.type) as List<CouponModel>

                    view.showCoupons(coupons)

                } else {

                    view.showErrorView()

                    ToastUtil.showToastOnUiThread(view.context, baseResponse.statusMessage)

                }

            }

            override fun onErrorResponse(volleyError: VolleyError?) {
                volleyError?.printStackTrace()

                // A network failure also ends the refresh and shows the error view, but unlike a
                // non-200 reply it shows no toast.
                view.stopRefreshing()

                view.showErrorView()

            }
        }).send()
    }
}
