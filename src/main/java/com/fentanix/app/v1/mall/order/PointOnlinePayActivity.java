/*
 * Runs the payment screen for a points-mall order. It reads the order from the launching Intent
 * and builds a `PointOnlinePayPresenter`, which registers itself back through `setPresenter`. It
 * then asks that presenter for the payment prompt. The user picks Alipay or WeChat and confirms,
 * which hands the order id to the presenter. The presenter reports back through `showPayInfo`,
 * `showLoading`/`hideLoading`, `showMessage` and `onSubmitResult`; the last one opens the result
 * screen and closes this one. Pressing back always asks for confirmation before leaving.
 */
package com.fentanix.app.v1.mall.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.personal.activity.PointOrderListActivity;

/**
 * 线上支付
 */

public class PointOnlinePayActivity extends TTBaseActivity implements PointOnlinePayConstract.View {
    @BindView(R.id.actual_price)
    TTTextView actualPrice;

    private PointOnlinePayConstract.Presenter presenter;
    /**
     * View id of the chosen payment row (`ali_pay_layout` or `wx_pay_layout`); the confirm button
     * dispatches on this value, not on the checkbox states.
     */
    private int payTypeId;

    /**
     * Order passed in under the Intent extra "data"; `initData` dereferences it right away, so the
     * extra must be present.
     */
    private SubmitPointOrderModel orderModel;

    @BindView(R.id.navigation)
    NavigationBar navigation;

    @BindView(R.id.ali_pay_cbx)
    CheckBox aliPayCbx;

    @BindView(R.id.wx_pay_cbx)
    CheckBox wxPayCbx;
    @BindView(R.id.text_limit_describe)
    TextView textLimitDescribe;
    @BindView(R.id.ll_limit_container)
    LinearLayout llLimitContainer;
    @BindView(R.id.text_order_period)
    TTTextView textOrderPeriod;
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

    /**
     * Last prompt data received, kept so the copy button can rebuild the offline account text;
     * stays null until `showPayInfo` runs.
     */
    private OnlinePayModel payModel;
    /**
     * Simple class name of the launching screen, read from the extra "from"; it decides whether
     * leaving opens the order list.
     */
    private String fromPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay;
    }

    @Override
    protected void initView() {
        // Preselects WeChat for the confirm button before any row is tapped.
        payTypeId = R.id.wx_pay_layout;
        navigation.setTitle("积分订单支付");
    }

    @Override
    protected void initData() {
        // The constructor calls `setPresenter(this)`, so the `presenter` field is already set when
        // `loadPrompt` runs two lines below; the instance is not kept anywhere else here.
        new PointOnlinePayPresenter(this, mContext);
        orderModel = (SubmitPointOrderModel) getIntent().getSerializableExtra("data");
        fromPage = getIntent().getStringExtra("from");
        // The order id and a fixed order type of 3 are sent; the answer arrives later in
        // `showPayInfo`.
        presenter.loadPrompt(orderModel.id, 3);
        actualPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(orderModel.price)));
    }

    @OnClick({R.id.ali_pay_layout, R.id.wx_pay_layout})
    public void onClick(View view) {
        // Stored before the switch so the next confirm uses the row tapped last; the switch only
        // keeps the two checkboxes mutually exclusive.
        payTypeId = view.getId();
        switch (view.getId()) {
            case R.id.ali_pay_layout:
                aliPayCbx.setChecked(true);
                wxPayCbx.setChecked(false);
                break;
            case R.id.wx_pay_layout:
                wxPayCbx.setChecked(true);
                aliPayCbx.setChecked(false);
                break;
        }
    }

    @OnClick(R.id.text_copy)
    public void onCopyClick(View view) {
        // Copies the company name, bank and account number as three newline-separated lines.
        // Nothing happens before the prompt has loaded or when there is no offline account;
        // `payPrompt` itself is assumed non-null.
        if (payModel != null && payModel.payPrompt.offlinePay != null) {
            String content = payModel.payPrompt.offlinePay.companyName + "\n"
                    + payModel.payPrompt.offlinePay.bankName + "\n"
                    +payModel.payPrompt.offlinePay.accountNumber;
            AppUtil.copyText(content,mContext);
            ToastUtil.show(mContext,getString(R.string.copy_success));
        }

    }

    @OnClick(R.id.confirm_btn)
    public void onClick() {
        // Any other id does nothing, but `payTypeId` only ever holds one of these two ids.
        switch (payTypeId) {
            case R.id.ali_pay_layout:
                this.presenter.payAlipay(orderModel.id, this);
                break;
            case R.id.wx_pay_layout:
                this.presenter.payWechat(orderModel.id);
                break;
        }
    }

    @Override
    public void setPresenter(PointOnlinePayConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPayInfo(OnlinePayModel payModel) {
        // Stored even when null, in which case the screen is left unchanged and copying stays
        // disabled.
        this.payModel = payModel;
        if (payModel != null) {
            textOrderPeriod.setText(payModel.orderPeriod);
            textLimitDescribe.setText(payModel.payPrompt.describe);
            // One tappable row per limit standard is appended. The container is not cleared here,
            // so a second call would add the rows again.
            for (LimitStandardModel limit : payModel.payPrompt.limitStandard) {
                View view = View.inflate(mContext, R.layout.layout_text, null);
                TextView textView = view.findViewById(R.id.text_limit_title);
                textView.setText("· " + limit.title);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WebContainerActivity.class);
                        // The limit's link is handed to `WebContainerActivity` under the key
                        // "audio".
                        intent.putExtra("audio", limit.link);
                        startActivity(intent);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtil.dp2px(10);
                view.setLayoutParams(params);
                llLimitContainer.addView(view);
            }
            // The offline account block is made visible only when the prompt carries offline
            // payment details; otherwise it keeps its layout visibility.
            if(payModel.payPrompt.offlinePay != null){
                llOfflineAccount.setVisibility(View.VISIBLE);
                textCompanyName.setText("户名（对公）：" + payModel.payPrompt.offlinePay.companyName);
                textBankName.setText("开户行：" + payModel.payPrompt.offlinePay.bankName);
                textAccountName.setText("账号：" + payModel.payPrompt.offlinePay.accountNumber);
                textPayRemind.setText(payModel.payPrompt.offlinePay.payRemind);
            }
        }
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread because the presenter calls this from a background thread during
        // Alipay payment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showLoadingDialog(PointOnlinePayActivity.this);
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
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void onSubmitResult(SubmitPointOrderModel model) {
        // The result screen receives the server's order model under "data". Finishing here keeps
        // back navigation from returning to a paid order.
        Intent intent = new Intent(mContext, PointOrderResultActivity.class);
        intent.putExtra("data", model);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter unregister its broadcast receiver; this must run once per presenter
        // instance.
        this.presenter.destroy();
    }

    private void showLeaveDialog(){
        new AlertDialog.Builder(mContext).setMessage("您的订单将为您保留15分钟，请尽快在我的订单中完成支付，失效后请重新下单。").setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The order list is opened only when this screen was launched from
                // `PointEditMallOrderActivity`, matched by simple class name; in every case the
                // screen then finishes.
                if (!TextUtils.isEmpty(fromPage) && fromPage.equals(PointEditMallOrderActivity.class.getSimpleName())) {
                    startActivity(new Intent(mContext, PointOrderListActivity.class));
                }
                finish();
            }
        }).setNegativeButton("继续支付",null).create().show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the "继续支付" button has no listener, so it only dismisses the
        // dialog.
        showLeaveDialog();
    }
}
