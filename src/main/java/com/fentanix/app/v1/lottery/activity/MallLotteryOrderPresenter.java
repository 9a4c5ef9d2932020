/*
 * Runs the network calls for the lottery order screen. Each method shows the view's loading state,
 * sends one Volley-based `TTRequest`, and on reply hides loading before anything else. It then
 * parses the response body as a `TTBaseResponse` and forwards either the parsed model or the
 * server's status message to the view. `loadPreOrder` fetches the initial editable order, and
 * `recountOrder` fetches a recomputed one after the user changes address, discount type or
 * coupons. The submit methods post JSON that the caller has already built.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.constants.URI;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitFreeOrderModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.LotteryEditOrderModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallLotteryOrderPresenter implements MallLotteryOrderConstract.Presenter {

    /**
     * Set once in the constructor. Every callback from every request reports here.
     */
    private MallLotteryOrderConstract.View view;
    /**
     * Holds only the model from the last successful `loadPreOrder`. Recount results go straight to
     * the view and are not stored here.
     */
    private LotteryEditOrderModel lotteryOrderModel;

    public MallLotteryOrderPresenter(MallLotteryOrderConstract.View view) {
        this.view = view;
        // The presenter registers itself with the view during construction, so the view must be
        // ready to receive it at that point.
        view.setPresenter(this);
    }

    @Override
    public void submitFreeOrder(String paramJson) {
        view.showLoading();
        // The caller must supply the complete request body as a JSON string. This method adds
        // nothing to it.
        TTRequest request = new TTRequest(TTApplication.appContext, URI.MALL_SUBMIT_FREE_ORDER,
                Request.Method.POST, paramJson, new TTResponseListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                // A transport error shows a fixed retry message, while a server-side failure shows
                // the message returned by the server.
                view.showError("提交失败，请重试");
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logDebug("MALL_SUBMIT_FREE_ORDER", response.toString());
                TTBaseResponse volleyModel = new TTBaseResponse(response);
                // Only status 200 counts as success. Any other code shows the server's status
                // message and no result.
                if (volleyModel.getStatusCode() == 200) {
                    SubmitFreeOrderModel model = JsonUtil.fromJson(volleyModel.getData(),
                            SubmitFreeOrderModel.class);
                    view.showFreeOrderResult(model);
                } else {
                    view.showError(volleyModel.getStatusMessage());
                }
            }
        });
        request.send();
    }

    @Override
    public void recountOrder(List<ProductModel> modelList, long addressId,
                             int discountType, long selectCouponId, long selectPrivateCouponId, long selectSpecitalCouponId) {
        // Builds the recount body from the arguments. The three coupon ids are sent as given, with
        // no check here for zero or negative values.
        JSONObject jsonObject = new JSONObject();
        try {
            // For an empty list, the `additionalProducts` key is left out entirely rather than
            // sent as an empty array.
            if (!AppUtil.isEmpty(modelList)) {
                // 附加商品列表
                JSONArray array = new JSONArray(JsonUtil.toJson(modelList));
                jsonObject.put("additionalProducts", array);
            }
            jsonObject.put("addressId", addressId);
            jsonObject.put("discountType", discountType);
            jsonObject.put("selectCouponId", selectCouponId);
            jsonObject.put("selectPrivateCouponId", selectPrivateCouponId);
            // The request key is spelled `selectSpecialCouponId`, unlike the parameter name.
            jsonObject.put("selectSpecialCouponId", selectSpecitalCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logDebug("recount: ", jsonObject.toString());
        view.showLoading();
        TTRequest request = new TTRequest(TTApplication.getAppContext(),
                URI.PREORDER_LOTTERY_RECOUNT, Request.Method.POST, jsonObject.toString(),
                new TTResponseListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.hideLoading();
                        // Unlike the submit methods, a failed recount calls `onOrderLoadFailed`
                        // and shows no retry message.
                        view.onOrderLoadFailed();
                        error.printStackTrace();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        view.hideLoading();
                        LogUtil.logDebug("PREORDER_LOTTERY_RECOUNT", response.toString());
                        TTBaseResponse volleyModel = new TTBaseResponse(response);

                        // Both 200 and 70019 are parsed as an edited order and shown. Any other
                        // code shows the message and also reports a load failure.
                        if (volleyModel.getStatusCode() == 200 || volleyModel.getStatusCode() == 70019) {
                            LotteryEditOrderModel model = JsonUtil.fromJson(volleyModel.getData(),
                                    LotteryEditOrderModel.class);
                            view.showEditOrder(model);
                        } else {
                            view.showError(volleyModel.getStatusMessage());
                            view.onOrderLoadFailed();
                        }
                    }
                });
        request.send();
    }

    @Override
    public void submitOrder(String paramJson) {
        view.showLoading();
        TTRequest request = new TTRequest(TTApplication.appContext, URI.MALL_SUBMIT_ORDER,
                Request.Method.POST, paramJson, new TTResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showError("提交失败，请重试");
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logDebug("MALL_SUBMIT_ORDER", response.toString());
                TTBaseResponse volleyModel = new TTBaseResponse(response);
                if (volleyModel.getStatusCode() == 200) {
                    SubmitOrderModel model = JsonUtil.fromJson(volleyModel.getData(),
                            SubmitOrderModel.class);
                    view.showSubmitOrderResult(model);

                } else {
                    view.showError(volleyModel.getStatusMessage());
                }
            }
        });
        request.send();
    }

    @Override
    public void loadPreOrder(Context context, long orderId) {
        // The order id is converted to a string before formatting, because `MessageFormat` would
        // group a raw number: 1234567 would become "1,234,567" in the URL.
        String url = MessageFormat.format(URI.MALL_LOTTERY_PRE_ORDER, String.valueOf(orderId));
        view.showLoading();
        // This request uses the caller's context, whereas the other methods use the application
        // context.
        TTRequest request = new TTRequest(context, url,
                Request.Method.POST, null, new TTResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.onOrderLoadFailed();
            }

            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logDebug("MALL_LOTTERY_PRE_ORDER", response.toString());
                TTBaseResponse volleyModel = new TTBaseResponse(response);
                if (volleyModel.getStatusCode() == 200) {
                    // Cached in `lotteryOrderModel` before being shown, which is the only place
                    // that field is written.
                    lotteryOrderModel = JsonUtil.fromJson(volleyModel.getData(),
                            LotteryEditOrderModel.class);
                    view.showEditOrder(lotteryOrderModel);
                } else {
                    view.showError(volleyModel.getStatusMessage());
                    view.onOrderLoadFailed();
                }
            }
        });
        request.send();


    }

}
