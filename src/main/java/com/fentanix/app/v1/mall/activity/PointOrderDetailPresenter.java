/*
 * Drives the point-mall order detail screen. Each public method shows the view's loading dialog
 * and sends one TTRequest to a fixed endpoint. On reply it hides the dialog, wraps the JSON in
 * TTBaseResponse and branches on status code 200: a success becomes a view call, and any other
 * code shows the server's status message. Network failures hide the dialog and print the trace,
 * and loadOrderDetail also switches the view to its error state.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOrderDetailPresenter implements PointOrdeDetailConstract.Presenter {
    PointOrdeDetailConstract.View view;
    private Context context;

    final TTResponseListener operationListener = new TTResponseListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            view.hideLoadingDialog();
            error.printStackTrace();
        }

        @Override
        public void onSuccess(JSONObject response) {
            view.hideLoadingDialog();
            TTBaseResponse baseResponse = new TTBaseResponse(response);
            if(baseResponse.getStatusCode() == 200) {
                view.onFinish();
            }
            else {
                view.showMessage(baseResponse.getStatusMessage());
            }
        }
    };

    /**
     * Keeps the view and context for later requests, and hands itself to the view through setData,
     * which is how the view gets a presenter to call.
     */
    public PointOrderDetailPresenter(PointOrdeDetailConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    /**
     * The request body is param exactly as the caller built it.
     */
    @Override
    public void cancelOrder(long orderId, String param) {
        view.showLoadingDialog();
        new TTRequest(context, "https://sapi.shop.example/pointMall/cancel/order", Request.Method.POST, param, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoadingDialog();
                // The raw reply is logged at error level under a fixed tag whatever its status,
                // and the same happens in every method below.
                LogUtil.logError("CANCEL_POINT_ORDER", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // On 200 the view gets a fixed confirmation text and then status code 4. Any other
                // code only shows the server message and leaves the displayed status as it was.
                if (baseResponse.getStatusCode() == 200) {
                    view.showMessage("取消成功");
                    view.showOrderStatus(4);
                } else view.showMessage(baseResponse.getStatusMessage());
            }

            // Unlike loadOrderDetail, a failure here shows no error view, so the screen keeps its
            // current content.
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoadingDialog();
                error.printStackTrace();
            }
        }).send();
    }


    /**
     * Follows the same pattern as cancelOrder, but a 200 reply only moves the displayed status to
     * 2 and shows no message.
     */
    @Override
    public void confirmOrder(String param) {
        view.showLoadingDialog();
        new TTRequest(context, "https://sapi.shop.example/pointMall/confirm/order", Request.Method.POST, param, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoadingDialog();
                LogUtil.logError("ACCEPT_POINT_PRODUCT", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    view.showOrderStatus(2);
                } else view.showMessage(baseResponse.getStatusMessage());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoadingDialog();
                error.printStackTrace();
            }
        }).send();
    }


    /**
     * This is the only request that, on network failure, replaces the screen with the error view.
     */
    @Override
    public void loadOrderDetail(long orderId) {
        view.showLoadingDialog();
        // String.valueOf keeps MessageFormat from grouping digits, so id 1234567 goes into the
        // path as "1234567" rather than "1,234,567".
        String url = MessageFormat.format("https://sapi.shop.example/pointMall/order/detail/{0}", String.valueOf(orderId));
        // A GET carries no body, so null is passed in place of a parameter string.
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoadingDialog();
                LogUtil.logError("MALL_ORDER_DETAIL", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);

                if (baseResponse.getStatusCode() == 200) {
                    // A 200 reply whose data parses to null is shown as the empty state, not as an
                    // error or a message.
                    PointOrderDetailModel detail = JsonUtil.fromJson(baseResponse.getData(), PointOrderDetailModel.class);
                    if (detail == null) {
                        view.showEmpty();
                    } else
                        view.showOrderDetail(detail);
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoadingDialog();
                // Failure also calls showErrorView after hiding loading.
                view.showErrorView();
            }
        }).send();
    }

    /**
     * Builds its own body, {"orderId": id}, instead of taking a caller string, and sends it with
     * the application context rather than the stored one.
     */
    @Override
    public void finishOrder(long orderId) {
        String tr = null;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            tr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showLoadingDialog();
        new TTRequest(TTApplication.appContext, "https://sapi.shop.example/pointMall/finish/order", Request.Method.POST, tr, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoadingDialog();
                LogUtil.logError("POINT_MALL_FINISH_ORDER", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // The data is parsed into SubmitPointOrderModel and passed straight to
                    // onSubmitSuccess.
                    SubmitPointOrderModel model = JsonUtil.fromJson(baseResponse.getData(), SubmitPointOrderModel.class);
                    view.onSubmitSuccess(model);

                } else view.showMessage(baseResponse.getStatusMessage());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoadingDialog();
                error.printStackTrace();
            }
        }).send();
    }
}
