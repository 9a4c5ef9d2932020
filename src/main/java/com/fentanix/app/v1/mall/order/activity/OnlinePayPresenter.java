/*
 * Runs the payment steps for a mall order and drives an OnlinePayConstract.View through them. Each
 * operation shows loading, sends a TTRequest to the mall server and hides loading in both
 * callbacks. It then either shows a message or passes a parsed model to the view. Alipay is paid
 * in-process and then verified with the server. WeChat is handed to the WeChat SDK, and its
 * outcome returns later as a broadcast to the inner receiver, which asks the server to refresh the
 * order state. The receiver is registered in the constructor and stays registered until
 * unregisterPayReceiver is called.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alipay.sdk.app.PayTask;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.homepage.model.UnifiedOrderModel;
import com.fentanix.app.startup.model.CacheOrderModel;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.OnlinePayModel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePayPresenter implements OnlinePayConstract.Presenter {
    /**
     * Used for requests and for the receiver registration, so it must stay valid until
     * unregisterPayReceiver runs.
     */
    private Context context;

    private OnlinePayConstract.View view;

    private IWXAPI wxApi;
    private PayResultReceiver payReceiver;


    public OnlinePayPresenter(OnlinePayConstract.View view, Context context) {
        this.view = view;
        // Passes this presenter to the view through setData before the receiver and WeChat handle
        // are set up.
        view.setData(this);
        this.context = context;
        payReceiver = new PayResultReceiver();
        // This action must match the check in PayResultReceiver.onReceive.
        IntentFilter payFilter = new IntentFilter("cn.fentanix.app.ACTION_PAY_MALL_RESULT");
        // From API 33 a runtime receiver must declare whether other apps may send to it; not
        // exported limits it to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(payReceiver, payFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(payReceiver, payFilter);
        }
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void payByAlipay(final long orderId, final OnlinePayActivity activity) {
        // Loading is hidden on the first response; the verify step shows it again on its own.
        view.showLoading();
        TTRequest request = new TTRequest(context, MessageFormat.format("https://sapi.mall.example/mall/ali/unifiedorder/{0}", String.valueOf(orderId)),
                1, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("AliPayUnifiedOrderRequest", response.toString());
                view.hideLoading();
                final TTBaseResponse bResponse = new TTBaseResponse(response);
                // Only status 200 goes on to payment; the response data is handed to the Alipay
                // client as its order string.
                if (bResponse.getStatusCode() == 200) {
                    // payV2 waits for the payment flow to end and then returns a result map, so it
                    // runs on a new thread instead of inside the response callback.
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask aliPay = new PayTask(activity);
                            Map<String, String> result = aliPay.payV2(bResponse.getData(), true);
                            String resultStatus = result.get("resultStatus");
                            // Codes 9000, 8000 and 6004 all lead to a server verify call, so the
                            // server decides whether the order is paid. 5000 and 6001 get their
                            // own messages, and any other code gets a generic failure message.
                            if (resultStatus.equals("9000") || resultStatus.equals("8000") || resultStatus.equals("6004")) {
                                view.showLoading();

                                TTRequest request = new TTRequest(context, MessageFormat.format("https://sapi.mall.example/mall/ali/{0}/verify", String.valueOf(orderId))
                                        , 1, null, new TTResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        LogUtil.logError("MALL_ALI_REFRESHSTATE", response.toString());
                                        view.hideLoading();
                                        // The order id is removed from the cached Alipay list
                                        // whatever status the server returns, so the cache stops
                                        // holding this order once verification has answered.
                                        CacheOrderModel model = TTApplication.getCacheOrder(context);
                                        if (model != null && model.aliMallIdList.contains(orderId)) {
                                            model.aliMallIdList.remove(orderId);
                                            TTApplication.saveCacheOrder(context, model);
                                        }
                                        TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                                        if (ttBaseResponse.getStatusCode() == 200) {
                                            SubmitOrderModel submitOrderModel = JsonUtil.fromJson(ttBaseResponse.getData(), SubmitOrderModel.class);
                                            view.showPaySuccess(submitOrderModel);
                                        } else {
                                            view.showMessage(ttBaseResponse.getStatusMessage());
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        view.hideLoading();
                                        // A network failure also removes the id, the same as in
                                        // onSuccess.
                                        CacheOrderModel model = TTApplication.getCacheOrder(context);
                                        if (model != null && model.aliMallIdList.contains(orderId)) {
                                            model.aliMallIdList.remove(orderId);
                                            TTApplication.saveCacheOrder(context, model);
                                        }
                                        view.showMessage("支付发生错误，请稍后尝试");
                                        error.printStackTrace();
                                    }
                                });
                                request.send();
                            } else if (resultStatus.equals("5000")) {
                                view.showMessage("支付重复请求");
                            } else if (resultStatus.equals("6001")) {
                                view.showMessage("取消支付");
                            } else {
                                view.showMessage("订单支付失败");
                            }
                        }
                    };
                    Thread thread = new Thread(payRunnable);
                    thread.start();
                } else {
                    view.showMessage(bResponse.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showMessage("支付发生错误，请稍后尝试");
                error.printStackTrace();
            }
        });
        request.send();
    }

    @Override
    public void loadPayPrompt(final long orderId, int orderType) {
        view.showLoading();
        // Both values pass through String.valueOf first, so MessageFormat inserts them as text
        // without digit grouping: orderId 12345 and orderType 2 give ?orderId=12345&orderType=2,
        // not 12,345.
        TTRequest request = new TTRequest(context,
                MessageFormat.format("https://sapi.mall.example/mall/order/prompt?orderId={0}&orderType={1}", String.valueOf(orderId), String.valueOf(orderType)),
                0, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                Logger.d(response.toString());
                TTBaseResponse bResponse = new TTBaseResponse(response);
                if (bResponse.getStatusCode() == 200) {
                    // On status 200 the data is parsed into an OnlinePayModel for the view;
                    // otherwise the server's status message is shown.
                    OnlinePayModel onlinePayModel = JsonUtil.fromJson(bResponse.getData(), OnlinePayModel.class);
                    view.showPayPrompt(onlinePayModel);
                } else {
                    view.showMessage(bResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showMessage("获取支付信息失败，请稍后尝试");
            }
        });
        request.send();
    }

    @Override
    public void unregisterPayReceiver() {
        // Android throws when unregistering a receiver that is not registered, so this must run
        // once per presenter.
        context.unregisterReceiver(payReceiver);
    }


    @Override
    public void payByWechat(final long orderId) {
        // Both checks return before loading is shown, so a missing or too-old WeChat client sends
        // no request.
        if (!wxApi.isWXAppInstalled()) {
            view.showMessage("未安装微信客户端,请选择其他支付方式!");
            return;
        }
        if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            view.showMessage("微信客户端版本不支持，请选择其他支付方式!");
            return;
        }

        view.showLoading();
        TTRequest request = new TTRequest(context, MessageFormat.format("https://sapi.mall.example/mall/wx/unifiedorder/{0}", String.valueOf(orderId)),
                1, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("MALL_WX_UNIFIEDORDER", response.toString());
                TTBaseResponse bResponse = new TTBaseResponse(response);
                if (bResponse.getStatusCode() == 200) {
                    // The unified-order fields map one to one onto PayReq; timestamp and
                    // packageName go into timeStamp and packageValue.
                    UnifiedOrderModel unifiedOrderModel = JsonUtil.fromJson(bResponse.getData(), UnifiedOrderModel.class);
                    PayReq req = new PayReq();
                    req.appId = unifiedOrderModel.appId;
                    req.partnerId = unifiedOrderModel.partnerId;
                    req.prepayId = unifiedOrderModel.prepayId;
                    req.nonceStr = unifiedOrderModel.nonceStr;
                    req.timeStamp = unifiedOrderModel.timestamp;
                    req.packageValue = unifiedOrderModel.packageName;
                    req.sign = unifiedOrderModel.sign;
                    // extData carries the order id through WeChat, and PayResultReceiver reads an
                    // orderId key from the returned extra to name the order it refreshes.
                    JSONObject extInfo = new JSONObject();
                    try {
                        extInfo.put("source", "mallOrder");
                        extInfo.put("orderId", orderId);
                    } catch (JSONException e) {
                    }
                    req.extData = extInfo.toString();

                    // sendReq only hands the request to WeChat; the outcome arrives later through
                    // PayResultReceiver, not here.
                    wxApi.sendReq(req);
                } else {
                    view.showMessage(bResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showMessage("支付发生错误，请稍后尝试");
                error.printStackTrace();
            }
        });
        request.send();
    }


    /**
     * 微信支付回调
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equals("cn.fentanix.app.ACTION_PAY_MALL_RESULT")) {
                // A missing PayRespCode extra yields -1, which falls to the default failure branch
                // like any code not listed.
                int responCode = data.getIntExtra("PayRespCode", -1);

                switch (responCode) {
                    default:
                        LogUtil.logError("微信回调----", "支付失败");
                        view.showMessage("支付失败");
                        break;
                    // user cancelled
                    case -2:
                        LogUtil.logError("微信回调----", "ERR_USER_CANCEL");
                        view.showMessage("取消支付");
                        break;
                    // success
                    case 0:
                        LogUtil.logError("微信回调----", "ErrCode.ERR_OK");
                        // Loading is shown before the extra is parsed; the refresh request is only
                        // sent once the extra parses as JSON.
                        try {
                            view.showLoading();
                            String extData = data.getStringExtra("PayRespExtData");
                            JSONObject jsonExtData = new JSONObject(extData);
                            // optLong gives 0 when orderId is absent, so a missing key still sends
                            // a refresh request for order 0.
                            Long orderId = jsonExtData.optLong("orderId");
                            // OnlinePayPresenter.this.context is needed because the onReceive
                            // parameter is also named context.
                            TTRequest startRequest = new TTRequest(OnlinePayPresenter.this.context,
                                    MessageFormat.format("https://sapi.mall.example/mall/wx/refreshState/{0}", String.valueOf(orderId)),
                                    1,
                                    null,
                                    new TTResponseListener() {
                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            view.hideLoading();
                                            TTBaseResponse bResponse = new TTBaseResponse(response);
                                            if (bResponse.getStatusCode() == 200) {
                                                SubmitOrderModel submitOrderModel = JsonUtil.fromJson(bResponse.getData(), SubmitOrderModel.class);
                                                view.showPaySuccess(submitOrderModel);
                                            } else {
                                                view.showMessage(bResponse.getStatusMessage());
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            view.hideLoading();
                                            error.printStackTrace();
                                            view.showMessage("支付发生错误，请稍后尝试");
                                        }
                                    });
                            startRequest.send();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

}
