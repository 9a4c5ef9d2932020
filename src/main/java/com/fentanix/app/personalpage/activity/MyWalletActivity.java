/*
 * Shows the user's wallet balance and links to the recharge record, consume record and top-up
 * screens. The balance is fetched with WalletBalanceRequest on every onResume, so it refreshes
 * whenever the user comes back, for example from TopUpActivity.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.personalpage.request.WalletBalanceRequest;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class MyWalletActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.my_balance)
    TextView myBalance;
    @BindView(R.id.confirm_pay)
    TextView confirmPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("课程钱包");
    }

    @OnClick({R.id.recharge_record, R.id.confirm_pay, R.id.consume_record})
    public void onClick(View v) {

        // The confirm_pay button opens TopUpActivity, and the two record rows open their own list
        // screens.
        switch (v.getId()) {
            case R.id.recharge_record:
                startActivity(new Intent(context, RechargeRecordActivity.class));
                break;
            case R.id.consume_record:
                startActivity(new Intent(context, ConsumeRecordActivity.class));
                break;
            case R.id.confirm_pay:
                startActivity(new Intent(context, TopUpActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData keeps the shown balance current after returning
        // from the top-up or record screens.
        requestBalance();
    }

    /**
     * 获取钱包余额
     */
    private void requestBalance() {
        // Results come back only through the two callbacks below, and nothing happens until send
        // is called.
        WalletBalanceRequest request = new WalletBalanceRequest(context, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // TTBaseResponse wraps the raw JSON, and the full response is also logged at error
                // level under the request's name.
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("WalletBalanceRequest", response.toString());
                // Only status 200 updates the balance. Other codes show the server message, and
                // request errors show a toast, leaving the old text in place.
                if (200 == baseResponse.getStatusCode()) {
                    String data = baseResponse.getData();
                    // The data string gets the suffix "刀" appended, so data "120" shows as "120刀".
                    myBalance.setText(data + "刀");
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here: the stack trace is printed and a fixed
                // toast is shown.
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取余额失败，请检查网络后重试");
            }
        });
        request.send();
    }
}
