/*
 * Payment screen for a submitted order. It reads the order and a productOrder flag from the
 * launching intent, asks the presenter for pay info, and shows the amount at once. When the info
 * arrives it fills in the limit links and, if there is one, the offline bank account. The user
 * picks the wx or ali pay layout, whose check boxes are toggled by hand, and the confirm button
 * calls the presenter according to the remembered choice. The presenter reports back through the
 * View callbacks; on success the result screen opens and this one closes.
 */
package com.fentanix.app.v1.mall.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.lottery.model.LimitStandardModel;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;

public class OnlinePayActivity extends TTBaseActivity implements OnlinePayConstract.View {

    @BindView(R.id.ali_pay_cbx)
    CheckBox aliPayCbx;
    @BindView(R.id.wx_pay_cbx)
    CheckBox wxPayCbx;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.actual_price)
    TTTextView actualPrice;
    @BindView(R.id.text_limit_describe)
    TextView textLimitDescribe;
    @BindView(R.id.ll_limit_container)
    LinearLayout llLimitContainer;
    @BindView(R.id.text_company_name)
    TTTextView textCompanyName;
    @BindView(R.id.text_bank_name)
    TTTextView textBankName;
    @BindView(R.id.text_account_name)
    TTTextView textAccountName;
    @BindView(R.id.text_copy)
    TTTextView textCopy;
    @BindView(R.id.text_pay_remind)
    TTTextView textPayRemind;
    @BindView(R.id.ll_offline_account)
    LinearLayout llOfflineAccount;
    @BindView(R.id.text_order_period)
    TTTextView textOrderPeriod;
    /**
     * Id of the last tapped pay layout, which confirm dispatches on. It starts at the wx layout,
     * so confirming without a tap takes the wx path.
     */
    private int selectedPayId;
    private OnlinePayConstract.Presenter presenter;
    private SubmitOrderModel submitOrder;
    private boolean productOrder;
    private OnlinePayModel payModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay;
    }

    @Override
    protected void initView() {
        selectedPayId = R.id.wx_pay_layout;
        navigation.setTitle("订单支付");
    }

    @Override
    protected void initData() {
        // The presenter field is set only in setPresenter, so the loadPayInfo call below depends
        // on this constructor having called it.
        new OnlinePayPresenter(this, context);
        submitOrder = (SubmitOrderModel) getIntent().getSerializableExtra("data");
        productOrder = getIntent().getBooleanExtra("productOrder", false);

        // Product orders pass 1 as the pay method id; all other orders pass 2.
        presenter.loadPayInfo(submitOrder.id, productOrder ? 1 : 2);

        // The amount comes from the intent's order, so it shows before the pay info request
        // returns.
        actualPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(submitOrder.payAmount)));
    }

    @OnClick({R.id.ali_pay_layout, R.id.wx_pay_layout})
    public void onClick(View view) {
        // The choice is stored before the switch so confirm can use it. Both check boxes are set
        // on every tap, which keeps exactly one of them checked.
        selectedPayId = view.getId();
        switch (view.getId()) {
            case R.id.wx_pay_layout:
                wxPayCbx.setChecked(true);
                aliPayCbx.setChecked(false);
                break;
            case R.id.ali_pay_layout:
                aliPayCbx.setChecked(true);
                wxPayCbx.setChecked(false);
                break;
        }
    }

    @OnClick(R.id.text_copy)
    public void onCopyClick(View view) {
        // Does nothing until pay info with an offline account has arrived; otherwise it copies
        // company, bank and account as three newline-separated lines.
        if (payModel != null && payModel.payPrompt.offlinePay != null) {
            AppUtil.copyToClipboard(payModel.payPrompt.offlinePay.companyName + "\n"
                    + payModel.payPrompt.offlinePay.bankName + "\n"
                    + payModel.payPrompt.offlinePay.accountNumber, context);
            ToastUtil.showToast(context, getString(R.string.copy_success));
        }
    }

    @OnClick(R.id.confirm_btn)
    public void onClick() {
        // Any other id does nothing. The wx path confirms by order id alone, while the ali path
        // also hands over this activity.
        switch (selectedPayId) {
            case R.id.wx_pay_layout:
                presenter.confirmPayment(submitOrder.id);
                break;
            case R.id.ali_pay_layout:
                presenter.startAliPay(submitOrder.id, this);
                break;
        }
    }

    @Override
    public void setPresenter(OnlinePayConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPayInfo(OnlinePayModel model) {
        // Stored even when null so the copy handler can test it before use.
        this.payModel = model;
        if (model != null) {
            textOrderPeriod.setText(model.orderPeriod);
            textLimitDescribe.setText(model.payPrompt.describe);
            // Inflates one row per limit, each with a 10dp top margin, and appends it after any
            // rows the container already holds.
            for (LimitStandardModel limit : model.payPrompt.limitStandard) {
                View view = View.inflate(context, R.layout.layout_text, null);
                TextView textView = (TextView) view.findViewById(R.id.text_limit_title);
                textView.setText("· " + limit.title);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, WebContainerActivity.class);
                        // The limit's link is sent to WebContainerActivity under the "audio" extra
                        // key.
                        intent.putExtra("audio",limit.link);
                        startActivity(intent);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtil.dp2px(10.0F);
                view.setLayoutParams(params);
                llLimitContainer.addView(view);
            }

            // The offline account block is made visible only when the prompt carries one;
            // otherwise it keeps the visibility set in the layout.
            if (model.payPrompt.offlinePay != null) {
                llOfflineAccount.setVisibility(View.VISIBLE);
                textCompanyName.setText("户名（对公）：" + model.payPrompt.offlinePay.companyName);
                textBankName.setText("开户行：" + model.payPrompt.offlinePay.bankName);
                textAccountName.setText("账号：" + model.payPrompt.offlinePay.accountNumber);
                textPayRemind.setText(model.payPrompt.offlinePay.payRemind);
            }
        }
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so a caller on another thread can still show the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showLoadingDialog(OnlinePayActivity.this);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void onPaySuccess(SubmitOrderModel orderData) {
        // Passes on the returned order and the same productOrder flag, and forwards "from" only
        // when it is non-empty. It then finishes, so back does not return to this payment screen.
        Intent intent = new Intent(context, OnlinePayResultActivity.class);
        intent.putExtra("data", orderData);
        intent.putExtra("productOrder", productOrder);
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown has run.
        presenter.release();
    }

    private void showExitDialog() {
        // Orders that are not product orders close at once. Product orders first get a dialog
        // saying the order is held for 15 minutes; its negative button has no listener, so it only
        // dismisses the dialog.
        if (!getIntent().getBooleanExtra("productOrder", false)) {
            finish();
        } else {
            new AlertDialog.Builder(context).setMessage("您的订单将为您保留15分钟，请尽快在我的订单中完成支付，失效后请重新下单。")
                    .setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String from = getIntent().getStringExtra("from");
                            if (!StringUtil.isEmpty(from)) {
                                // Only when launched from the edit-order screen, matched by simple
                                // class name with case ignored, does leaving open the order list
                                // at index 1. Every confirmed exit then finishes this screen.
                                if (EditMallOrderActivity.class.getSimpleName().equalsIgnoreCase(from)) {
                                    Intent intent = new Intent(context, MyMallOrderActivity.class);
                                    intent.putExtra("index", 1);
                                    startActivity(intent);
                                }
                            }
                            finish();
                        }
                    }).setNegativeButton("继续支付", null).create().show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it always goes through the exit logic.
        showExitDialog();
    }
}
