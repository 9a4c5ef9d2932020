/*
 * Handles the server calls of the point-mall order edit screen: it loads the pre-order data,
 * submits the order, and either hands the result to payment or, for order type 1, finishes the
 * order at once. The constructor registers the presenter with its view through setData, and every
 * result reaches the screen through that view. Each request shows the loading indicator before it
 * is sent and hides it in both the success and the error callback. Success means a status code of
 * 200 inside the response body, read through TTBaseResponse; any other code shows the server's
 * status message as a toast.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PointEditMallOrderPresenter implements PointEditMallOrderConstract.Presenter {
    /**
     * Set once in the constructor; every request callback reports through this view.
     */
    private PointEditMallOrderConstract.View view;

    public PointEditMallOrderPresenter(PointEditMallOrderConstract.View view) {
        this.view = view;
        // Gives the view its presenter before any request can run, so the view's calls into the
        // presenter have a target.
        view.setData(this);
    }

    /**
     * Only called from submitOrder when the submitted order has orderType 1. Posts {"orderId": id}
     * to the finish endpoint and reports success through onSubmitSuccess rather than goToPayment.
     */
    private void finishOrder(long orderId) {
        String jsonString = null;
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", orderId);
            jsonString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.showLoading();
        // Uses the application context instead of a screen context, so the request is not tied to
        // the activity.
        new TTRequest(TTApplication.appContext, "https://sapi.mall.example/pointMall/finish/order", Request.Method.POST, jsonString, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("MALL_SUBMIT_ORDER", response.toString());
                TTBaseResponse ttbRes = new TTBaseResponse(response);
                // A 200 status code in the body chooses success; any other code only shows a toast
                // and leaves the screen open.
                if (ttbRes.getStatusCode() == 200) {
                    SubmitPointOrderModel result = JsonUtil.fromJson(ttbRes.getData(), SubmitPointOrderModel.class);
                    view.onSubmitSuccess(result);
                } else {
                    view.showToast(ttbRes.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                error.printStackTrace();
                view.showToast("网络请求失败，请稍后重试");
            }
        }).send();
    }

    @Override
    public void submitOrder(String postBody) {
        view.showLoading();
        new TTRequest(TTApplication.appContext, "https://sapi.mall.example/pointMall/order/pay", Request.Method.POST, postBody, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("POINT_SUBMIT_ORDER", response.toString());
                TTBaseResponse ttbRes = new TTBaseResponse(response);
                if (ttbRes.getStatusCode() == 200) {
                    SubmitPointOrderModel result = JsonUtil.fromJson(ttbRes.getData(), SubmitPointOrderModel.class);
                    // For example, a result with orderType 1 and id 42 calls finishOrder(42),
                    // which posts {"orderId":42}; any other type goes to the payment page.
                    if (result != null && result.orderType == 1) {
                        finishOrder(result.id);
                    } else {
                        // 转跳到支付页面
                        view.goToPayment(result);
                    }
                } else {
                    view.showToast(ttbRes.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                error.printStackTrace();
                view.showToast("网络请求失败，请稍后重试");
            }
        }).send();

    }

    @Override
    public void loadOrderData(Context context, MallSkuModel sku, Long orderId) {
        String url;
        if (sku != null) {
            // Passing strings keeps MessageFormat from applying its locale number formatting;
            // count 2 and skuId 1500 give ?num=2&skuId=1500, not skuId=1,500.
            url = MessageFormat.format("https://sapi.mall.example/pointMall/before/order?num={0}&skuId={1}", String.valueOf(sku.count), String.valueOf(sku.skuId));
        } else {
            url = "https://sapi.mall.example/pointMall/before/order";
        }

        view.showLoading();
        String postBody = null;
        // -1 marks "no existing order", so postBody stays null; any other id is sent as
        // {"orderId": id}.
        if (orderId != -1) {
            try {
                JSONObject object = new JSONObject();
                object.put("orderId", orderId);
                postBody = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        new TTRequest(context, url, Request.Method.POST, postBody, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("POINT_MALL_PRE_ORDER", response.toString());
                TTBaseResponse ttbRes = new TTBaseResponse(response);
                if (ttbRes.getStatusCode() == 200) {
                    EditMallModel result = JsonUtil.fromJson(ttbRes.getData(), EditMallModel.class);
                    view.showOrderInfo(result);
                } else {
                    view.showToast(ttbRes.getStatusMessage());
                    // Without the pre-order data the screen cannot be shown, so a non-200 reply
                    // both toasts the message and closes the view.
                    view.close();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                // A network failure closes the screen without a toast, unlike the two submit
                // requests.
                view.close();
            }
        }).send();

    }


}
