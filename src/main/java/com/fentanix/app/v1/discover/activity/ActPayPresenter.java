/*
 * Handles payment for joining an activity. Every pay path first posts the join parameters to the
 * same join endpoint to create an order. It then finishes by Alipay, WeChat or points, or, for a
 * free order, stops at the sign-up result. Alipay and WeChat order ids go into a cached order list
 * before payment starts, and they leave it when the matching verify request answers. WeChat
 * results come later through a broadcast receiver registered in the constructor, so detachView
 * must be called to release it. All outcomes reach the user through the view's loading, message
 * and success callbacks.
 */
package com.fentanix.app.v1.discover.activity;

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
import com.fentanix.app.startup.model.CacheOrderModel;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.discover.model.ActOrderModel;
import com.fentanix.app.v1.discover.model.RefreshOrderModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPayPresenter implements ActPayConstract.Presenter {
    private ActPayConstract.View view;
    /**
     * WeChat API handle, created once in the constructor. payByWeChat uses it both to check the
     * installed client and to send the pay request.
     */
    private IWXAPI wxApi;
    /**
     * Registered on the application context rather than on an activity, so it keeps receiving
     * until detachView unregisters it.
     */
    private PayResultReceiver payResultReceiver;

    /**
     * Hooks into the view first, then registers the receiver and creates the WeChat handle, so a
     * WeChat result can be handled as soon as the presenter exists.
     */
    public ActPayPresenter(ActPayConstract.View view) {
        this.view = view;
        view.setPresenter(this);
        payResultReceiver = new PayResultReceiver();
        IntentFilter payResultFilter = new IntentFilter(PayResultReceiver.ACTION_PAY_ACT_RESULT);
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // within the app reach it. Older releases lack that flag and use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TTApplication.appContext.registerReceiver(payResultReceiver, payResultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            TTApplication.appContext.registerReceiver(payResultReceiver, payResultFilter);
        }
        wxApi = WXAPIFactory.createWXAPI(TTApplication.appContext, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void payByAlipay(String param, final ActPayActivity activity) {
        view.showLoading();
        TTRequest request = new TTRequest(TTApplication.appContext,
                "https://sapi.activity.example/act/join",
                1,
                param,
                new TTResponseListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Loading is hidden as soon as the join call answers. The verify step
                        // shows it again only when Alipay returns a code that leads to
                        // verification.
                        view.hideLoading();

                        LogUtil.logError("ACT_JOIN_GENERATE_ORDER", jsonObject.toString());
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                        // A non-200 join response ends the flow here, before any order id is
                        // cached or any payment is started.
                        if (ttBaseResponse.getStatusCode() == 200) {
                            final ActOrderModel actOrder = JsonUtil.fromJson(ttBaseResponse.getData(), ActOrderModel.class);

                            // The id is cached before Alipay opens, so it stays on record when no
                            // verify call follows, for example after a cancel. If no cache exists
                            // yet, a fresh model is started.
                            CacheOrderModel cacheOrder = TTApplication.getCacheOrder(TTApplication.appContext);//获取缓存订单
                            if (cacheOrder == null)
                                cacheOrder = new CacheOrderModel();
                            cacheOrder.aliActIdList.add(actOrder.orderId);
                            TTApplication.saveCacheOrder(TTApplication.appContext, cacheOrder);


                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow returns, which is why
                                    // this runs on its own thread rather than inside the response
                                    // callback. PayTask needs the activity to show its own
                                    // screens.
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(actOrder.aliSign, true);
                                    String resultStatus = result.get("resultStatus");
                                    // Codes 9000, 8000 and 6004 all go to the server's verify
                                    // endpoint, so the server decides whether the order counts as
                                    // paid. 5000 and 6001 get their own messages, and any other
                                    // code is reported as a failed payment.
                                    if (resultStatus.equals("9000") || resultStatus.equals("8000")
                                            || resultStatus.equals("6004")) {
                                        view.showLoading();

                                        // String.valueOf keeps the id out of MessageFormat's
                                        // number formatting, which would insert grouping
                                        // separators; for example, 1234567 would become 1,234,567
                                        // inside the URL path.
                                        TTRequest request1 = new TTRequest(TTApplication.appContext,
                                                MessageFormat.format("https://sapi.activity.example/act/order/{0}/ali/verify", String.valueOf(actOrder.orderId)),
                                                1,
                                                null,
                                                new TTResponseListener() {
                                                    @Override
                                                    public void onSuccess(JSONObject jsonObject) {
                                                        LogUtil.logError("REFRESH_ALI_ACT_JOIN_ORDER-阿里刷新订单", jsonObject.toString());
                                                        view.hideLoading();

                                                        // Rereads the saved cache so the removal applies to
                                                        // its current stored state. The id is dropped
                                                        // whatever status the verify response carries.
                                                        CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(TTApplication.appContext);
                                                        if (cacheOrderModel != null && cacheOrderModel.aliActIdList.contains(actOrder.orderId)) {
                                                            cacheOrderModel.aliActIdList.remove(Long.valueOf(actOrder.orderId));
                                                            TTApplication.saveCacheOrder(TTApplication.appContext, cacheOrderModel);
                                                        }

                                                        TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                                                        // Only a 200 status yields a refreshed order for the
                                                        // success screen. Any other status shows the
                                                        // server's message instead.
                                                        if (ttBaseResponse.getStatusCode() == 200) {
                                                            RefreshOrderModel refreshOrderModel = JsonUtil.fromJson(ttBaseResponse.getData(), RefreshOrderModel.class);
                                                            view.showPaySuccess(refreshOrderModel);
                                                        } else {
                                                            view.showMessage(ttBaseResponse.getStatusMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onErrorResponse(VolleyError volleyError) {
                                                        view.hideLoading();
                                                        view.showMessage(volleyError.getLocalizedMessage());
                                                        volleyError.printStackTrace();

                                                        // A network failure also clears the cached id, so
                                                        // every verify answer, not only a success, removes
                                                        // the order from the cache.
                                                        CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(TTApplication.appContext);
                                                        if (cacheOrderModel != null && cacheOrderModel.aliActIdList.contains(actOrder.orderId)) {
                                                            cacheOrderModel.aliActIdList.remove(Long.valueOf(actOrder.orderId));
                                                            TTApplication.saveCacheOrder(TTApplication.appContext, cacheOrderModel);
                                                        }
                                                    }
                                                }
                                        );
                                        request1.send();
                                    } else if (resultStatus.equals("5000")) {
                                        ActPayPresenter.this.view.showMessage("支付重复请求");
                                    } else if (resultStatus.equals("6001")) {
                                        ActPayPresenter.this.view.showMessage("取消支付");
                                    } else {
                                        ActPayPresenter.this.view.showMessage("订单支付失败");
                                    }
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            view.showMessage(ttBaseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        view.hideLoading();
                        view.showMessage(volleyError.getLocalizedMessage());
                    }
                }
        );
        request.send();
    }

    @Override
    public void submitFreeOrder(String param) {
        view.showLoading();
        TTRequest request = new TTRequest(TTApplication.appContext,
                "https://sapi.activity.example/act/join",
                1,
                param,
                new TTResponseListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        view.hideLoading();

                        LogUtil.logError("ACT_JOIN_GENERATE_ORDER", jsonObject.toString());
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                        if (ttBaseResponse.getStatusCode() == 200) {
                            ActOrderModel actOrderModel = JsonUtil.fromJson(ttBaseResponse.getData(), ActOrderModel.class);
                            view.showSignUpSuccess(actOrderModel);
                        } else {
                            view.showMessage(ttBaseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        view.hideLoading();
                        view.showMessage(volleyError.getLocalizedMessage());
                    }
                }
        );
        request.send();
    }

    @Override
    public void payByWeChat(final String param) {
        // Both checks run before showLoading and before the join call, so no order is created when
        // WeChat is missing or too old to take a payment.
        if (!wxApi.isWXAppInstalled()) {
            view.showMessage("未安装微信客户端,请选择其他支付方式!");
            return;
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            view.showMessage("微信客户端版本不支持，请选择其他支付方式!");
            return;
        }

        view.showLoading();
        TTRequest request = new TTRequest(TTApplication.appContext,
                "https://sapi.activity.example/act/join",
                1,
                param,
                new TTResponseListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        view.hideLoading();

                        LogUtil.logError("ACT_JOIN_GENERATE_ORDER", jsonObject.toString());
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                        if (ttBaseResponse.getStatusCode() == 200) {
                            ActOrderModel actOrder = JsonUtil.fromJson(ttBaseResponse.getData(), ActOrderModel.class);

                            CacheOrderModel cacheOrder = TTApplication.getCacheOrder(TTApplication.appContext);//获取缓存订单
                            if (cacheOrder == null)
                                cacheOrder = new CacheOrderModel();
                            // Only the WeChat list of the cache gets this id. The receiver removes
                            // it once the verify call answers.
                            cacheOrder.wxActIdList.add(actOrder.orderId);
                            TTApplication.saveCacheOrder(TTApplication.appContext, cacheOrder);

                            PayReq payRequest = new PayReq();

                            // Every PayReq field is copied one to one from the server's unified
                            // order response, including the sign, so the values reach WeChat
                            // exactly as the server produced them.
                            payRequest.appId = actOrder.unifiedOrderResponse.appId;
                            payRequest.partnerId = actOrder.unifiedOrderResponse.partnerId;
                            payRequest.prepayId = actOrder.unifiedOrderResponse.prepayId;
                            payRequest.nonceStr = actOrder.unifiedOrderResponse.nonceStr;
                            payRequest.timeStamp = actOrder.unifiedOrderResponse.timestamp;
                            payRequest.packageValue = actOrder.unifiedOrderResponse.packageName;
                            payRequest.sign = actOrder.unifiedOrderResponse.sign;

                            // The receiver reads orderId back from the PayRespExtData extra of the
                            // result broadcast, so the key name here must stay in step with it.
                            JSONObject extData = new JSONObject();
                            try {
                                extData.put("orderId", actOrder.orderId);
                                extData.put("source", "payAct");
                            } catch (JSONException e) {

                            }
                            payRequest.extData = extData.toString();

                            // sendReq only hands the request over to WeChat. The outcome arrives
                            // later through PayResultReceiver, not from this call.
                            wxApi.sendReq(payRequest);
                        } else {
                            view.showMessage(ttBaseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        view.hideLoading();
                        view.showMessage(volleyError.getLocalizedMessage());
                    }
                }
        );
        request.send();
    }


    @Override
    public void payByPoints(String param, final ActPayActivity activity) {
        view.showLoading();
        TTRequest request = new TTRequest(TTApplication.appContext,
                "https://sapi.activity.example/act/join",
                1,
                param,
                new TTResponseListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        view.hideLoading();

                        LogUtil.logError("ACT_JOIN_GENERATE_ORDER-积分下单", jsonObject.toString());
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                        if (ttBaseResponse.getStatusCode() == 200) {
                            final ActOrderModel actOrder = JsonUtil.fromJson(ttBaseResponse.getData(), ActOrderModel.class);

                            // The finish endpoint takes the order id in a JSON body holding only
                            // orderId, not in the URL path as the verify endpoints do.
                            JSONObject data = new JSONObject();
                            try {
                                data.put("orderId", actOrder.orderId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            TTRequest request1 = new TTRequest(TTApplication.appContext,
                                    "https://sapi.activity.example/act/join/point/finish",
                                    1,
                                    data.toString(),
                                    new TTResponseListener() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                            LogUtil.logError("REFRESH_POINT_ACT_JOIN_ORDER-积分刷新订单", jsonObject.toString());
                                            view.hideLoading();

                                            TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                                            // As with the other paths, only a 200 status leads to
                                            // showPaySuccess with the refreshed order.
                                            if (ttBaseResponse.getStatusCode() == 200) {
                                                RefreshOrderModel refreshOrderModel = JsonUtil.fromJson(ttBaseResponse.getData(), RefreshOrderModel.class);
                                                view.showPaySuccess(refreshOrderModel);
                                            } else {
                                                view.showMessage(ttBaseResponse.getStatusMessage());
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            view.hideLoading();
                                            view.showMessage(volleyError.getLocalizedMessage());
                                            volleyError.printStackTrace();
                                        }
                                    }
                            );
                            request1.send();

                        } else {
                            view.showMessage(ttBaseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        view.hideLoading();
                        view.showMessage(volleyError.getLocalizedMessage());
                    }
                }
        );
        request.send();
    }

    @Override
    public void detachView() {
        // Call once when the view goes away. The receiver sits on the application context and
        // would otherwise keep this presenter and its view reachable. A second unregister of the
        // same receiver throws IllegalArgumentException.
        TTApplication.appContext.unregisterReceiver(payResultReceiver);
    }

    /**
     * Inner, non-static class, so onReceive reaches the presenter's view directly. It handles only
     * WeChat pay results for activity orders.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        /**
         * Action and extra key the result broadcast must use. The constructor's filter listens for
         * this action only.
         */
        public static final String ACTION_PAY_ACT_RESULT = "cn.fentanix.app.ACTION_PAY_ACT_RESULT";
        public static final String PAY_RESP_CODE = "PayRespCode";


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_PAY_ACT_RESULT)) {
                // A missing code reads as -1 and falls to the default failure message. Only 0
                // leads to server verification, and -2 shows the cancel message.
                int payRespCode = intent.getIntExtra(PAY_RESP_CODE, -1);
                switch (payRespCode) {
                    case 0:
                        String extData = null;
                        try {
                            view.showLoading();
                            extData = intent.getStringExtra("PayRespExtData");
                            JSONObject jsonObject = new JSONObject(extData);
                            // optLong yields 0 when orderId is absent or not a number, so the
                            // verify URL then names order 0. The value is boxed to a final Long so
                            // the callbacks below can use it.
                            final Long orderId = jsonObject.optLong("orderId");

                            TTRequest request = new TTRequest(TTApplication.appContext,
                                    MessageFormat.format("https://sapi.activity.example/act/order/{0}/wx/verify", String.valueOf(orderId)),
                                    1,
                                    null,
                                    new TTResponseListener() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                            LogUtil.logError("REFRESH_WX_ACT_JOIN_ORDER", jsonObject.toString());
                                            view.hideLoading();

                                            // As in the Alipay path, the cached WeChat id is
                                            // dropped on any verify answer, whether success
                                            // status, error status or network failure.
                                            CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(TTApplication.appContext);
                                            if (cacheOrderModel != null && cacheOrderModel.wxActIdList.contains(orderId)) {
                                                cacheOrderModel.wxActIdList.remove(orderId);
                                                TTApplication.saveCacheOrder(TTApplication.appContext, cacheOrderModel);
                                            }


                                            TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                                            if (ttBaseResponse.getStatusCode() == 200) {
                                                RefreshOrderModel refreshOrderModel = JsonUtil.fromJson(ttBaseResponse.getData(), RefreshOrderModel.class);
                                                view.showPaySuccess(refreshOrderModel);
                                            } else {
                                                view.showMessage(ttBaseResponse.getStatusMessage());
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            view.hideLoading();
                                            view.showMessage(volleyError.getLocalizedMessage());
                                            volleyError.printStackTrace();

                                            CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(TTApplication.appContext);
                                            if (cacheOrderModel != null && cacheOrderModel.wxActIdList.contains(orderId)) {
                                                cacheOrderModel.wxActIdList.remove(orderId);
                                                TTApplication.saveCacheOrder(TTApplication.appContext, cacheOrderModel);
                                            }
                                        }
                                    }
                            );
                            request.send();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -2:
                        view.showMessage("取消支付");
                        break;
                    default:
                        view.showMessage("支付失败");
                        break;
                }
            }
        }
    }
}
