/*
 * Drives online payment for a points-mall order: it loads the amount to pay, starts either an
 * Alipay or a WeChat payment, and once the payment app reports back asks the server for the final
 * order state, which it hands to the view through onOrderSubmitted. Alipay completes inside
 * payWithAlipay on a worker thread. WeChat completes asynchronously: payWithWechat only launches
 * the WeChat app, and the result arrives later as an app-local broadcast caught by
 * PayResultReceiver. The constructor registers that receiver and creates the WeChat API handle, so
 * releaseView must be called exactly once when the view goes away. Every server call shows the
 * loading state first and hides it in both its success and error callbacks.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.homepage.model.UnifiedOrderModel;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.model.OnlinePayModel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOnlinePayPresenter implements PointOnlinePayConstract.Presenter {

    private PointOnlinePayConstract.View view;
    /**
     * Registered in the constructor and unregistered in releaseView; it is the only path by which
     * a WeChat payment result reaches this presenter.
     */
    private PayResultReceiver payResultReceiver;

    private Context context;

    public PointOnlinePayPresenter(PointOnlinePayConstract.View view, Context context) {
        this.view = view;
        this.view.setData(this);
        this.context = context;

        payResultReceiver = new PayResultReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts with this action sent by other apps from being
        // delivered here.
        ContextCompat.registerReceiver(context, payResultReceiver,
                new IntentFilter("cn.fentanix.app.ACTION_POINT_PAY_MALL_RESULT"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Created here because payWithWechat needs it for its install check, its version check and
        // sendReq; the field itself is declared further down the class.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void loadOrderPayInfo(long orderId, int orderType) {
        view.showLoading();
        // Each id goes through String.valueOf because MessageFormat would otherwise format numbers
        // with locale grouping, e.g. orderId 1234567 would become "1,234,567" in the query string.
        // The method argument 0 is Volley's GET value.
        TTRequest request = new TTRequest(context, MessageFormat.format("https://sapi.pointmall.example/mall/order/prompt?orderId={0}&orderType={1}",
                String.valueOf(orderId), String.valueOf(orderType)), 0, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                Logger.d(response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // Only statusCode 200 carries an OnlinePayModel in data; any other code shows the
                // server's own statusMessage instead.
                if (baseResponse.getStatusCode() == 200) {

                    OnlinePayModel payModel = JsonUtil.fromJson(baseResponse.getData(), OnlinePayModel.class);
                    view.showPayInfo(payModel);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showToast("网络错误，请稍后尝试");
            }
        });

        request.send();
    }

    @Override
    public void releaseView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run once per presenter, after the constructor's registration.
        context.unregisterReceiver(payResultReceiver);
    }

    @Override
    public void payWithAlipay(long orderId, PointOnlinePayActivity activity) {
        // The same orderId body is reused by the verify request inside the worker thread, so it is
        // built once, outside the callbacks.
        final JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showLoading();
        // POST (1) to create the Alipay order; on 200 the data field is the order string, which is
        // passed unchanged to PayTask.payV2.
        TTRequest request = new TTRequest(context, "https://sapi.pointmall.example/pointMall/ali/unifiedorder", 1, object.toString(),
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        LogUtil.logError("POINT_MALL_ALI_UNIFIEDORDER", response.toString());
                        view.hideLoading();
                        final TTBaseResponse baseResponse = new TTBaseResponse(response);
                        if (baseResponse.getStatusCode() == 200) {
                            // PayTask.payV2 blocks until the Alipay flow returns, so it runs on
                            // its own thread instead of inside this callback.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // PayTask needs an Activity rather than the presenter's
                                    // Context, which is why payWithAlipay takes one as a
                                    // parameter.
                                    PayTask alipay = new PayTask(activity);
                                    // The second argument, true, lets the SDK show its own loading
                                    // indicator; of the returned map only resultStatus is read.
                                    Map<String, String> result = alipay.payV2(baseResponse.getData(), true);

                                    String resultStatus = result.get("resultStatus");

                                    // These three statuses do not settle the order locally: each
                                    // triggers the verify request, and the server's answer decides
                                    // what the view shows. 5000, 6001 and any other status end
                                    // with a toast only.
                                    if (resultStatus.equals("9000") || resultStatus.equals("8000") || resultStatus.equals("6004")) {

                                        //统一请求后台
                                        view.showLoading();
                                        // Posts the orderId body built at the top of
                                        // payWithAlipay; a 200 reply holds the submitted order
                                        // that is passed to onOrderSubmitted.
                                        TTRequest request = new TTRequest(context, "https://sapi.pointmall.example/pointMall/ali/verify", 1,
                                                object.toString(), new TTResponseListener() {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                LogUtil.logError("POINT_MALL_ALI_REFRESHSTATE", response.toString());
                                                view.hideLoading();
                                                TTBaseResponse baseResponse = new TTBaseResponse(response);
                                                if (baseResponse.getStatusCode() == 200) {
                                                    SubmitPointOrderModel submitPointOrderModel = JsonUtil.fromJson(baseResponse.getData(), SubmitPointOrderModel.class);
                                                    view.onOrderSubmitted(submitPointOrderModel);
                                                } else {
                                                    view.showToast(baseResponse.getStatusMessage());
                                                }
                                            }

                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                view.hideLoading();
                                                view.showToast("支付发生错误，请稍后尝试");
                                                error.printStackTrace();
                                            }
                                        });
                                        request.send();
                                    } else if (resultStatus.equals("5000")){
                                        view.showToast("支付重复请求");
                                    } else if (resultStatus.equals("6001")){
                                        view.showToast("取消支付");
                                    } else{
                                        view.showToast("订单支付失败");
                                    }
                                }
                            };
                            // A new thread is started for each payment attempt and ends once the
                            // Alipay result has been handled.
                            new Thread(payRunnable).start();
                        } else {
                            view.showToast(baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.hideLoading();
                        view.showToast("支付发生错误，请稍后尝试");
                        error.printStackTrace();
                    }
                });
        request.send();
    }

    /**
     * Assigned in the constructor; payWithWechat uses it as soon as it is called.
     */
    private IWXAPI wxApi;

    @Override
    public void payWithWechat(final long orderId) {
        // Both checks return before any loading state or request, so an unusable WeChat client
        // never leads to a unified-order call.
        if (!wxApi.isWXAppInstalled()) {
            view.showToast("未安装微信客户端,请选择其他支付方式!");
            return;
        }
        // PAY_SUPPORTED_SDK_INT is the WeChat SDK's minimum API level for payment; any lower level
        // the client reports is rejected.
        if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            view.showToast("微信客户端版本不支持，请选择其他支付方式!");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.showLoading();
        TTRequest request = new TTRequest(context, "https://sapi.pointmall.example/pointMall/wx/unifiedorder", 1, object.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

                view.hideLoading();
                LogUtil.logError("POINT_MALL_WX_UNIFIEDORDER", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // The server-provided prepay fields are copied one to one; the model's
                    // timestamp and packageName map to timeStamp and packageValue.
                    UnifiedOrderModel orderModel = JsonUtil.fromJson(baseResponse.getData(), UnifiedOrderModel.class);
                    PayReq req = new PayReq();
                    req.appId = orderModel.appId;
                    req.partnerId = orderModel.partnerId;
                    req.prepayId = orderModel.prepayId;
                    req.nonceStr = orderModel.nonceStr;
                    req.timeStamp = orderModel.timestamp;
                    req.packageValue = orderModel.packageName;
                    req.sign = orderModel.sign;

                    // The WeChat SDK returns extData with the payment response; here it carries
                    // source and orderId. PayResultReceiver posts the PayRespExtData extra as the
                    // refreshState body.
                    JSONObject extData = new JSONObject();
                    try {
                        extData.put("source", "pointMallOrder");
                        extData.put("orderId", orderId);
                    } catch (JSONException e) {

                    }
                    req.extData = extData.toString();
                    // This only launches the WeChat app. Loading is already hidden, and the
                    // outcome arrives later through PayResultReceiver, not as a return value of
                    // this call.
                    wxApi.sendReq(req);

                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showToast("支付发生错误，请稍后尝试");
                error.printStackTrace();
            }
        });
        request.send();
    }

    /**
     * Handles the broadcast that carries a WeChat pay result: PayRespCode holds the response code
     * and PayRespExtData holds the extData string.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.fentanix.app.ACTION_POINT_PAY_MALL_RESULT")) {
                // A missing code extra reads as -1, which falls to the default branch and is shown
                // as a failure.
                int code = intent.getIntExtra("PayRespCode", -1);

                switch (code) {

                    // WeChat pay succeeded
                    case 0:
                        LogUtil.logError("微信回调----", "ErrCode.ERR_OK");
                        view.showLoading();
                        String extData = intent.getStringExtra("PayRespExtData");

                        // The extData string is posted unchanged as the JSON body, e.g.
                        // {"source":"pointMallOrder","orderId":42} if it is the string
                        // payWithWechat built. The request uses the outer presenter's context, not
                        // the receiver's context parameter.
                        TTRequest request = new TTRequest(PointOnlinePayPresenter.this.context, "https://sapi.pointmall.example/pointMall/wx/refreshState", 1, extData, new TTResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                view.hideLoading();
                                LogUtil.logError("POINT_MALL_WX_REFRESHSTATE", response.toString());
                                TTBaseResponse baseResponse = new TTBaseResponse(response);
                                if (baseResponse.getStatusCode() == 200) {
                                    SubmitPointOrderModel submitPointOrderModel = JsonUtil.fromJson(baseResponse.getData(), SubmitPointOrderModel.class);
                                    view.onOrderSubmitted(submitPointOrderModel);
                                } else {
                                    view.showToast(baseResponse.getStatusMessage());
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                view.hideLoading();
                                error.printStackTrace();
                                view.showToast("支付发生错误，请稍后尝试");
                            }
                        });
                        request.send();
                        break;
                    // user cancelled the WeChat payment
                    case -2:
                        LogUtil.logError("微信回调----", "ERR_USER_CANCEL");
                        view.showToast("取消支付");
                        break;
                    default:
                        LogUtil.logError("微信回调----", "支付失败");
                        view.showToast("支付失败");
                        break;
                }
            }
        }
    }
}
