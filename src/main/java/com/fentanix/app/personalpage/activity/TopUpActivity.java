/*
 * Runs the wallet top-up screen: it shows the balance on every resume, takes a preset or typed
 * whole amount, and pays it through WeChat or Alipay. Each payment chains two server requests: one
 * creates a recharge order for the amount, and one fetches provider payment parameters for that
 * order id. The id is then stored in the cached order lists held by TTApplication, and the payment
 * is handed to the provider. Once the provider reports back, a refresh request reads the order
 * state and removes the id from the cache. TopUpResultActivity is then opened. WeChat results
 * arrive by broadcast to PayResultReceiver, while Alipay results come back from PayTask on a
 * worker thread.
 */
package com.fentanix.app.personalpage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.RechargeTypeDialog;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.homepage.model.UnifiedOrderModel;
import com.fentanix.app.personalpage.model.RechangeOrderModel;
import com.fentanix.app.personalpage.request.AliPayRechangeOrderRefreshRequest;
import com.fentanix.app.personalpage.request.AliPayRechangeOrderRequest;
import com.fentanix.app.personalpage.request.AliPayUnifiedRechangeOrderRequest;
import com.fentanix.app.personalpage.request.WalletBalanceRequest;
import com.fentanix.app.personalpage.request.WxPayRechangeOrderRequest;
import com.fentanix.app.personalpage.request.WxRechangeOrderRefreshRequest;
import com.fentanix.app.personalpage.request.WxRechangeUnifiedOrderRequest;
import com.fentanix.app.startup.model.CacheOrderModel;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 充值
 */
public class TopUpActivity extends TTBaseActivity {
    /**
     * The bound view fields are set by TopUpActivity_ViewBinding when binding runs and set back to
     * null by its unbind.
     */
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.my_balance)
    TextView myBalance;
    @BindView(R.id.customize_recharge_amount)
    EditText customizeRechargeAmount;
    /**
     * Holds the prompt built in updateBalance, which can include an amount passed in the launching
     * intent.
     */
    @BindView(R.id.diff)
    TextView diff;

    /**
     * Created in initViews and used by startWxPay, so WeChat payment depends on initViews having
     * run first.
     */
    private IWXAPI wxApi;
    /**
     * Registered in initViews and unregistered in onDestroy, so both calls must stay paired.
     */
    private PayResultReceiver payResultReceiver;

    @Override
    protected void initViews() {
        this.initTitleBar();
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        payResultReceiver = new PayResultReceiver();
        // Listens only for the wallet balance result action, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, payResultReceiver, new IntentFilter("cn.fentanix.app.ACTION_WALLET_BUY_BALANCE_RESULT"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the registered receiver would outlive the activity and keep a
        // reference to it.
        unregisterReceiver(payResultReceiver);
    }

    /**
     * Turns the WeChat payment result broadcast into a refresh request, or into a toast for cancel
     * and failure codes.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.fentanix.app.ACTION_WALLET_BUY_BALANCE_RESULT")) {
                // A broadcast without this extra yields -1, which lands in the default branch and
                // shows the failure toast.
                int respCode = intent.getIntExtra("PayRespCode", -1);
                switch (respCode) {
                    case 0:// 支付成功
                        String payExtData = intent.getStringExtra("PayRespExtData");
                        final Long orderId;
                        try {
                            // The extra data is the JSON built by buildExtData. optLong gives 0
                            // when orderId is absent, and a parse error only prints the stack
                            // trace, so no refresh is sent.
                            JSONObject jsonObject = new JSONObject(payExtData);
                            orderId = jsonObject.optLong("orderId");
                            // Asks the server for the latest state of this order before showing
                            // any result.
                            new WxRechangeOrderRefreshRequest(TopUpActivity.this.context, orderId, new TTResponseListener() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    DialogUtils.dismissProgress();
                                    TTBaseResponse response = new TTBaseResponse(jsonObject);

                                    // The id is dropped from the pending WeChat list in both the
                                    // success and error callbacks, so a refreshed order leaves the
                                    // cache either way. Because orderId is a boxed Long, the
                                    // lookup and removal match by value.
                                    CacheOrderModel cacheOrder = TTApplication.getCacheOrder(TopUpActivity.this.context);
                                    if (cacheOrder != null && cacheOrder.wxTopUpIdList.contains(orderId)) {
                                        cacheOrder.wxTopUpIdList.remove(orderId);
                                        TTApplication.saveCacheOrder(TopUpActivity.this.context, cacheOrder);
                                    }

                                    // Only a 200 opens the result screen. For example, a state of
                                    // "F" sends code 0, and any other state, such as "P", sends
                                    // -3. Any other status code only dismisses the progress
                                    // dialog.
                                    if (response.getStatusCode() == 200) {
                                        RechangeOrderModel rechargeOrder = JsonUtil.fromJson(response.getData(), RechangeOrderModel.class);
                                        Intent intent = new Intent(TopUpActivity.this.context, TopUpResultActivity.class);
                                        if (rechargeOrder.state.equals("F")) {
                                            intent.putExtra("PayRespCode", 0);
                                        } else {
                                            intent.putExtra("PayRespCode", -3);
                                        }
                                        intent.putExtra("data", rechargeOrder);
                                        startActivity(intent);

                                        // Finishing means Back from the result screen does not
                                        // return to this top-up page.
                                        finish();
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    DialogUtils.dismissProgress();

                                    CacheOrderModel cacheOrder = TTApplication.getCacheOrder(TopUpActivity.this.context);
                                    if (cacheOrder != null && cacheOrder.wxTopUpIdList.contains(orderId)) {
                                        cacheOrder.wxTopUpIdList.remove(orderId);
                                        TTApplication.saveCacheOrder(TopUpActivity.this.context, cacheOrder);
                                    }

                                    ToastUtil.showToastOnUiThread(TopUpActivity.this.context, "支付发生错误，请稍后尝试");
                                    volleyError.printStackTrace();
                                }
                            }).send();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Code -2 gets its own cancel toast, and every other code except 0 gets the
                    // generic failure toast.
                    case -2:
                        ToastUtil.showToastOnUiThread(TopUpActivity.this.context, "取消支付");
                        break;
                    default:
                        ToastUtil.showToastOnUiThread(TopUpActivity.this.context, "支付失败");
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again on each resume, which includes coming back from
        // BindMobileActivity or from a payment app.
        updateBalance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_up;
    }

    /**
     * Clicks are handled in a fixed order: the soft keyboard is hidden, then the bound-mobile
     * check runs, and only then is the button mapped to an amount.
     */
    @OnClick({R.id.recharge_3, R.id.recharge_108, R.id.recharge_198, R.id.recharge_388, R.id.recharge_customize})
    public void itemClick(View view) {
        //点击任何充值选项都将软键盘收起
        SoftInputUtils.hideSoftInput(context, customizeRechargeAmount);

        //如果没有绑定手机号，每次都应提示绑定手机号
        if (StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile)) {
            // With no bound mobile, this dialog appears on every tap and no payment starts.
            // onConnect requests customer service with type "OTHER", and a true result opens
            // BindMobileActivity tagged with this class's simple name.
            TTRightCloseDialog closeDialog = new TTRightCloseDialog(context, "安全提示",
                    getString(R.string.topup_content), new TTRightCloseDialog.OnResultListener() {
                @Override
                public void onConnect() {
                    requestCustomerService(null, "OTHER");
                }

                @Override
                public void onResult(boolean buttonType) {
                    if (buttonType) {
                        Intent intent = new Intent(context, BindMobileActivity.class);
                        intent.putExtra("from", TopUpActivity.class.getSimpleName());
                        startActivity(intent);
                    }
                }
            });
            closeDialog.show();

            return;
        }

        // The preset buttons map to fixed amounts of 3, 108, 198 and 388, and each goes straight
        // to the payment type dialog.
        switch (view.getId()) {
            case R.id.recharge_3:
                showRechargeTypeDialog(3);
                break;
            case R.id.recharge_108:
                showRechargeTypeDialog(108);
                break;
            case R.id.recharge_198:
                showRechargeTypeDialog(198);
                break;
            case R.id.recharge_388:
                showRechargeTypeDialog(388);
                break;
            case R.id.recharge_customize:
                // Custom input is checked in steps: blank, then parseable as an int, then
                // non-zero, then digits only. For example, "007" passes as 7, and "99999999999"
                // overflows int and fails parsing.
                String amountStr = customizeRechargeAmount.getText().toString().trim();
                if (StringUtil.isNullOrBlank(amountStr)) {
                    ToastUtil.showToastOnUiThread(context, "请输入自定义金额充值");
                    return;
                }
                int amount;
                try {
                    amount = Integer.parseInt(amountStr);
                } catch (NumberFormatException e) {
                    ToastUtil.showToastOnUiThread(context, "请输入正确的金额");
                    return;
                }
                // A value such as "000" parses to 0 and is rejected here, before the digit check
                // runs.
                if(amount == 0) {
                    ToastUtil.showToastOnUiThread(context, "金额不能为0");
                    return;
                }
                // parseInt accepts a leading sign, so "+5" and "-5" get past parsing but are
                // rejected here because they contain a non-digit character.
                if (amountStr.matches("[0-9]*")) {
                    showRechargeTypeDialog(amount);
                } else {
                    ToastUtil.showToastOnUiThread(context, "请输入正确的金额");
                }
                break;
        }
    }

    /**
     * Sets the title and adds a right-side text view that opens the recharge help page in
     * WebContainerActivity.
     */
    private void initTitleBar() {
        navigation.setTitle("充值");
        TTTextView textView = new TTTextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        textView.setText("常见问题");
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        textView.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebContainerActivity.fetchAndOpen(activity, "https://app.example/sys/h5/recharge", "");
            }
        });
    }

    /**
     * Dialog position 0 starts WeChat and position 1 starts Alipay. Any other position does
     * nothing.
     */
    private void showRechargeTypeDialog(final int amount) {
        RechargeTypeDialog rechargeTypeDialog = new RechargeTypeDialog(context, new RechargeTypeDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        startWxPay(amount);
                        break;
                    case 1:
                        startAliPay(amount);
                        break;
                }
            }
        });
        rechargeTypeDialog.show();
    }

    /**
     * Alipay flow: create an order for the amount, fetch the unified order string for its id,
     * cache the id, run PayTask on a new thread, and for certain result statuses refresh the
     * order.
     */
    private void startAliPay(final int amount) {
        // Each request shows the progress dialog before sending, and each of its callbacks
        // dismisses it.
        DialogUtils.showProgress(activity);
        AliPayRechangeOrderRequest aliPayRechangeOrderRequest = new AliPayRechangeOrderRequest(context, amount, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("AliPayRechangeOrderRequest", jsonObject.toString());
                DialogUtils.dismissProgress();
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    final RechangeOrderModel rechargeOrder = JsonUtil.fromJson(response.getData(), RechangeOrderModel.class);

                    DialogUtils.showProgress(activity);
                    AliPayUnifiedRechangeOrderRequest aliPayUnifiedOrderRequest = new AliPayUnifiedRechangeOrderRequest(context, rechargeOrder.id, new TTResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            DialogUtils.dismissProgress();
                            LogUtil.logError("AliPayUnifiedOrderRequest", jsonObject.toString());
                            TTBaseResponse response = new TTBaseResponse(jsonObject);

                            if (200 == response.getStatusCode()) {
                                CacheOrderModel cacheOrder = TTApplication.getCacheOrder(context);
                                if (cacheOrder == null) {
                                    cacheOrder = new CacheOrderModel();
                                }
                                // The id is saved to the persisted Alipay list before payment
                                // starts. It stays there until a refresh response removes it, and
                                // when that response arrives its result no longer matters.
                                cacheOrder.aliTopUpIdList.add(Long.valueOf(rechargeOrder.id));
                                TTApplication.saveCacheOrder(context, cacheOrder);

                                // The response is copied to a final local so that the anonymous
                                // Runnable can capture it.
                                final TTBaseResponse unifiedResponse = response;
                                Runnable payRunnable = new Runnable() {//这里注意要放在子线程中
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(activity);
                                        // The unified response data is the order string passed to
                                        // payV2. The call blocks until Alipay returns a result
                                        // map, and the true argument asks the SDK to show its
                                        // loading UI.
                                        Map<String, String> result = alipay.payV2(unifiedResponse.getData(), true);

                                        String resultStatus = result.get("resultStatus");
                                        // Only these three statuses lead to a server refresh.
                                        // Every other status shows a toast and leaves the id in
                                        // the cached Alipay list.
                                        if (resultStatus.equals("9000") || resultStatus.equals("8000") || resultStatus.equals("6004")) {
                                            AliPayRechangeOrderRefreshRequest aliPayRechargeOrderRefreshRequest = new AliPayRechangeOrderRefreshRequest(context, rechargeOrder.id, new TTResponseListener() {
                                                @Override
                                                public void onSuccess(JSONObject jsonObject) {
                                                    LogUtil.logError("AliPayRechangeOrderRefreshRequest", jsonObject.toString());
                                                    DialogUtils.dismissProgress();

                                                    CacheOrderModel cacheOrder = TTApplication.getCacheOrder(context);
                                                    if (cacheOrder != null && cacheOrder.aliTopUpIdList.contains(rechargeOrder.id)) {
                                                        cacheOrder.aliTopUpIdList.remove(Long.valueOf(rechargeOrder.id));
                                                        TTApplication.saveCacheOrder(context, cacheOrder);
                                                    }

                                                    TTBaseResponse response = new TTBaseResponse(jsonObject);
                                                    if (response.getStatusCode() == 200) {
                                                        // This local shadows the outer rechargeOrder with
                                                        // the refreshed order returned by the server, and
                                                        // its state decides the result code.
                                                        RechangeOrderModel rechargeOrder = JsonUtil.fromJson(response.getData(), RechangeOrderModel.class);
                                                        Intent intent = new Intent(context, TopUpResultActivity.class);
                                                        if (rechargeOrder.state.equals("F")) {
                                                            intent.putExtra("PayRespCode", 0);
                                                        } else {
                                                            intent.putExtra("PayRespCode", -3);
                                                        }
                                                        intent.putExtra("data", rechargeOrder);
                                                        startActivity(intent);

                                                        // As in the WeChat path, the top-up page closes once
                                                        // the result screen is started.
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                    DialogUtils.dismissProgress();

                                                    CacheOrderModel cacheOrder = TTApplication.getCacheOrder(context);
                                                    if (cacheOrder != null && cacheOrder.aliTopUpIdList.contains(rechargeOrder.id)) {
                                                        cacheOrder.aliTopUpIdList.remove(Long.valueOf(rechargeOrder.id));
                                                        TTApplication.saveCacheOrder(context, cacheOrder);
                                                    }

                                                    ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                                                    volleyError.printStackTrace();
                                                }
                                            });
                                            aliPayRechargeOrderRefreshRequest.send();
                                        } else if (resultStatus.equals("5000")) {
                                            ToastUtil.showToastOnUiThread(context, "支付重复请求");
                                        } else if (resultStatus.equals("6001")) {
                                            ToastUtil.showToastOnUiThread(context, "取消支付");
                                        } else {
                                            ToastUtil.showToastOnUiThread(context, "订单支付失败");
                                        }
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // A non-200 unified order response shows the server's status
                                // message, and the id has not been cached at this point.
                                ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            DialogUtils.dismissProgress();
                            ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                            volleyError.printStackTrace();
                        }
                    });
                    aliPayUnifiedOrderRequest.send();
                } else {
                    // A non-200 order creation response shows the server's message and stops the
                    // flow before any unified order request.
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                volleyError.printStackTrace();
            }
        });
        aliPayRechangeOrderRequest.send();
    }

    /**
     * Builds {"orderId": id, "source": "buyBalance"}. It rides in PayReq.extData and comes back as
     * PayRespExtData in PayResultReceiver. A JSONException is swallowed, so the returned object
     * may hold fewer keys.
     */
    private JSONObject buildExtData(RechangeOrderModel orderModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderModel.id);
            jsonObject.put("source", "buyBalance");
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * The WeChat flow uses the same two requests as Alipay, but the result comes back through the
     * broadcast receiver instead of a return value.
     */
    private void startWxPay(final int amount) {
        // The install check and the API level check both return early, before any progress dialog
        // or network request.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToastOnUiThread(context, "未安装微信客户端,请选择其他支付方式!");
            return;
        }

        if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showToastOnUiThread(context, "微信客户端版本不支持，请选择其他支付方式!");
            return;
        }

        DialogUtils.showProgress(activity);
        WxPayRechangeOrderRequest wxPayRechangeOrderRequest = new WxPayRechangeOrderRequest(context, amount, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("WxPayRechangeOrderRequest", jsonObject.toString());
                DialogUtils.dismissProgress();
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    final RechangeOrderModel rechargeOrder = JsonUtil.fromJson(response.getData(), RechangeOrderModel.class);
                    DialogUtils.showProgress(activity);
                    WxRechangeUnifiedOrderRequest wxRechargeUnifiedOrderRequest = new WxRechangeUnifiedOrderRequest(context, rechargeOrder.id, new TTResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            LogUtil.logError("WxPayRechangeOrderRequest", jsonObject.toString());
                            DialogUtils.dismissProgress();
                            TTBaseResponse response = new TTBaseResponse(jsonObject);

                            if (200 == response.getStatusCode()) {
                                // The unified order response carries the fields needed to build
                                // the WeChat PayReq below.
                                UnifiedOrderModel unifiedOrderModel = JsonUtil.fromJson(response.getData(), UnifiedOrderModel.class);

                                CacheOrderModel cacheOrder = TTApplication.getCacheOrder(context);
                                if (cacheOrder == null) {
                                    cacheOrder = new CacheOrderModel();
                                }
                                // The id is cached before sendReq, so it stays pending until
                                // PayResultReceiver's refresh removes it.
                                cacheOrder.wxTopUpIdList.add(Long.valueOf(rechargeOrder.id));
                                TTApplication.saveCacheOrder(context, cacheOrder);

                                JSONObject extData = buildExtData(rechargeOrder);
                                PayReq payReq = new PayReq();
                                payReq.appId = unifiedOrderModel.appId;
                                payReq.partnerId = unifiedOrderModel.partnerId;
                                payReq.prepayId = unifiedOrderModel.prepayId;
                                payReq.nonceStr = unifiedOrderModel.nonceStr;
                                // The field names differ between the two models: timestamp goes to
                                // timeStamp, and packageName goes to packageValue.
                                payReq.timeStamp = unifiedOrderModel.timestamp;
                                payReq.packageValue = unifiedOrderModel.packageName;
                                payReq.sign = unifiedOrderModel.sign;
                                payReq.extData = extData.toString();

                                // sendReq only hands the request to WeChat and does not wait. The
                                // outcome reaches PayResultReceiver as a broadcast.
                                wxApi.sendReq(payReq);
                            } else {
                                ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            DialogUtils.dismissProgress();
                            ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                            volleyError.printStackTrace();
                        }
                    });
                    wxRechargeUnifiedOrderRequest.send();
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(context, "生成订单失败，请稍后尝试");
                volleyError.printStackTrace();
            }
        });
        wxPayRechangeOrderRequest.send();
    }

    private void updateBalance() {
        // getDoubleExtra falls back to -1, so a missing extra shows the plain prompt. An extra of
        // exactly -1 is shown the same way.
        double price = getIntent().getDoubleExtra("data", -1);
        if (price == -1) {
            diff.setText("请选择充值金额");
        } else {
            diff.setText("请选择充值金额  还差" + price + "刀");
        }
        WalletBalanceRequest walletRequest = new WalletBalanceRequest(context, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (200 == response.getStatusCode()) {
                    String balance = response.getData();
                    // Only the integer part is shown, without rounding: "12.75" becomes "12" plus
                    // the unit, and "7" is shown as-is.
                    if (balance.contains(".")) {
                        String[] parts = balance.split("\\.");
                        myBalance.setText(parts[0] + "刀");
                    } else {
                        myBalance.setText(balance + "刀");
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // A network error shows a zero balance text instead of keeping the old value, and
                // no toast is shown.
                myBalance.setText("\u00a50");
            }
        });
        walletRequest.send();
    }

}
