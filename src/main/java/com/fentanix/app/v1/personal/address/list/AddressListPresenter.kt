/*
 * Runs the address list's network calls (load, set default and delete), each as a TTRequest whose
 * anonymous listener wraps the reply in TTBaseResponse and pushes the outcome to the view. A
 * status code of 200 counts as success, and any other code shows the server's statusMessage as a
 * toast. Only setDefaultAddress shows and hides the loading dialog. A failed load shows the empty
 * view, while the other two requests show a toast when they fail.
 */
package com.fentanix.app.v1.personal.address.list

import com.google.gson.reflect.TypeToken
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.personal.address.AddressModel
import org.jetbrains.anko.AnkoLogger
import org.json.JSONObject

class AddressListPresenter(val view: AddressListContract.View) : AddressListContract.Presenter, AnkoLogger {

    override fun setDefaultAddress(data: AddressModel) {
        view.showLoading()
        // The address id goes into the URL path, and the POST is sent without a body.
        TTRequest(view.context, String.format("https://api.app.example/user/address/%s/defaultd", data.addressId), Request.Method.POST, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                view.hideLoading()

                LogUtil.logError("URI.SET_DEFAULT_ADDRESS", response.toString())

                val resp = TTBaseResponse(response)

                // The reply carries the whole updated list, so the list is replaced rather than a
                // single row being patched.
                if (resp.statusCode == 200) {
                    var list = JsonUtil.fromJsonList(resp.data, object : TypeToken<List<AddressModel>>() {}.type) as List<AddressModel>
                    view.showAddresses(list, false)

                    // The passed model is marked as the default before the broadcast, so receivers
                    // see defaultd equal to 1.
                    data.defaultd = 1

                    view.broadcastAddressChanged(data)
                } else {
                    ToastUtil.showToastOnUiThread(view.context, resp.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                ToastUtil.showToastOnUiThread(view.context, "请求发送失败，请稍后重试")
                view.hideLoading()
            }
        }).send()
    }

    override fun deleteAddress(addressId: Long, position: Int) {
        // The body is a JSON object with a single addressId field.
        TTRequest(view.context, "https://api.app.example/user/address/delete", Request.Method.POST, JSONObject().also { it.put("addressId", addressId) }.toString(), object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                val resp = TTBaseResponse(response)
                if (resp.statusCode == 200) {
                    // The position is the row index captured when the row was bound, passed
                    // through unchanged.
                    view.removeItem(position)
                } else {
                    ToastUtil.showToastOnUiThread(view.context, resp.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                ToastUtil.showToastOnUiThread(view.context, "地址删除失败，请稍后重试")
            }
        }).send()
    }

    override fun loadAddresses() {
        TTRequest(view.context, "https://api.app.example/user/address", Request.Method.GET, null, object : TTResponseListener {
            override fun onSuccess(response: JSONObject?) {
                LogUtil.logError("URI.USER_ADDRESS_LIST", response.toString())
                val resp = TTBaseResponse(response)
                if (resp.statusCode == 200) {
                    var data = JsonUtil.fromJsonList(resp.data, object : TypeToken<List<AddressModel>>() {}.type) as List<AddressModel>
                    // Replaces all rows; an empty list leads the view to show its empty state.
                    view.showAddresses(data, false)
                } else {
                    ToastUtil.showToastOnUiThread(view.context, resp.statusMessage)
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                // A network failure leaves the screen in the same state as having no addresses,
                // without a toast.
                view.showEmptyView()
            }
        }).send()
    }

}
