/*
 * Runs the network calls behind the points order screen and turns their replies into calls on the
 * view. loadPreOrder posts to the pre-order endpoint and either shows the result or closes the
 * page. submitOrder posts the order body, then either opens the pay page or, for orderType 1,
 * chains into finishOrder, which posts the order id and shows the result screen. Each request
 * shows progress first and hides it in both its success and error callbacks, and only a response
 * code of 200 counts as success.
 */
package com.fentanix.app.v1.mall.order;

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
    private PointEditMallOrderConstract.View view;

    /**
     * The presenter registers itself on the view at construction, so creating it is enough to
     * connect both sides.
     */
    public PointEditMallOrderPresenter(PointEditMallOrderConstract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadPreOrder(Context context, MallSkuModel skuModel, Long orderId) {
        String url = "https://api.mall.example/pointMall/before/order";
        if (skuModel != null) {
            // The arguments are passed as strings so MessageFormat inserts them unchanged. A count
            // of 2 and a skuId of 1234 give num=2&skuId=1234, whereas passing the numbers directly
            // would apply locale grouping and produce 1,234.
            url = MessageFormat.format(
                    "https://api.mall.example/pointMall/before/order?num={0}&skuId={1}",
                    String.valueOf(skuModel.count), String.valueOf(skuModel.skuId));
        }

        view.showProgress();
        String requestJson = null;
        // An orderId of -1 leaves requestJson null, so the POST carries no body; any other value
        // sends {"orderId": id}.
        if(orderId != -1){
            try {
                JSONObject requestObj = new JSONObject();
                requestObj.put("orderId",orderId);
                requestJson = requestObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        new TTRequest(context, url, Request.Method.POST,requestJson, new TTResponseListener() {
            @Override
            public void onResponse(JSONObject results) {
                view.hideProgress();
                LogUtil.debug("POINT_MALL_PRE_ORDER", results.toString());
                TTBaseResponse response = new TTBaseResponse(results);
                // Any code other than 200 shows the server's message and closes the page.
                if (response.getCode() == 200) {
                    EditMallModel model = JsonUtil.fromJson(response.getData(), EditMallModel.class);
                    view.showPreOrder(model);
                } else {
                    view.showMessage(response.getMessage());
                    view.closePage();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                view.hideProgress();
                // A network error closes the page without showing any message.
                view.closePage();
            }
        }).execute();
    }

    @Override
    public void submitOrder(String orderJson) {
        view.showProgress();
        new TTRequest(TTApplication.appContext, "https://api.mall.example/pointMall/order/pay",
                Request.Method.POST, orderJson, new TTResponseListener() {
            @Override
            public void onResponse(JSONObject results) {
                view.hideProgress();
                LogUtil.debug("POINT_SUBMIT_ORDER", results.toString());
                TTBaseResponse response = new TTBaseResponse(results);
                if (response.getCode() == 200) {
                    SubmitPointOrderModel entity = JsonUtil.fromJson(response.getData(), SubmitPointOrderModel.class);
                    // With orderType 1, the order is finished at once through finishOrder using
                    // the returned id. Any other type, and also a null entity, goes to
                    // showPayPage.
                    if (entity != null && entity.orderType == 1) {
                        finishOrder(entity.id);
                    } else {
                        view.showPayPage(entity);
                    }
                } else {
                    // Failures leave the page open, so the user can submit again.
                    view.showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.hideProgress();
                error.printStackTrace();
                view.showMessage("网络请求失败，请稍后重试");
            }
        }).execute();
    }

    //无需在线支付时直接完成订单
    private void finishOrder(long id) {

        // The body carries only the order id. Progress is shown again because submitOrder hid it
        // before calling here.
        String json = null;
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("orderId", id);
            json = requestObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.showProgress();

        new TTRequest(TTApplication.appContext, "https://api.mall.example/pointMall/finish/order", Request.Method.POST, json,
                new TTResponseListener() {
                    @Override
                    public void onResponse(JSONObject results) {
                        view.hideProgress();
                        LogUtil.debug("MALL_SUBMIT_ORDER", results.toString());
                        TTBaseResponse response = new TTBaseResponse(results);
                        if (response.getCode() == 200) {
                            SubmitPointOrderModel entity = JsonUtil.fromJson(response.getData(), SubmitPointOrderModel.class);
                            // On success, the returned order goes to the result screen, which also
                            // closes the order page.
                            view.showOrderResult(entity);
                        } else {
                            view.showMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        view.hideProgress();
                        error.printStackTrace();
                        view.showMessage("网络请求失败，请稍后重试");
                    }
                }).execute();
    }

}
