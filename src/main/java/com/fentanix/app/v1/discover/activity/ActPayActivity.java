/*
 * Shows the order-confirmation screen for joining an activity and hands the order to a presenter.
 * initData reads the DiscoverListModel passed under the "Model" extra and fills the summary views.
 * For paid activities it also shows the payment choices with WeChat preselected. The pay-option
 * clicks keep paymentWay and the selected state of the three options in step, and the confirm
 * click validates the form, builds a JSON order and calls one presenter method chosen by the free
 * flag and paymentWay. The presenter answers through the loading, message and success callbacks,
 * and each success callback opens AttendActResultActivity and closes this screen.
 */
package com.fentanix.app.v1.discover.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.DrawableTextView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.dialog.TTOneButtonDialog;
import com.fentanix.app.v1.discover.model.ActOrderModel;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.RefreshOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPayActivity extends TTBaseActivity implements ActPayConstract.View {

    /**
     * These fields are assigned directly by ActPayActivity_ViewBinding and set back to null on
     * unbind, so they cannot be private and must not be used after unbinding.
     */
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.time)
    TTLightTextView time;
    @BindView(R.id.price)
    TTTextView price;
    @BindView(R.id.num)
    TTLightTextView num;
    @BindView(R.id.pay_price)
    TTLightTextView payPrice;
    @BindView(R.id.name_edit)
    TTEditText nameEdit;
    @BindView(R.id.phone_edit)
    TTEditText phoneEdit;
    @BindView(R.id.wx_pay)
    DrawableTextView wxPay;
    @BindView(R.id.ali_pay)
    DrawableTextView aliPay;
    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;
    @BindView(R.id.price_ll)
    LinearLayout priceLl;
    @BindView(R.id.pay_title)
    TTTextView payTitle;
    @BindView(R.id.pay_ll)
    LinearLayout payLl;
    @BindView(R.id.point_num)
    TTLightTextView pointNum;
    @BindView(R.id.point_pay)
    DrawableTextView pointPay;
    @BindView(R.id.pay_view)
    LinearLayout payView;

    /**
     * Only setPresenter assigns this, while onClick and onDestroy dereference it, so both rely on
     * setPresenter having been called with a non-null presenter.
     */
    private ActPayConstract.Presenter presenter;
    private DisplayImageOptions imageOptions;
    private DiscoverListModel actModel;
    /**
     * Points cost for the whole order, set only for paid activities and left at 0 for free ones;
     * the POINT branch of onClick compares the user's balance against it.
     */
    private long totalPoints;
    /**
     * Holds one of "WX", "ALIPAY" or "POINT", the same strings matched in onClick; the default
     * "WX" agrees with initData selecting the WeChat option.
     */
    private String paymentWay = "WX";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_pay;
    }

    @Override
    protected void initData() {
        // The new instance is not kept here; the presenter field is filled only through
        // setPresenter.
        new ActPayPresenter(this);

        // The extra must be present and hold a DiscoverListModel: a missing extra leaves actModel
        // null, the next line then fails, and every later method reads this field.
        actModel = (DiscoverListModel) getIntent().getSerializableExtra("Model");

        ImageLoader.getInstance().displayImage(actModel.cover, cover, imageOptions);
        title.setText(actModel.title);
        time.setText("活动时间：" + actModel.dateFormat);
        num.setText("x" + actModel.number);
        // freed == 1 marks a free activity: the whole payment block is hidden, and the pay price,
        // point total and option selection are never set.
        if (actModel.freed == 1) {
            price.setText("免费");
            payView.setVisibility(View.GONE);
        } else {
            price.setText("¥ " + StringUtil.formatAmount(String.valueOf(actModel.price)));
            payPrice.setText("¥ " + String.format("%.2f", actModel.totalPrice));
            // Per-unit points times quantity, e.g. 50 points per ticket and 3 tickets give 150,
            // shown as "150积分".
            totalPoints = actModel.point * actModel.number;
            pointNum.setText(totalPoints + "积分");
            wxPay.setSelected(true);
            payView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks only the fields the chosen mode needs. When needAddress is 1, a selected address is
     * required and name and phone are not checked; otherwise a non-blank name and phone are
     * required and the address is ignored. The first missing field shows a toast and returns
     * false.
     */
    private boolean validateForm() {
        if (actModel.needAddress == 1) {
            if (actModel.addressDetail == null) {
                ToastUtil.showToast(context, "请选择收获地址");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                ToastUtil.showToast(context, "姓名不能为空");
                return false;
            }
            if (StringUtil.isNullOrBlank(phoneEdit.getText().toString().trim())) {
                ToastUtil.showToast(context, "手机号码不能为空");
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.wx_pay, R.id.ali_pay, R.id.confirm_btn, R.id.point_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_pay:
                wxPay.setSelected(true);
                aliPay.setSelected(false);
                pointPay.setSelected(false);
                paymentWay = "WX";
                break;
            case R.id.ali_pay:
                wxPay.setSelected(false);
                aliPay.setSelected(true);
                pointPay.setSelected(false);
                paymentWay = "ALIPAY";
                break;
            case R.id.point_pay:
                wxPay.setSelected(false);
                aliPay.setSelected(false);
                pointPay.setSelected(true);
                paymentWay = "POINT";
                break;
            // An invalid form sends nothing. Name and phone are always sent, even if the address
            // mode left them empty, and addressId is added only when an address exists.
            case R.id.confirm_btn:
                if (validateForm()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("actId", actModel.id);
                        object.put("dev", "A");
                        object.put("mobile", phoneEdit.getText().toString().trim());
                        object.put("name", nameEdit.getText().toString().trim());
                        object.put("purchaseQuantity", actModel.number);
                        object.put("userId", TTApplication.getUserId(context));
                        if (actModel.addressDetail != null)
                            object.put("addressId", actModel.addressDetail.getAddressId());
                        // Free orders go to submitFreeOrder without a paymentWay key; paid orders
                        // carry paymentWay and go to the method for that way.
                        if (actModel.freed == 1)
                            presenter.submitFreeOrder(object.toString());
                        else {
                            object.put("paymentWay", paymentWay);
                            switch (paymentWay) {
                                case "WX":
                                    presenter.payByWeChat(object.toString());
                                    break;
                                case "ALIPAY":
                                    presenter.payByAlipay(object.toString(), this);
                                    break;
                                case "POINT":
                                    // The points request is sent only when the balance covers the
                                    // total, e.g. myPoint 100 against totalPoints 150 shows the
                                    // insufficient-balance dialog and sends nothing.
                                    if(actModel.myPoint < totalPoints) {
                                        TTOneButtonDialog dialog =
                                                new TTOneButtonDialog(context,"积分余额不足", AppUtil.getString(R.string.insufficient_point_text), null);
                                        dialog.show();
                                    }else {
                                        presenter.payByPoints(object.toString(), this);
                                    }
                                    break;
                            }
                        }

                    } catch (JSONException e) {
                        // A JSONException from any put ends the build here, so no request is sent
                        // and the user sees no message.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void setPresenter(ActPayConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("参加活动");
        imageOptions = ImageLoaderOptionFactory.getDefaultOptions();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
    }

    @Override
    public void showLoading() {
        // Wrapped in runOnUiThread so the presenter may call it from any thread; hideLoading does
        // the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showProgress(ActPayActivity.this);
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
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void showPaySuccess(RefreshOrderModel model) {
        ToastUtil.showToast(context, "支付成功");
        Intent intent = new Intent(context, AttendActResultActivity.class);
        intent.putExtra("RefreshOrderModel", model);
        intent.putExtra("ActModel", actModel);
        startActivity(intent);
        finish();
    }

    @Override
    public void showSignUpSuccess(ActOrderModel model) {
        ToastUtil.showToast(context, "报名成功");
        Intent intent = new Intent(context, AttendActResultActivity.class);
        // Passing model.actOrder under the same "RefreshOrderModel" key used by showPaySuccess
        // gives the result screen the same extras for free and paid orders.
        intent.putExtra("RefreshOrderModel", model.actOrder);
        intent.putExtra("ActModel", actModel);
        startActivity(intent);
        finish();
    }
}
