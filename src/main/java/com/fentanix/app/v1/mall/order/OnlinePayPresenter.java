/*
 * Drives the online payment screen for a mall order. It loads the order's payment details, starts
 * a WeChat or Alipay payment, and then asks the server to confirm the order state. Every outcome
 * goes back through the View contract as loading state, a message, the payment info or the
 * server's order model. WeChat results arrive later as a broadcast handled by the inner receiver,
 * which gets the order id back from the extData that confirmPayment attached to the request.
 * Alipay runs its blocking pay call on a worker thread started by startAliPay. The receiver is
 * registered in the constructor, so release must be called once when the screen goes away.
 */
package com.fentanix.app.v1.mall.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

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
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePayPresenter implements OnlinePayConstract.Presenter {

    private OnlinePayConstract.View view;
    private Context context;
    /**
     * Listens for the WeChat result broadcast; it is registered in the constructor and
     * unregistered only by release.
     */
    private PayResultReceiver payResultReceiver;
    /**
     * One WeChat API handle per presenter, used both to check the installed client and to send the
     * payment request.
     */
    private IWXAPI wxApi;

    /**
     * Hands itself to the view first so the view can call back into it. It then registers the
     * receiver on this context, which release later uses to unregister it.
     */
    public OnlinePayPresenter(OnlinePayConstract.View view, Context context) {
        this.view = view;
        view.setPresenter(this);

        this.context = context;
        payResultReceiver = new PayResultReceiver();
        context.registerReceiver(payResultReceiver, new IntentFilter("cn.fentanix.app.ACTION_PAY_MALL_RESULT"));

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void loadPayInfo(long orderId, int orderType) {

        view.showLoading();
        // Both ids are passed as strings because MessageFormat would format raw numbers with
        // grouping, e.g. order 1234567 would appear as 1,234,567 in the URL.
        TTRequest payRequest = new TTRequest(context, MessageFormat.format("https://api.shop.example/mall/order/prompt?orderId={0}&orderType={1}", String.valueOf(orderId), String.valueOf(orderType)), 0, null, new TTResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // Loading is hidden before the code is checked, so the spinner goes away on
                // success and on a non-200 reply alike.
                view.hideLoading();

                Logger.a(jsonObject.toString(), new Object[0]);
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                // Only code 200 counts as success; any other code shows the server's own message
                // and no payment info.
                if (baseResponse.getCode() == 200) {
                    OnlinePayModel onlinePayModel = JsonUtil.fromJson(baseResponse.getData(), OnlinePayModel.class);
                    view.showPayInfo(onlinePayModel);
                } else {
                    view.showMessage(baseResponse.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                view.hideLoading();
                view.showMessage("获取支付信息失败，请稍后尝试");
            }
        });
        payRequest.send();
    }

    @Override
    public void confirmPayment(final long orderId) {
        // Both client checks run before any network call, so a device without a usable WeChat app
        // never creates a server-side prepay order.
        if (!wxApi.isWXAppInstalled()) {
            view.showMessage("未安装微信客户端,请选择其他支付方式!");
            return;
        }

        if (!wxApi.isWXAppSupportAPI()) {
            view.showMessage("微信客户端版本不支持，请选择其他支付方式!");
            return;
        }

        view.showLoading();
        // Asks the server to create the WeChat prepay order; its data carries each field the
        // PayReq below needs.
        TTRequest orderRequest = new TTRequest(context, MessageFormat.format("https://api.shop.example/mall/wx/unifiedorder/{0}", String.valueOf(orderId)), 1, null, new TTResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                view.hideLoading();
                LogUtil.d("MALL_WX_UNIFIEDORDER", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getCode() == 200) {
                    UnifiedOrderModel unifiedOrderModel = JsonUtil.fromJson(baseResponse.getData(), UnifiedOrderModel.class);
                    // Fields, including the sign, are copied unchanged from the server reply;
                    // nothing here computes or checks the signature.
                    PayReq req = new PayReq();
                    req.appId = unifiedOrderModel.appId;
                    req.partnerId = unifiedOrderModel.partnerId;
                    req.prepayId = unifiedOrderModel.prepayId;
                    req.nonceStr = unifiedOrderModel.nonceStr;
                    req.timeStamp = unifiedOrderModel.timestamp;
                    req.packageValue = unifiedOrderModel.packageName;
                    req.sign = unifiedOrderModel.sign;

                    // extData carries the order id through the WeChat client and back, because the
                    // result broadcast has no other link to the order. For order 42 it is
                    // {"source":"mallOrder","orderId":42}, which the receiver parses to post
                    // refreshState/42.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("source", "mallOrder");
                        object.put("orderId", orderId);
                    } catch (JSONException e) {
                        // ignore exception
                    }
                    req.extData = object.toString();

                    // The payment outcome does not come back here; it arrives later as the
                    // ACTION_PAY_MALL_RESULT broadcast.
                    wxApi.sendReq(req);
                } else {
                    view.showMessage(baseResponse.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.hideLoading();
                view.showMessage("支付发生错误，请稍后尝试");
                volleyError.printStackTrace();
            }
        });

        orderRequest.send();
    }

    @Override
    public void startAliPay(final long orderId, final OnlinePayActivity activity) {

        view.showLoading();
        // The data of this reply is the order string passed unchanged to PayTask.payV2.
        TTRequest orderRequest = new TTRequest(context, MessageFormat.format("https://api.shop.example/mall/ali/unifiedorder/{0}", String.valueOf(orderId)), 1, null,
                new TTResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("AliPayUnifiedOrderRequest", jsonObject.toString());
                        view.hideLoading();
                        final TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                        if (baseResponse.getCode() == 200) {

                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread instead of in the response callback.
                            Thread aliPayThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);

                                    // Only the resultStatus entry of the returned map is read.
                                    Map<String, String> result = alipay.payV2(baseResponse.getData(), true);

                                    String resultStatus = result.get("resultStatus");
                                    // 9000、8000、6004 均交由服务端校验订单状态
                                    if (resultStatus.equals("9000") || resultStatus.equals("8000") || resultStatus.equals("6004")) {
                                        view.showLoading();
                                        // The verify reply decides success: only code 200 reaches
                                        // onPaySuccess, with the order model parsed from its data.
                                        TTRequest confirmOrderRequest = new TTRequest(context, MessageFormat.format("https://api.shop.example/mall/ali/{0}/verify", String.valueOf(orderId)), 1, null, new TTResponseListener() {
                                            @Override
                                            public void onResponse(JSONObject jsonObject) {
                                                LogUtil.d("MALL_ALI_REFRESHSTATE", jsonObject.toString());
                                                view.hideLoading();
                                                // The order id is removed from the cached Alipay
                                                // list on this path and on the error path alike.
                                                // remove is given Long.valueOf(orderId) so
                                                // List.remove(Object) is chosen, not remove(int
                                                // index).
                                                CacheOrderModel model = TTApplication.getCacheOrder(context);
                                                if (model != null && model.aliMallIdList.contains(orderId)) {
                                                    model.aliMallIdList.remove(Long.valueOf(orderId));
                                                    TTApplication.saveCacheOrder(context, model);
                                                }

                                                TTBaseResponse baseResponse1 = new TTBaseResponse(jsonObject);
                                                if (baseResponse1.getCode() == 200) {
                                                    SubmitOrderModel orderModel = JsonUtil.fromJson(baseResponse1.getData(), SubmitOrderModel.class);
                                                    view.onPaySuccess(orderModel);
                                                } else {
                                                    view.showMessage(baseResponse1.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                view.hideLoading();
                                                CacheOrderModel model = TTApplication.getCacheOrder(context);
                                                if (model != null && model.aliMallIdList.contains(orderId)) {
                                                    model.aliMallIdList.remove(Long.valueOf(orderId));
                                                    TTApplication.saveCacheOrder(context, model);
                                                }
                                                view.showMessage("支付发生错误，请稍后尝试");
                                                volleyError.printStackTrace();
                                            }
                                        });
                                        confirmOrderRequest.send();
                                    } else {
                                        // Other statuses end the flow with a message only. 5000
                                        // and 6001 each have their own text, and any other status,
                                        // including unlisted ones, gets the generic failure text.
                                        if (resultStatus.equals("5000")) {
                                            view.showMessage("支付重复请求");
                                        } else if (resultStatus.equals("6001")) {
                                            view.showMessage("取消支付");
                                        } else {
                                            view.showMessage("订单支付失败");
                                        }
                                    }
                                }
                            });

                            aliPayThread.start();

                        } else {
                            view.showMessage(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        view.hideLoading();
                        view.showMessage("支付发生错误，请稍后尝试");
                        volleyError.printStackTrace();
                    }
                });

        orderRequest.send();
    }

    /**
     * Unregisters the receiver added in the constructor. Android throws IllegalArgumentException
     * when a receiver is unregistered twice, so call this once.
     */
    @Override
    public void release() {
        context.unregisterReceiver(payResultReceiver);
    }

    /**
     * Inner class, so it uses the presenter's view and context; its replies go to whatever view
     * the presenter holds.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.fentanix.app.ACTION_PAY_MALL_RESULT")) {
                // A missing PayRespCode defaults to -1, which falls to the default failure branch.
                int resultCode = intent.getIntExtra("PayRespCode", -1);
                switch (resultCode) {
                    // 微信支付成功
                    case 0:
                        LogUtil.d("微信回调----", "ErrCode.ERR_OK");
                        try {
                            view.showLoading();

                            // The extData JSON is the string built in confirmPayment. optLong
                            // gives 0 when it has no orderId, and the refresh call then goes out
                            // for order 0.
                            String extData = intent.getStringExtra("PayRespExtData");
                            JSONObject object = new JSONObject(extData);
                            final Long orderId = object.optLong("orderId");

                            // The outer context is named explicitly because the onReceive
                            // parameter is also called context.
                            TTRequest confirmOrderRequest = new TTRequest(OnlinePayPresenter.this.context, MessageFormat.format("https://api.shop.example/mall/wx/refreshState/{0}", String.valueOf(orderId)), 1, null, new TTResponseListener() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    view.hideLoading();
                                    TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                                    if (baseResponse.getCode() == 200) {
                                        SubmitOrderModel orderModel = JsonUtil.fromJson(baseResponse.getData(), SubmitOrderModel.class);
                                        view.onPaySuccess(orderModel);
                                    } else {
                                        view.showMessage(baseResponse.getMessage());
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    view.hideLoading();
                                    volleyError.printStackTrace();
                                    view.showMessage("支付发生错误，请稍后尝试");
                                }
                            });
                            confirmOrderRequest.send();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 用户取消支付
                    case -2:
                        LogUtil.d("微信回调----", "ERR_USER_CANCEL");
                        view.showMessage("取消支付");
                        break;
                    default:
                        LogUtil.d("微信回调----", "支付失败");
                        view.showMessage("支付失败");
                        break;
                }
            }
        }
    }
}
