/*
 * Performs the network and SDK side of paying a points-mall order. The constructor binds itself to
 * the view, registers a receiver for the WeChat payment result broadcast and creates the WeChat
 * API handle. `loadPrompt` fetches prompt data for the view. `payWechat` obtains a unified order
 * from the server and sends a `PayReq` to WeChat; the outcome arrives later through the receiver,
 * which on success asks the server to refresh the order state. `payAlipay` obtains an order
 * string, runs the Alipay `PayTask` on a new thread, and for certain statuses asks the server to
 * verify. Each request shows loading before it is sent and hides it in both callbacks; `destroy`
 * must be called to unregister the receiver.
 */
package com.fentanix.app.v1.mall.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alipay.sdk.app.PayTask;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.homepage.model.UnifiedOrderModel;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOnlinePayPresenter implements PointOnlinePayConstract.Presenter {
    /**
     * Every result, message and loading state is reported through this view.
     */
    private PointOnlinePayConstract.View view;
    private Context context;
    /**
     * Registered in the constructor and unregistered only in `destroy`.
     */
    private PayResultReceiver receiver;
    private IWXAPI wxApi;

    public PointOnlinePayPresenter(PointOnlinePayConstract.View view, Context context) {
        this.view = view;
        // Registers with the view immediately, so the view can use the presenter as soon as
        // construction returns.
        view.setPresenter(this);
        this.context = context;
        receiver = new PayResultReceiver();
        // The receiver hears only broadcasts carrying this action string.
        context.registerReceiver(receiver, new IntentFilter("cn.fentanix.app.ACTION_POINT_PAY_MALL_RESULT"));
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void loadPrompt(long orderId, int orderType) {
        view.showLoading();
        // The ids are turned into strings first because `MessageFormat` would add grouping
        // separators to a number, for example 1234567 to "1,234,567".
        new TTRequest(context, MessageFormat.format("https://api.mall.example/mall/order/prompt?orderId={0}&orderType={1}", String.valueOf(orderId), String.valueOf(orderType)), 0, null, new TTResponseListener() {
            @Override
            public void onResponse(JSONObject result) {
                view.hideLoading();
                Logger.a(result.toString(), new Object[0]);
                TTBaseResponse response = new TTBaseResponse(result);
                // Only code 200 counts as success; its data is parsed into `OnlinePayModel`, and
                // any other code shows the server's message.
                if (response.getCode() == 200) {
                    OnlinePayModel model = JsonUtil.fromJson(response.getData(), OnlinePayModel.class);
                    view.showPayInfo(model);
                } else {
                    view.showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showMessage("网络错误，请稍后尝试");
            }
        }).send();

    }

    @Override
    public void payWechat(long orderId) {

        // Three outcomes: WeChat is not installed, the installed version supports the API and
        // payment proceeds, or it does not and a message is shown.
        if (!wxApi.isWXAppInstalled()) {
            view.showMessage("未安装微信客户端,请选择其他支付方式!");
        } else if (wxApi.isWXAppSupportAPI()) {
            JSONObject object = new JSONObject();
            try {
                // `put` declares a checked `JSONException`; if it were thrown, the body would be
                // sent without `orderId`.
                object.put("orderId", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.showLoading();
            new TTRequest(context, "https://api.mall.example/pointMall/wx/unifiedorder", 1,
                    object.toString(), new TTResponseListener() {
                @Override
                public void onResponse(JSONObject result) {
                    view.hideLoading();
                    LogUtil.log("POINT_MALL_WX_UNIFIEDORDER",result.toString());
                    TTBaseResponse response = new TTBaseResponse(result);
                    if (response.getCode() == 200) {
                        UnifiedOrderModel model = JsonUtil.fromJson(response.getData()
                                , UnifiedOrderModel.class);

                        // Copies the server's signed fields one to one, noting the renames
                        // `timestamp` to `timeStamp` and `packageName` to `packageValue`.
                        PayReq req = new PayReq();
                        req.appId = model.appId;
                        req.partnerId = model.partnerId;
                        req.prepayId = model.prepayId;
                        req.nonceStr = model.nonceStr;
                        req.timeStamp = model.timestamp;
                        req.packageValue = model.packageName;
                        req.sign = model.sign;
                        // Tags the request with a source and the order id. The receiver later
                        // posts the broadcast's `PayRespExtData` extra as the body of its refresh
                        // request. A failed `put` is ignored and leaves the field out.
                        JSONObject extObject = new JSONObject();
                        try {
                            extObject.put("source", "pointMallOrder");
                            extObject.put("orderId", orderId);
                        } catch (JSONException e) {
                        }
                        req.extData = extObject.toString();
                        // Only hands the request to WeChat; the payment outcome reaches this
                        // presenter through `PayResultReceiver`.
                        wxApi.sendReq(req);
                    } else {
                        view.showMessage(response.getMessage());
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    view.hideLoading();
                    view.showMessage("支付发生错误，请稍后尝试");
                    error.printStackTrace();
                }
            }).send();
        } else {
            view.showMessage("微信客户端版本不支持，请选择其他支付方式!");
        }
    }

    @Override
    public void payAlipay(final long orderId, final PointOnlinePayActivity activity) {
        // Final so the same body can be reused by the later verify request inside the callbacks.
        final JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showLoading();
        new TTRequest(context,
                "https://api.mall.example/pointMall/ali/unifiedorder", 1,
                orderJson.toString(), new TTResponseListener() {
            @Override
            public void onResponse(JSONObject result) {
                LogUtil.log("POINT_MALL_ALI_UNIFIEDORDER",result.toString());
                view.hideLoading();
                TTBaseResponse response = new TTBaseResponse(result);
                if (response.getCode() == 200) {
                    // `payV2` blocks until the Alipay flow ends, so it runs off the main thread.
                    // The view methods below are therefore called from this thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PayTask aliPay = new PayTask(activity);
                            Map<String, String> map = aliPay.payV2(response.getData(), true);
                            String status = map.get("resultStatus");
                            // Statuses "9000", "8000" and "6004" all go to server verification,
                            // and only the server's answer leads to `onSubmitResult`. For example,
                            // "6004" triggers verification, while "6001" shows the cancel message.
                            // "5000" and "6001" have their own messages, and every other status
                            // shows a generic failure.
                            if (status.equals("9000") || status.equals("8000")
                                    || status.equals("6004")) {
                                view.showLoading();
                                new TTRequest(context,
                                        "https://api.mall.example/pointMall/ali/verify",
                                        1, orderJson.toString(),
                                        new TTResponseListener() {
                                    @Override
                                    public void onResponse(JSONObject result) {
                                        LogUtil.log("POINT_MALL_ALI_REFRESHSTATE",result.toString());
                                        view.hideLoading();
                                        // This `response` shadows the outer one and holds the
                                        // verify result.
                                        TTBaseResponse response = new TTBaseResponse(result);
                                        if (response.getCode() == 200) {
                                            SubmitPointOrderModel model = JsonUtil.fromJson(response.getData(), SubmitPointOrderModel.class);
                                            view.onSubmitResult(model);
                                        } else {
                                            view.showMessage(response.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        view.hideLoading();
                                        view.showMessage("支付发生错误，请稍后尝试");
                                        error.printStackTrace();
                                    }
                                }).send();
                            } else if (status.equals("5000")) {
                                view.showMessage("支付重复请求");
                            } else if (status.equals("6001")) {
                                view.showMessage("取消支付");
                            } else {
                                view.showMessage("订单支付失败");
                            }
                        }
                    }).start();
                } else {
                    view.showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.hideLoading();
                view.showMessage("支付发生错误，请稍后尝试");
                error.printStackTrace();
            }
        }).send();
    }

    @Override
    public void destroy() {
        // Unregisters the receiver registered in the constructor; Android throws if a receiver is
        // unregistered twice.
        context.unregisterReceiver(receiver);
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.fentanix.app.ACTION_POINT_PAY_MALL_RESULT")) {
                // A missing extra yields -1, which falls into the default branch and shows the
                // failure message.
                int result = intent.getIntExtra("PayRespCode", -1);
                // `default` is listed first, but Java still matches -2 and 0 to their own cases.
                switch (result) {
                    default:
                        LogUtil.log("微信回调----", "支付失败");
                        view.showMessage("支付失败");
                        break;
                    case -2:
                        LogUtil.log("微信回调----", "ERR_USER_CANCEL");
                        view.showMessage("取消支付");
                        break;
                    case 0:
                        LogUtil.log("微信回调----", "ErrCode.ERR_OK");
                        view.showLoading();
                        // The extData string is forwarded unchanged as the body of the refresh
                        // request.
                        String extData = intent.getStringExtra("PayRespExtData");
                        new TTRequest(PointOnlinePayPresenter.this.context,
                                "https://api.mall.example/pointMall/wx/refreshState",
                                1, extData, new TTResponseListener() {
                            @Override
                            public void onResponse(JSONObject result) {
                                view.hideLoading();
                                LogUtil.log("POINT_MALL_WX_REFRESHSTATE",result.toString());
                                TTBaseResponse response = new TTBaseResponse(result);
                                if (response.getCode() == 200) {
                                    SubmitPointOrderModel model = JsonUtil.fromJson(response.getData(),SubmitPointOrderModel.class);
                                    view.onSubmitResult(model);
                                } else {
                                    view.showMessage(response.getMessage());
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                view.hideLoading();
                                error.printStackTrace();
                                view.showMessage("支付发生错误，请稍后尝试");
                            }
                        }).send();
                        break;
                }
            }
        }
    }
}
