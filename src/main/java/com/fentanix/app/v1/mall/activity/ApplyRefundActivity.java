/*
 * Screen for submitting a refund request on an order. initData reads the order id and ticket type
 * from the intent, then starts two GET requests. One fills applyInfo with the refund reasons, the
 * other writes the consignee's name and phone into two text views. Tapping the reason row opens
 * SelectApplyCauseDialog, which sets selectedCause. Confirm posts a JSON body through cancelOrder
 * and closes the screen when the status is 200. The click handler checks applyInfo and
 * selectedCause, which stay null until their step succeeds, before using them.
 */
package com.fentanix.app.v1.mall.activity;

import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.dialog.SelectApplyCauseDialog;
import com.fentanix.app.v1.mall.model.AfterSaleOrderModel;
import com.fentanix.app.v1.personal.model.ApplyCauseModel;
import com.fentanix.app.v1.personal.model.ApplyInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends TTBaseActivity {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.text_select_cause)
    TTTextView textSelectCause;
    @BindView(R.id.text_person)
    TTTextView textPerson;
    @BindView(R.id.text_phone)
    TTTextView textPhone;


    /**
     * Null until loadApplyRefundInfo gets status 200. While it is null, the reason row refuses to
     * open the dialog.
     */
    private ApplyInfoModel applyInfo;
    /**
     * Set by the dialog callback, possibly to null. Confirm submits only when this is non-null.
     */
    private ApplyCauseModel selectedCause;
    /**
     * Holds -1 when the intent carries no "data" extra.
     */
    private long orderId;
    /**
     * Holds -1 when the extra is missing. It is sent as ticketType on the reasons query, and as
     * orderType on the consignee query and in the submit body.
     */
    private int ticketType;

    /**
     * Fetches the refund reasons for the current ticketType. A status of 200 parses the data
     * payload into applyInfo, and any other status shows the server message. A network error only
     * dismisses the progress dialog, so applyInfo stays null.
     */
    private void loadApplyRefundInfo() {
        DialogUtils.showProgress(this);
        // The two %d placeholders take the fixed value 4 and ticketType; for example, ticketType 2
        // yields type=4&ticketType=2.
        TTRequest ttRequest = new TTRequest(context, String.format("https://api.example/workTicket/listApplyRefundInfo?type=%d&ticketType=%d", 4, ticketType), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                DialogUtils.dismissProgress();
                LogUtil.logError("LOAD_APPLY_REFUND_INFO", result.toString());
                TTBaseResponse response = new TTBaseResponse(result);
                // Only a status of exactly 200 counts as success; every other code shows the
                // server's message.
                if (response.getStatusCode() == 200) {
                    applyInfo = JsonUtil.fromJson(response.getData(), ApplyInfoModel.class);
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                DialogUtils.dismissProgress();
            }
        });
        ttRequest.send();
    }

    /**
     * 加载用户收件信息
     */
    private void loadConsigneeInfo() {
        DialogUtils.showProgress(this);
        // orderId is a long and ticketType an int; %d formats both.
        TTRequest ttRequest = new TTRequest(context, String.format("https://api.example/workTicket/consigneeInfo?orderId=%d&orderType=%d", orderId, ticketType), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                DialogUtils.dismissProgress();
                LogUtil.logError("APPLY_REFUND_USER_INFO", result.toString());
                TTBaseResponse response = new TTBaseResponse(result);
                if (response.getStatusCode() == 200) {
                    // Reads mobile and name from the data payload and writes them straight into
                    // the phone and person views.
                    String phone = JsonUtil.getString(response.getData(), "mobile");
                    String name = JsonUtil.getString(response.getData(), "name");
                    textPerson.setText(name);
                    textPhone.setText(phone);
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                DialogUtils.dismissProgress();
            }
        });
        ttRequest.send();
    }

    /**
     * Posts the prepared JSON string. A status of 200 shows the submitted toast and closes the
     * screen. Any other status shows the server message and leaves the screen open, so the user
     * can confirm again.
     */
    private void cancelOrder(String data) {
        DialogUtils.showProgress(this);
        TTRequest ttRequest = new TTRequest(context, "https://api.example/mall/order/cancel", Request.Method.POST, data, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                DialogUtils.dismissProgress();
                LogUtil.logError("CANCEL_ORDER", result.toString());
                TTBaseResponse response = new TTBaseResponse(result);
                if (response.getStatusCode() == 200) {
                    AfterSaleOrderModel afterSaleOrderModel = JsonUtil.fromJson(response.getData(), AfterSaleOrderModel.class);
                    ToastUtil.showToastOnUiThread(context, "退款申请已提交");
                    finish();
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
            }
        });
        ttRequest.send();
    }

    @Override
    protected void initData() {
        // -1 is the default returned when an extra is absent.
        ticketType = getIntent().getIntExtra("ticketType", -1);
        orderId = getIntent().getLongExtra("data", -1);
        // The check shows a toast, and the code continues to the two loads below.
        if (orderId == -1) {
            ToastUtil.showToastOnUiThread(context, getString(R.string.order_id_error_tips));
        }
        // Both requests are started here one after the other, and nothing orders their callbacks
        // relative to each other.
        loadApplyRefundInfo();
        loadConsigneeInfo();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("申请退款");
        TTTextView tvConnect = new TTTextView(context);
        tvConnect.setText(AppUtil.getString(R.string.connect_service_str));
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        tvConnect.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        tvConnect.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(tvConnect);
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomerService(null, "OTHER");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }


    /**
     * One handler serves the three bound views, dispatched on the view id.
     */
    @OnClick({R.id.rl_select_reason, R.id.confirm_btn, R.id.connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_reason:
                // Blocks the dialog until the reasons load has succeeded, and also after a failed
                // load.
                if (applyInfo == null) {
                    ToastUtil.showToastOnUiThread(context, "获取申请信息失败，请重试");
                    return;
                }
                SelectApplyCauseDialog d = new SelectApplyCauseDialog(context, applyInfo.applyCause, R.style.CustomAlertDialogBackground, new SelectApplyCauseDialog.onSelectCauseListener() {
                    @Override
                    public void onCauseSelected(ApplyCauseModel model) {
                        selectedCause = model;
                        // A null choice sets selectedCause to null but leaves the old label text
                        // on screen. Confirm will then ask for a reason again.
                        if (model != null) {
                            textSelectCause.setText(model.causeInfo);
                        }
                    }
                });
                d.show();
                break;
            case R.id.confirm_btn:
                if (selectedCause == null) {
                    ToastUtil.showToastOnUiThread(context, "请选择申请原因");
                    return;
                }
                // Builds the body, for example
                // {"applyType":3,"orderId":123,"applyCause":<causeNo>,"orderType":2} for order 123
                // and ticket type 2.
                JSONObject data = new JSONObject();
                try {
                    data.put("applyType", 3); //退款
                    data.put("orderId", orderId);
                    data.put("applyCause", selectedCause.causeNo);
                    data.put("orderType", ticketType);
                    // The call sits inside the same try as the puts, so if any put throws, no
                    // request is sent.
                    cancelOrder(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.connect:
                // Runs the same action as the navigation bar's text view.
                requestCustomerService(null, "OTHER");
                break;
        }
    }
}
