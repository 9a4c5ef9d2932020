/*
 * Pays for a submitted order. initData reads the order from the intent, asks the presenter for
 * payment prompts and shows the amount due. The presenter then calls back into showPayPrompt,
 * showLoading, hideLoading and showPaySuccess. The user picks Alipay or WeChat through two layouts
 * whose ids are held in selectedPayId, and the confirm button passes the order id to the matching
 * presenter method. Back either closes at once or, for product orders, asks for confirmation
 * first.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.OnlinePayModel;

public class OnlinePayActivity extends TTBaseActivity implements OnlinePayConstract.View{

    @BindView(R.id.navigation) NavigationBar navigation;
    @BindView(R.id.ali_pay_cbx) CheckBox aliPayCbx;
    @BindView(R.id.wx_pay_cbx) CheckBox wxPayCbx;
    @BindView(R.id.actual_price) TTTextView actualPrice; // 实付款
    @BindView(R.id.text_order_period)
    TTTextView textOrderPeriod;
    @BindView(R.id.text_company_name)
    TTTextView textCompanyName;
    @BindView(R.id.text_bank_name)
    TTTextView textBankName;
    @BindView(R.id.text_account_name)
    TTTextView textAccountName;
    @BindView(R.id.text_pay_remind)
    TTTextView textPayRemind;
    @BindView(R.id.text_copy)
    TTTextView textCopy;

    @BindView(R.id.text_limit_describe)
    TextView textLimitDescribe;
    @BindView(R.id.ll_limit_container)
    LinearLayout llLimitContainer;

    private SubmitOrderModel orderModel;
    /**
     * Holds the view id of the chosen payment layout; initViews defaults it to WeChat, and the
     * confirm switch reads it.
     */
    private int selectedPayId;
    /**
     * Chooses the prompt type sent to loadPayPrompt and is forwarded to the result screen.
     */
    private boolean productOrder;

    private OnlinePayModel payModel;

    @BindView(R.id.ll_offline_account)
    LinearLayout llOfflineAccount;
    private OnlinePayConstract.Presenter presenter;

    @OnClick({R.id.wx_pay_layout, R.id.ali_pay_layout})
    public void onClick(View v) {
        // Stores the tapped layout id, then checks its box and clears the other, so exactly one
        // box is checked.
        selectedPayId = v.getId();
        switch (v.getId()) {
            case R.id.ali_pay_layout:
                aliPayCbx.setChecked(true);
                wxPayCbx.setChecked(false);
                break;
            case R.id.wx_pay_layout:
                wxPayCbx.setChecked(true);
                aliPayCbx.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter's pay receiver when the activity ends.
        presenter.unregisterPayReceiver();
    }

    @Override
    protected void initData() {
        new OnlinePayPresenter(this, context);
        orderModel = (SubmitOrderModel) getIntent().getSerializableExtra("data");
        productOrder = getIntent().getBooleanExtra("productOrder", false);
        // Sends 1 for a product order and 2 otherwise.
        presenter.loadPayPrompt(orderModel.id, productOrder ? 1 : 2);
        actualPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(orderModel.payAmount)));
    }

    @Override
    protected void initViews() {
        selectedPayId = R.id.wx_pay_layout;
        navigation.setTitle("订单支付");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay;
    }

    @Override
    public void setData(OnlinePayConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        // Posts to the UI thread, so these loading methods work from any calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showProgress(OnlinePayActivity.this);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    /**
     * 显示各种支付提示信息
     * @param payModel
     */
    @Override
    public void showPayPrompt(OnlinePayModel payModel) {
        // The model is stored before the null check, so a null result also leaves onCopyClick with
        // nothing to copy.
        this.payModel = payModel;

        if(payModel == null) return;
        textOrderPeriod.setText(payModel.orderPeriod);
        textLimitDescribe.setText(payModel.payPrompt.describe);
        // Adds one clickable row per limit standard, each with a 10dp top margin, to the
        // container.
        for (final LimitStandardModel limitStandardModel : payModel.payPrompt.limitStandard) {
            View root = View.inflate(context, R.layout.layout_text, null);
            TextView textLimitTitle = (TextView) root.findViewById(R.id.text_limit_title);
            textLimitTitle.setText("· " + limitStandardModel.title);
            textLimitTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebContainerActivity.class);
                    // Hands the entry's link to WebContainerActivity under the "audio" extra.
                    intent.putExtra("audio", limitStandardModel.link);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtil.dpToPx(10.0F);
            root.setLayoutParams(params);
            llLimitContainer.addView(root);
        }

        // The offline transfer block stays as the layout set it unless offline payment details are
        // present.
        if(payModel.payPrompt.offlinePay != null) { // 线下转账支付信息显示
            llOfflineAccount.setVisibility(View.VISIBLE);
            textCompanyName.setText("户名（对公）：" + payModel.payPrompt.offlinePay.companyName);
            textBankName.setText("开户行：" + payModel.payPrompt.offlinePay.bankName);
            textAccountName.setText("账号：" + payModel.payPrompt.offlinePay.accountNumber);
            textPayRemind.setText(payModel.payPrompt.offlinePay.payRemind);
        }
    }

    @Override
    public void showPaySuccess(SubmitOrderModel order) {
        String dataFrom = getIntent().getStringExtra("from");
        // Opens the result screen with the paid amount, the order kind and the caller's "from"
        // value, then closes this screen.
        OnlinePayResultActivityNew.start(context, order.payAmount, productOrder, dataFrom);
        finish();
    }

    @OnClick(R.id.confirm_btn)
    public void onClick() {
        // Alipay also receives this activity, while WeChat takes only the order id.
        switch(selectedPayId) {
            case R.id.ali_pay_layout:
                presenter.payByAlipay(orderModel.id, this);
                break;
            case R.id.wx_pay_layout:
                presenter.payByWechat(orderModel.id);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.text_copy)
    public void onCopyClick(View view) {
        // Copying needs offline payment details; without them the tap does nothing.
        if(payModel == null || payModel.payPrompt.offlinePay == null) return;
        AppUtil.copyToClipboard(payModel.payPrompt.offlinePay.companyName + "\n" + payModel.payPrompt.offlinePay.bankName + "\n"
                + payModel.payPrompt.offlinePay.accountNumber, context);
        ToastUtil.showToastOnUiThread(context, getString(R.string.copy_success));
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        // Reads the extra again instead of using the productOrder field; both come from the same
        // intent.
        boolean productOrder = getIntent().getBooleanExtra("productOrder", false);
        // Non-product orders close without a prompt.
        if(!productOrder) {
            finish();
        } else {
            new AlertDialog.Builder(context)
                    .setMessage("您的订单将为您保留15分钟，请尽快在我的订单中完成支付，失效后请重新下单。")
                    .setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String dataFrom = getIntent().getStringExtra("from");
                            if(!StringUtil.isNullOrBlank(dataFrom)) {
                                // The "from" value is matched case-insensitively against the
                                // simple class names of the two order-editing screens.
                                if(AuctionEditOrderActivity.class.getSimpleName().equalsIgnoreCase(dataFrom)
                                        || MallEditOrderActivity.class.getSimpleName().equalsIgnoreCase(dataFrom)) {
                                    // 退出当前页面(AuctionEditOrderActivity, MallEditOrderActivity)并进入我的订单
                                    Intent intent = new Intent(context, MyMallOrderActivity.class);
                                    // Opens the order list with index 1 selected.
                                    intent.putExtra("index", 1);
                                    startActivity(intent);
                                }
                            }

                            // Confirming always closes this screen, whether or not the order list
                            // was opened; "继续支付" only dismisses the dialog.
                            finish();
                        }
                    })
                    .setNegativeButton("继续支付",
                    null)
                    .create().show();
        }
    }
}
