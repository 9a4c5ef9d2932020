/*
 * Collects the auction deposit for the LotteryDetailModel passed in the intent, by WeChat Pay,
 * Alipay or Alipay pre-authorization. initData shows the amount and loads the allowed pay types
 * from the server, which become selectable rows and agreement text. The confirm tap requires the
 * agreement checkbox, then checkRealInfo fetches the real-name status, and only a status other
 * than 0 or 1 reaches dispatchPay, which branches on payType. Each branch creates a server order,
 * hands it to the payment SDK, then confirms the outcome with the server; a confirmed payment
 * posts DEPOSIT_SUCCESS and closes the screen. WeChat results arrive through a broadcast receiver,
 * while Alipay results come back synchronously on a worker thread.
 */
package com.fentanix.app.v1.lottery.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.base.TTSimpleResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.AgreementTextView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.homepage.model.AliDepositOrderModel;
import com.fentanix.app.homepage.model.DepositOrderModel;
import com.fentanix.app.homepage.model.DepositRefreshOrderModel;
import com.fentanix.app.homepage.request.AliPayDepositQueryOrderRequest;
import com.fentanix.app.homepage.request.AliPayDepositUnifiedOrderRequest;
import com.fentanix.app.homepage.request.DepositQueryOrderRequest;
import com.fentanix.app.homepage.request.DepositUnifiedOrderRequest;
import com.fentanix.app.personalpage.activity.AddRealInfoActivity;
import com.fentanix.app.personalpage.model.RealInfoModel;
import com.fentanix.app.startup.model.CacheOrderModel;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.dialog.RealInfoInReviewDialog;
import com.fentanix.app.v1.dialog.RealInfoVerifyDialog;
import com.fentanix.app.v1.lottery.model.AliFreeseResultModel;
import com.fentanix.app.v1.lottery.model.DepositModel;
import com.fentanix.app.v1.lottery.model.LimitStandardModel;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares payType and the three option checkboxes among showPayTypes, selectPayType and
 * dispatchPay, and lotteryDetail with every order request, which reads its productId.
 */
public class PayDepositActivity extends TTBaseActivity {

    /**
     * Gates payment: its listener only recolours the confirm button, so pay reads the checked
     * state itself before going on.
     */
    @BindView(R.id.checkbox_agree)
    CheckBox checkboxAgree;

    @BindView(R.id.confirm_pay)
    TextView confirmPay;

    @BindView(R.id.deposit_amount)
    TextView depositAmount;

    /**
     * Created in initViews; startWxPay uses it both to check that WeChat can pay and to send the
     * PayReq.
     */
    private IWXAPI wxApi;
    /**
     * 1 is WeChat, 2 Alipay and 3 Alipay pre-authorization, as dispatchPay maps them; it stays 0
     * until showPayTypes or a row tap sets it, and dispatchPay starts nothing for 0.
     */
    private int payType;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.label)
    AgreementTextView label;

    @BindView(R.id.label1)
    AgreementTextView label1;

    @BindView(R.id.ll_limit_container)
    LinearLayout llLimitContainer;

    @BindView(R.id.text_limit_describe)
    TextView textLimitDescribe;

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    /**
     * Each stays null until showPayTypes inflates the matching row, which is why selectPayType
     * null-checks them; if the server lists a type twice, the field holds the later row's
     * checkbox.
     */
    private CheckBox wxPayCheckBox, aliPayCheckBox, aliPreAuthorizeCheckBox;
    /**
     * Receives the WeChat pay result broadcast; registered in initViews and unregistered in
     * onDestroy.
     */
    private PayResultReceiver payResultReceiver;
    /**
     * Read from the "data" intent extra; supplies marginPrice for the amount label and productId
     * for each order request.
     */
    private LotteryDetailModel lotteryDetail;


    /**
     * Creates an Alipay deposit order on the server, then runs PayTask.payV2 on a new thread
     * because payV2 blocks until the Alipay flow returns. Looper.prepare gives that thread a
     * message queue for any Handler created by code it calls, including queryAliOrder, and
     * Looper.loop then processes that queue.
     */
    private void startAliPay() {
        DialogUtils.showProgress(activity);
        new AliPayDepositUnifiedOrderRequest(context, lotteryDetail.productId,
                new TTResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtil.logError("AliPayUnifiedOrderRequest", response.toString());
                        DialogUtils.dismissProgress();
                        // Only status code 200 counts as success here; any other code shows the
                        // server's status message and no SDK call is made.
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        if (baseResponse.getStatusCode() == 200) {
                            final AliDepositOrderModel aliPayModel = JsonUtil.fromJson(
                                    baseResponse.getData(), AliDepositOrderModel.class);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Looper.prepare();
                                    PayTask alipay = new PayTask(activity);
                                    // The returned map's resultStatus alone picks the branch; for
                                    // the three statuses sent to queryAliOrder, the server's order
                                    // state, not the SDK, decides whether the payment counts.
                                    Map<String, String> result = alipay.payV2(aliPayModel.sign, true);
                                    LogUtil.logError("ALI——pay", result.toString());
                                    String resultStatus = result.get("resultStatus");
                                    // 9000、8000、6004 时向服务端查询订单状态
                                    if (resultStatus.equals("9000") || resultStatus.equals("8000") || resultStatus.equals("6004")) {
                                        queryAliOrder(aliPayModel);
                                    } else {
                                        // These branches only toast ("duplicate payment request",
                                        // "payment cancelled" or "order payment failed") and never
                                        // ask the server, so the screen stays open for another
                                        // try.
                                        if (resultStatus.equals("5000")) {
                                            ToastUtil.showToastOnUiThread(context, "支付重复请求");
                                        } else if (resultStatus.equals("6001")) {
                                            ToastUtil.showToastOnUiThread(context, "取消支付");
                                        } else {
                                            ToastUtil.showToastOnUiThread(context, "订单支付失败");
                                        }
                                    }
                                    Looper.loop();
                                }
                            }).start();
                        } else {
                            ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure creating the order ends here: the progress is
                        // dismissed, a generic error toast shows, and the SDK is never called.
                        DialogUtils.dismissProgress();
                        ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                        error.printStackTrace();
                    }
                }).send();
    }

    /**
     * 支付宝预授权
     */
    private void startAliPreAuthorize() {
        // Requests a freeze order for the product's margin, with productId formatted into the
        // request path through %d. Unlike startAliPay, every SDK status except 6001 is confirmed
        // with the server through checkAliAuthorizeStatus, each with its own toast message.
        DialogUtils.showProgress(this);
        TTRequest request = new TTRequest(context,
                String.format("https://api.auction.example/margin/ali/freeze/%d", lotteryDetail.productId),
                1, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("ALI_PRE_AUTHORIZE", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    final AliDepositOrderModel aliDepositOrderModel = JsonUtil.fromJson(baseResponse.getData(), AliDepositOrderModel.class);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(aliDepositOrderModel.sign, true);
                            String resultStatus = result.get("resultStatus");
                            LogUtil.logError("ALI_RESULT", result.toString());
                            // 除取消外，都向服务端确认预授权状态
                            if (resultStatus.equals("9000") || resultStatus.equals("8000") || resultStatus.equals("6004")) {
                                // These three statuses pass "支付成功" as the message that
                                // checkAliAuthorizeStatus shows when the server reports the
                                // deposit done.
                                checkAliAuthorizeStatus(result, aliDepositOrderModel.orderId, "支付成功");
                            } else {
                                if (resultStatus.equals("5000")) {
                                    // A repeat request still asks the server, since an earlier
                                    // freeze for this order may already have gone through; the
                                    // message passed is "重复请求".
                                    checkAliAuthorizeStatus(result, aliDepositOrderModel.orderId, "重复请求");
                                } else if (resultStatus.equals("6001")) {
                                    ToastUtil.showToastOnUiThread(context, "取消预授权");
                                } else {
                                    // Any other status is also confirmed with the server, and
                                    // "预授权失败" is the message shown if the server state is paid or
                                    // the request fails.
                                    checkAliAuthorizeStatus(result, aliDepositOrderModel.orderId, "预授权失败");
                                }
                            }
                            Looper.loop();
                        }
                    }).start();

                } else {
                    // The progress was already dismissed at the top of onSuccess, so only the
                    // server message needs showing.
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(context, "提交失败，请重试");
                error.printStackTrace();
            }
        });
        request.send();
    }

    @Override
    protected void initData() {
        // The launching intent must carry a LotteryDetailModel under "data"; the next line and
        // every order request dereference it.
        lotteryDetail = (LotteryDetailModel) getIntent().getSerializableExtra("data");
        // marginPrice goes through StringUtil.formatAmount as a string and gets a "¥" prefix.
        depositAmount.setText("¥" + StringUtil.formatAmount(String.valueOf(lotteryDetail.marginPrice)));
        //获取支付方式
        loadPayTypes();
    }

    @Override
    protected void initViews() {
        // Registered here so onEvent hears HAD_REAL_INFO while the user fills in real-name info;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        navigationBar.setTitle("在线支付");
        wxApi = WXAPIFactory.createWXAPI(context, "wx_app_id_placeholder");
        payResultReceiver = new PayResultReceiver();
        // The action string must match the intent sent with the PayRespCode and PayRespExtData
        // extras that PayResultReceiver reads.
        registerReceiver(payResultReceiver, new IntentFilter("cn.fentanix.app.ACTION_PAY_DEPOSIT_RESULT"));
        // Only the button background changes: red when agreed, grey when not; the button stays
        // clickable either way.
        checkboxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmPay.setBackgroundResource(R.drawable.red_btn_shape);
                } else {
                    confirmPay.setBackgroundResource(R.drawable.button_bg_color_cccccc);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_deposit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews, so both the receiver and the EventBus
        // registration are dropped here with the activity.
        unregisterReceiver(payResultReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; on HAD_REAL_INFO it re-fetches the status from the server instead
     * of trusting the event, so payment resumes through handleRealInfoStatus without a second tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case HAD_REAL_INFO://已完成实名认证
                checkRealInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Payment never starts directly from this tap: it only checks the agreement, and dispatchPay
     * is reached after the server reports a real-name status other than 0 or 1.
     */
    @OnClick(R.id.confirm_pay)
    public void pay(View view) {
        if (!checkboxAgree.isChecked()) {
            ToastUtil.showToastOnUiThread(context, "请先阅读并同意拍卖协议");
            return;
        }
        //检查用户实名认证状态
        checkRealInfo();
    }

    /**
     * An inner class so it can call queryWxOrder and use the activity's context; a missing
     * PayRespCode reads as -1 and falls to the failure toast. Example: code 0 with ext data
     * {"orderId":123,"source":"payDeposit"} calls queryWxOrder(123).
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.fentanix.app.ACTION_PAY_DEPOSIT_RESULT")) {
                int respCode = intent.getIntExtra("PayRespCode", -1);
                switch (respCode) {
                    case 0://成功
                        try {
                            String extData = intent.getStringExtra("PayRespExtData");
                            JSONObject jsonObject = new JSONObject(extData);
                            // optLong gives 0 when orderId is absent, so queryWxOrder then runs
                            // with 0; malformed JSON is only printed, with no toast.
                            Long orderId = jsonObject.optLong("orderId");
                            queryWxOrder(orderId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -2://取消
                        ToastUtil.showToastOnUiThread(PayDepositActivity.this.context, "取消支付");
                        break;
                    default://错误
                        ToastUtil.showToastOnUiThread(PayDepositActivity.this.context, "支付失败");
                        break;
                }
            }
        }
    }

    /**
     * Asks the server for the order's state; "F" is the state treated as paid, which toasts, posts
     * DEPOSIT_SUCCESS with the model's brand and closes the screen. Any other state opens a dialog
     * that can't be cancelled and whose only button re-runs this query with the same model. A
     * non-200 reply only toasts the server message and keeps the screen open.
     */
    final void queryAliOrder(final AliDepositOrderModel orderModel) {
        DialogUtils.showProgress(activity);
        new AliPayDepositQueryOrderRequest(context, orderModel.orderId,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtil.logError("AliPayQueryOrderRequest", response.toString());
                        DialogUtils.dismissProgress();
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        if (baseResponse.getStatusCode() == 200) {
                            DepositRefreshOrderModel deModel = JsonUtil.fromJson(baseResponse.getData(), DepositRefreshOrderModel.class);
                            if (deModel.state.equals("F")) {
                                ToastUtil.showToastOnUiThread(context, "支付成功");
                                EventBus.getDefault().post(new Event(Event.EventType.DEPOSIT_SUCCESS, deModel.brand));
                                finish();
                            } else {
                                new AlertDialog.Builder(context)
                                        .setMessage("未知支付结果,请尝试刷新支付结果")
                                        .setPositiveButton("刷新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                queryAliOrder(orderModel);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        } else {
                            ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        DialogUtils.dismissProgress();
                        ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                    }
                }).send();
    }

    /**
     * 获取支付宝授权状态
     */
    private void checkAliAuthorizeStatus(Map<String, String> result, long orderId, String message) {
        String authNo = null, code = null;
        String freezeInfo = JsonUtil.getString(result.get("result"), "alipay_fund_auth_order_app_freeze_response");
        if (!TextUtils.isEmpty(freezeInfo)) {
            AliFreeseResultModel freeseResultModel = JsonUtil.fromJson(freezeInfo, AliFreeseResultModel.class);
            if (!TextUtils.isEmpty(freeseResultModel.auth_no)) {
                authNo = freeseResultModel.auth_no;
            }

            if (!TextUtils.isEmpty(freeseResultModel.code)) {
                code = freeseResultModel.code;
            }
        }

        DialogUtils.showProgress(this);
        // orderId is turned into a string first because MessageFormat would otherwise format a
        // number with locale grouping, e.g. 1234567 as "1,234,567"; a null authNo or code is
        // written into the query as the text "null".
        String url = MessageFormat.format("https://api.auction.example/margin/alipa/{0}/status?auth_no={1}&code={2}", String.valueOf(orderId), authNo, code);
        TTRequest request = new TTRequest(context, url, 1, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("ALI_AUTHORIZE_FINISH", response.toString());
                if (baseResponse.getStatusCode() == 200) {
                    DepositRefreshOrderModel depositRefreshOrderModel =
                            JsonUtil.fromJson(baseResponse.getData(), DepositRefreshOrderModel.class);
                    if (depositRefreshOrderModel.state.equals("F")) {
                        // The caller's message decides the wording here, so a repeated request
                        // that the server reports paid shows "重复请求".
                        ToastUtil.showToastOnUiThread(context, message);
                        EventBus.getDefault().post(new Event(Event.EventType.DEPOSIT_SUCCESS, depositRefreshOrderModel.brand));
                    } else {
                        ToastUtil.showToastOnUiThread(context, "支付异常，请刷新页面");
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                DialogUtils.dismissProgress();
                // On network error the caller's message is shown and the screen closes, the same
                // as the paid path.
                ToastUtil.showToastOnUiThread(context, message);
                finish();
            }
        });
        request.send();
    }

    /**
     * Works like queryAliOrder for WeChat orders, but first removes orderId from the cached
     * wxDepositIdList in both the success and the error callback. The id is therefore dropped once
     * any server reply comes back, even when the state is not "F" and the refresh dialog appears.
     * Because orderId is a boxed Long, remove takes the element overload and removes it by value.
     */
    final void queryWxOrder(final Long orderId) {
        DialogUtils.showProgress(activity);
        new DepositQueryOrderRequest(context, orderId,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUtils.dismissProgress();
                        CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(context);
                        if (cacheOrderModel != null && cacheOrderModel.wxDepositIdList.contains(orderId)) {
                            cacheOrderModel.wxDepositIdList.remove(orderId);
                            TTApplication.saveCacheOrder(context, cacheOrderModel);
                        }
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        if (baseResponse.getStatusCode() == 200) {
                            DepositRefreshOrderModel refreshModel = JsonUtil.fromJson(baseResponse.getData(), DepositRefreshOrderModel.class);
                            if (refreshModel.state.equals("F")) {
                                ToastUtil.showToastOnUiThread(context, "支付成功");
                                EventBus.getDefault().post(new Event(Event.EventType.DEPOSIT_SUCCESS, refreshModel.brand));
                                finish();
                            } else {
                                // Refreshing re-runs this query with the same orderId even though
                                // the cached id was already removed above.
                                new AlertDialog.Builder(context)
                                        .setMessage("未知支付结果,请尝试刷新支付结果")
                                        .setPositiveButton("刷新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                queryWxOrder(orderId);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        } else {
                            ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissProgress();
                        // 查询订单失败时也移除本地缓存的订单号
                        CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(context);
                        if (cacheOrderModel != null && cacheOrderModel.wxDepositIdList.contains(orderId)) {
                            cacheOrderModel.wxDepositIdList.remove(orderId);
                            TTApplication.saveCacheOrder(context, cacheOrderModel);
                        }
                        ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                        error.printStackTrace();
                    }
                }).send();
    }

    // 显示支付规则
    private void showPayPrompt(DepositModel depositModel) {
        label.setMovementMethod(LinkMovementMethod.getInstance());
        label.setLoadUrl(depositModel.payPrompt.auctionAgreement);
        label.setText(getString(R.string.deposit_label_1));

        label1.setMovementMethod(LinkMovementMethod.getInstance());
        label1.setLoadUrl(depositModel.payPrompt.marginRules);
        label1.setText(getString(R.string.deposit_label_2));

        // 限制条件
        textLimitDescribe.setText(depositModel.payPrompt.describe);

        // The loop variable is final so each row's click listener captures its own entry's link.
        for (final LimitStandardModel limitStandard : depositModel.payPrompt.limitStandard) {
            View view = View.inflate(context, R.layout.layout_text, null);
            TextView textView = (TextView) view.findViewById(R.id.text_limit_title);
            textView.setText("· " + limitStandard.title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebContainerActivity.class);
                    // The link is passed under the extra key "audio" for WebContainerActivity to
                    // load.
                    intent.putExtra("audio", limitStandard.link);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row sits 10dp below the one before, converted to pixels for the device density.
            layoutParams.topMargin = ScreenUtil.dpToPx(10.0f);
            view.setLayoutParams(layoutParams);
            llLimitContainer.addView(view);
        }
    }

    // 显示支付方式
    private void showPayTypes(DepositModel model) {
        // Cleared first so repeat calls don't stack rows. Each server value 1, 2 or 3 inflates its
        // row and other values are skipped. Only the entry at index 0 is pre-checked and sets
        // payType; e.g. marginTypes [2,1] checks the Alipay row, sets payType 2 and leaves the
        // WeChat row below unchecked. If index 0 holds an unknown value, nothing is pre-checked.
        llContainer.removeAllViews();

        for (int i = 0; i < model.marginTypes.size(); i++) {
            Integer marginType = model.marginTypes.get(i);
            if (marginType == 1) {
                View view = View.inflate(context, R.layout.layout_wx_pay_item, null);
                wxPayCheckBox = (CheckBox) view.findViewById(R.id.wx_pay_cbx);
                // 默认选中第一项
                if (i == 0) {
                    wxPayCheckBox.setChecked(true);
                    payType = 1;
                }
                // For WeChat the tap target is the inner wx_pay_layout, while the Alipay rows
                // listen on the whole inflated view.
                view.findViewById(R.id.wx_pay_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectPayType sets all three checkboxes, then payType is updated to
                        // match the tapped row.
                        selectPayType(true, false, false);
                        payType = 1;
                    }
                });
                llContainer.addView(view);
            }
            if (marginType == 2) {
                View view = View.inflate(context, R.layout.layout_ali_pay_item, null);
                aliPayCheckBox = (CheckBox) view.findViewById(R.id.ali_pay_cbx);
                // 默认选中第一项
                if (i == 0) {
                    aliPayCheckBox.setChecked(true);
                    payType = 2;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPayType(false, true, false);
                        payType = 2;
                    }
                });
                llContainer.addView(view);
            }
            if (marginType == 3) {
                View view = View.inflate(context, R.layout.layout_ali_authorize_item, null);
                aliPreAuthorizeCheckBox = (CheckBox) view.findViewById(R.id.ali_pre_authorize_cbx);
                // 默认选中第一项
                if (i == 0) {
                    aliPreAuthorizeCheckBox.setChecked(true);
                    payType = 3;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPayType(false, false, true);
                        payType = 3;
                    }
                });
                llContainer.addView(view);
            }
        }
    }

    // 构建微信支付的回调标识
    private JSONObject buildPayExtData(Long orderId) {
        // The result goes into PayReq.extData, and PayResultReceiver reads orderId back from
        // PayRespExtData to know which order to query.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("source", "payDeposit");
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * 处理用户实名认证的状态
     */
    private void handleRealInfoStatus(RealInfoModel realInfoModel) {
        // 未认证
        if (realInfoModel.status == 0) {
            // Whatever the dialog reports, the user is sent to AddRealInfoActivity; payment
            // resumes only when HAD_REAL_INFO later reaches onEvent.
            RealInfoVerifyDialog dialog = new RealInfoVerifyDialog(PayDepositActivity.this,
                    new RealInfoVerifyDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isVerify) {
                            // The activity's simple class name is passed as the source tag for
                            // AddRealInfoActivity.
                            AddRealInfoActivity.launchFrom(
                                    context,
                                    PayDepositActivity.class.getSimpleName());
                        }
                    });
            dialog.show();
            // 审核中
        } else if (realInfoModel.status == 1) {
            // Status 1 only shows the in-review dialog with no listener, so payment stops here.
            new RealInfoInReviewDialog(PayDepositActivity.this, null).show();
        } else {
            // Any status other than 0 or 1 goes straight to payment with the currently selected
            // payType.
            dispatchPay();
        }
    }

    /**
     * 获取支付类型
     */
    private void loadPayTypes() {
        // On a 200 reply the same DepositModel feeds both the pay-type rows and the prompt text.
        // On failure no rows are built, payType stays 0, and a later confirm tap starts nothing.
        DialogUtils.showProgress(this);
        TTRequest request = new TTRequest(context,
                "https://api.auction.example/margin/payType",
                0, null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("GET_MARGIN_PAY_TYPE", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    DepositModel model = JsonUtil.fromJson(baseResponse.getData(), DepositModel.class);
                    showPayTypes(model);
                    showPayPrompt(model);
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(context, "提交失败，请重试");
                error.printStackTrace();
            }
        });
        request.send();
    }

    /**
     * 检查用户地实名认证状态
     */
    private void checkRealInfo() {
        DialogUtils.showProgress(this);
        TTRequest request = new TTRequest(context,
                "https://api.auction.example/realnameauth/user",
                1, null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("LOAD_REAL_INFO", response.toString());
                // Parsed with TTSimpleResponse, unlike the other requests in this screen, though
                // it's still read through the TTBaseResponse API.
                TTBaseResponse baseResponse = new TTSimpleResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    RealInfoModel realInfoModel = JsonUtil.fromJson(baseResponse.getData(), RealInfoModel.class);
                    //处理用户实名认证状态
                    handleRealInfoStatus(realInfoModel);
                } else {
                    // The empty-string concatenation shows a null status message as the text
                    // "null" rather than passing null to the toast.
                    ToastUtil.showToastOnUiThread(context, "" + baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed status request only dismisses the progress, so the confirm tap ends
                // with no message.
                error.printStackTrace();
                DialogUtils.dismissProgress();
            }
        });
        request.send();
    }

    // 根据选择的支付方式发起支付：1 微信，2 支付宝，3 支付宝预授权
    private void dispatchPay() {
        // Any payType outside 1 to 3, including the initial 0, matches no case and starts nothing.
        switch (payType) {
            case 1:
                startWxPay();
                break;
            case 2:
                startAliPay();
                break;
            case 3:
                startAliPreAuthorize();
                break;
        }
    }

    private void startWxPay() {
        // Both WeChat checks run before the server order request, so no deposit order is created
        // when WeChat can't pay.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToastOnUiThread(context, "未安装微信客户端,请选择其他支付方式!");
            return;
        }
        // Build.PAY_SUPPORTED_SDK_INT is the lowest WeChat API level that supports payment
        // requests; an older client gets a toast asking the user to choose another method.
        if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.showToastOnUiThread(context, "微信客户端版本不支持，请选择其他支付方式!");
            return;
        }
        DialogUtils.showProgress(activity);
        new DepositUnifiedOrderRequest(context, lotteryDetail.productId,
                new TTResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUtils.dismissProgress();
                        LogUtil.logError("DepositUnifiedOrderRequest", response.toString());
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        if (baseResponse.getStatusCode() == 200) {
                            DepositOrderModel orderModel = JsonUtil.fromJson(
                                    baseResponse.getData(), DepositOrderModel.class);

                            CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(context);
                            // Starts a new cache when none is stored, so the add below has a model
                            // to write to.
                            if (cacheOrderModel == null) {
                                cacheOrderModel = new CacheOrderModel();
                            }
                            // 缓存订单号，以便之后查询支付结果
                            cacheOrderModel.wxDepositIdList.add(orderModel.orderId);
                            // Saved before sendReq; queryWxOrder removes the id again once the
                            // server answers about it.
                            TTApplication.saveCacheOrder(context, cacheOrderModel);

                            JSONObject extData = buildPayExtData(orderModel.orderId);
                            PayReq req = new PayReq();
                            req.appId = orderModel.unifiedOrder.appId;
                            req.partnerId = orderModel.unifiedOrder.partnerId;
                            req.prepayId = orderModel.unifiedOrder.prepayId;
                            req.nonceStr = orderModel.unifiedOrder.nonceStr;
                            // The server's timestamp and packageName fields map to PayReq's
                            // timeStamp and packageValue names.
                            req.timeStamp = orderModel.unifiedOrder.timestamp;
                            req.packageValue = orderModel.unifiedOrder.packageName;
                            req.sign = orderModel.unifiedOrder.sign;
                            req.extData = extData.toString();
                            // The outcome isn't returned here; this screen learns it only through
                            // the broadcast handled by PayResultReceiver.
                            wxApi.sendReq(req);
                        } else {
                            ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissProgress();
                        ToastUtil.showToastOnUiThread(context, "支付发生错误，请稍后尝试");
                        error.printStackTrace();
                    }
                }).send();
    }

    /**
     * 切换支付类型
     */
    private void selectPayType(boolean isWxChecked, boolean isAliChecked, boolean isAliPreAuthorizechecked) {
        // Each present checkbox takes its flag, so the tapped row is the only checked one; rows
        // the server didn't list are null and skipped. Callers set payType themselves afterwards.
        if (wxPayCheckBox != null) {
            wxPayCheckBox.setChecked(isWxChecked);
        }
        if (aliPayCheckBox != null) {
            aliPayCheckBox.setChecked(isAliChecked);
        }
        if (aliPreAuthorizeCheckBox != null) {
            aliPreAuthorizeCheckBox.setChecked(isAliPreAuthorizechecked);
        }
    }
}
