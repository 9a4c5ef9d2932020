/*
 * Shows the result of a balance top-up and lets the user re-check the order with the server.
 * getLayoutId picks the success or failure layout from the PayRespCode extra. initData then reads
 * the order from the "data" extra and shows its amount. The refresh button sends an ALIPAY or WX
 * refresh request for that order id. Either reply drops the id from the cached pending top-up
 * lists, and a reply with state "F" reopens this activity with code 0 in the success layout while
 * the current instance finishes.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.model.RechangeOrderModel;
import com.fentanix.app.personalpage.request.AliPayRechangeOrderRefreshRequest;
import com.fentanix.app.personalpage.request.WxRechangeOrderRefreshRequest;
import com.fentanix.app.startup.model.CacheOrderModel;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class TopUpResultActivity extends TTBaseActivity {

    /**
     * Both result layouts must contain navigation_bar and amount, because
     * TopUpResultActivity_ViewBinding looks these two up as required views and throws if either is
     * absent.
     */
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.amount)
    TTTextView amount;

    /**
     * Set in getLayoutId; it is -1 when the extra is missing, which selects the failure layout.
     */
    private int payRespCode;
    /**
     * Set in initData from the "data" extra and read by both refresh methods for its id, so it
     * must be non-null before the refresh button is pressed.
     */
    private RechangeOrderModel order;

    /**
     * Asks the server for the current state of this order through the ALIPAY request; a reply and
     * a network error both remove the id from aliTopUpIdList.
     */
    private void refreshAliPayOrder() {
        new AliPayRechangeOrderRefreshRequest(context, order.id, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("AliPayRechangeOrderRefreshRequest", response.toString());
                // The order has been checked, so it is no longer kept in the cached pending top-ups
                CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(context);
                // The contains check means the cache is written back only when the id was actually
                // listed.
                if (cacheOrderModel != null && cacheOrderModel.aliTopUpIdList.contains(order.id)) {
                    cacheOrderModel.aliTopUpIdList.remove(order.id);
                    TTApplication.saveCacheOrder(context, cacheOrderModel);
                }

                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // Only status 200 is parsed as an order from getData; any other status just shows
                // its status message.
                if (200 == baseResponse.getStatusCode()) {
                    RechangeOrderModel model = JsonUtil.fromJson(baseResponse.getData(), RechangeOrderModel.class);
                    // The amount comes from the server's copy, e.g. an amount of 30 gives "¥30".
                    amount.setText("¥" + String.valueOf(model.amount));
                    // State "F" restarts this activity with PayRespCode 0 and the fresh model, so
                    // getLayoutId shows the success layout, and this instance finishes; any other
                    // state keeps the current screen with only the amount updated.
                    if (model.state.equals("F")) {
                        Intent intent = new Intent(context, TopUpResultActivity.class);
                        intent.putExtra("PayRespCode", 0);
                        intent.putExtra("data", model);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also removes the id from the cache, the same as a reply does.
                error.printStackTrace();
                CacheOrderModel cacheOrderModel = TTApplication.getCacheOrder(context);
                if (cacheOrderModel != null && cacheOrderModel.aliTopUpIdList.contains(order.id)) {
                    cacheOrderModel.aliTopUpIdList.remove(order.id);
                    TTApplication.saveCacheOrder(context, cacheOrderModel);
                }
            }
        }).send();
    }

    /**
     * Same flow as refreshAliPayOrder, but through the WX request and wxTopUpIdList.
     */
    private void refreshWxPayOrder() {
        new WxRechangeOrderRefreshRequest(context, order.id, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("WxRechangeOrderRefreshRequest", response.toString());
                // The order has been checked, so it is no longer kept in the cached pending top-ups
                CacheOrderModel orderModel = TTApplication.getCacheOrder(context);
                if (orderModel != null && orderModel.wxTopUpIdList.contains(order.id)) {
                    orderModel.wxTopUpIdList.remove(order.id);
                    TTApplication.saveCacheOrder(context, orderModel);
                }

                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (200 == baseResponse.getStatusCode()) {
                    RechangeOrderModel model = JsonUtil.fromJson(baseResponse.getData(), RechangeOrderModel.class);
                    amount.setText("¥" + String.valueOf(model.amount));
                    // Same restart into the success layout as in the ALIPAY branch.
                    if (model.state.equals("F")) {
                        Intent intent = new Intent(context, TopUpResultActivity.class);
                        intent.putExtra("PayRespCode", 0);
                        intent.putExtra("data", model);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                CacheOrderModel orderModel = TTApplication.getCacheOrder(context);
                if (orderModel != null && orderModel.wxTopUpIdList.contains(order.id)) {
                    orderModel.wxTopUpIdList.remove(order.id);
                    TTApplication.saveCacheOrder(context, orderModel);
                }
            }
        }).send();
    }

    @Override
    protected int getLayoutId() {
        // PayRespCode 0 shows the success layout, anything else the failure layout
        payRespCode = getIntent().getIntExtra("PayRespCode", -1);
        if (payRespCode == 0) {
            return R.layout.activity_top_up_result;
        } else {
            return R.layout.activity_top_up_failure_result;
        }
    }

    @Override
    protected void initViews() {}

    /**
     * Requires the "data" extra to hold a RechangeOrderModel; without it order is null and the
     * amount line throws.
     */
    @Override
    protected void initData() {
        navigationBar.setTitle("充值");
        order = (RechangeOrderModel) getIntent().getSerializableExtra("data");
        amount.setText("¥" + String.valueOf(order.amount));
    }

    @Optional
    @OnClick({R.id.finish_btn, R.id.refresh_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_btn:
                finish();
                break;

            case R.id.refresh_btn:
                // paymentWay chooses the request; any value other than "ALIPAY" or "WX" makes the
                // refresh button do nothing.
                if ("ALIPAY".equals(order.paymentWay)) {
                    refreshAliPayOrder();
                } else if ("WX".equals(order.paymentWay)) {
                    refreshWxPayOrder();
                }
                break;
        }
    }
}
