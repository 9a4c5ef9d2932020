/*
 * Payment screen for a points-mall order. It reads the submitted order from the intent, asks the
 * presenter for pay info, shows the price, limit notes and offline transfer account, and starts
 * Alipay or WeChat payment for the chosen method. The presenter reaches this screen only through
 * setData, and the load call in initData depends on that having happened. payMethodId holds the
 * last tapped payment row, starts as WeChat, and the confirm button dispatches on it. Back press
 * asks before leaving, and onDestroy hands the presenter releaseView.
 */
package com.fentanix.app.v1.mall.order.activity;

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
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.model.OnlinePayModel;

public class PointOnlinePayActivity extends TTBaseActivity implements PointOnlinePayConstract.View {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.ali_pay_cbx)
    CheckBox aliPayCbx;
    @BindView(R.id.wx_pay_cbx)
    CheckBox wxPayCbx;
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
     * Id of the chosen payment row layout, not of its checkbox. Confirm switches on it, and any
     * value other than the two row ids makes confirm do nothing.
     */
    private int payMethodId;
    /**
     * Last model given to showPayInfo, possibly null; onCopyClick checks it before reading the
     * offline account fields.
     */
    private OnlinePayModel payInfo;
    private PointOnlinePayConstract.Presenter presenter;
    private String fromSource; //判断是从哪里来的
    private SubmitPointOrderModel submitOrder;

    @Override
    protected void initData() {
        // The result is not kept, so the presenter field holds a value only once setData has been
        // called with it; the load call below depends on that.
        new PointOnlinePayPresenter(this, context);
        // Requires the "data" extra; without it submitOrder is null and the next use of its id
        // fails.
        submitOrder = (SubmitPointOrderModel) getIntent().getSerializableExtra("data");
        fromSource = getIntent().getStringExtra("from");
        presenter.loadOrderPayInfo(submitOrder.id, 3);

        actualPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(submitOrder.price)));
    }

    @Override
    protected void initViews() {
        // WeChat is the default, so confirming without tapping a row starts WeChat payment.
        payMethodId = R.id.wx_pay_layout;
        navigation.setTitle("积分订单支付");
    }

    @Override
    public void setData(PointOnlinePayConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the dialog's confirm button finishes the screen.
        showLeaveConfirmDialog();
    }

    private void showLeaveConfirmDialog() {
        new AlertDialog.Builder(context)
                .setMessage("您的订单将为您保留15分钟，请尽快在我的订单中完成支付，失效后请重新下单。")
                .setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //从编辑订单过来的，离开时跳到我的订单
                        if (!TextUtils.isEmpty(fromSource) && fromSource.equals(PointEditMallOrderActivity.class.getSimpleName())) {
                            Intent intent = new Intent(context, MyMallOrderActivity.class);
                            intent.putExtra("index", 1);
                            startActivity(intent);
                        }
                        finish();
                    }
                })
                .setNegativeButton("继续支付", null)
                .create()
                .show();
    }

    @Override
    public void onOrderSubmitted(SubmitPointOrderModel model) {
        // Opens the result screen for the order and finishes, so back from the result does not
        // return to payment.
        PointOrderResultActivityNew.start(context, model.id);
        finish();
    }

    @Override
    public void showPayInfo(OnlinePayModel model) {
        // Stored before the null check, so a null model also clears what the copy button would
        // use.
        payInfo = model;
        if (model == null) return;

        textOrderPeriod.setText(model.orderPeriod);
        // A non-null model is assumed to carry payPrompt and its limitStandard list.
        textLimitDescribe.setText(model.payPrompt.describe);
        // Each limit becomes an inflated row titled "· " plus its title, and tapping it opens
        // WebContainerActivity with the limit's link under the audio extra. Rows are appended, so
        // a second call adds a second set.
        for (final LimitStandardModel limit : model.payPrompt.limitStandard) {
            View limitView = View.inflate(context, R.layout.layout_text, null);
            TextView textTitle = (TextView) limitView.findViewById(R.id.text_limit_title);
            textTitle.setText("· " + limit.title);
            textTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebContainerActivity.class);
                    intent.putExtra("audio", limit.link);
                    startActivity(intent);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 10 dp is converted to pixels for this device to space the rows.
            params.topMargin = ScreenUtil.dpToPx(10.0F);
            limitView.setLayoutParams(params);

            llLimitContainer.addView(limitView);
        }

        // The offline transfer block is made visible only when offlinePay is present.
        if (model.payPrompt.offlinePay != null) {
            llOfflineAccount.setVisibility(View.VISIBLE);
            textCompanyName.setText("户名（对公）：" + model.payPrompt.offlinePay.companyName);
            textBankName.setText("开户行：" + model.payPrompt.offlinePay.bankName);
            textAccountName.setText("账号：" + model.payPrompt.offlinePay.accountNumber);
            textPayRemind.setText(model.payPrompt.offlinePay.payRemind);
        }
    }

    @OnClick({R.id.ali_pay_layout, R.id.wx_pay_layout})
    public void onClick(View view) {
        // The row id is recorded before the checkboxes change, and the two cases keep exactly one
        // checkbox ticked.
        payMethodId = view.getId();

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

    @OnClick(R.id.confirm_btn)
    public void onClick() {
        // Alipay also receives this activity along with the order id; WeChat gets only the id.
        switch (payMethodId) {
            case R.id.ali_pay_layout:
                presenter.payWithAlipay(submitOrder.id, this);
                break;
            case R.id.wx_pay_layout:
                presenter.payWithWechat(submitOrder.id);
                break;
        }
    }

    @OnClick(R.id.text_copy)
    public void onCopyClick(View view) {
        if (payInfo == null ||payInfo.payPrompt.offlinePay ==null)return;

        // Copies the company, bank and account number as three lines separated by newlines.
        AppUtil.copyToClipboard(payInfo.payPrompt.offlinePay.companyName + "\n"
                + payInfo.payPrompt.offlinePay.bankName + "\n"
                + payInfo.payPrompt.offlinePay.accountNumber, context);
        ToastUtil.showToastOnUiThread(context, getString(R.string.copy_success));
    }

    @Override
    public void showLoading() {
        // Posts to the UI thread so the presenter can call these from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showProgress(PointOnlinePayActivity.this);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.releaseView();
    }
}
