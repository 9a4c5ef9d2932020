/*
 * Shows one after-sale service ticket and lets the user act on it. The ticket id arrives as an
 * intent extra, a presenter loads the detail on every resume, and results come back through the
 * contract callbacks: showServiceDetail renders the model, while showDetailError and
 * showDetailEmpty swap the content for a placeholder. Rendering is a fixed pipeline driven by
 * ticketStatus, applyType, expPattern and the optional pick-up record, which together set the
 * progress text, step indicator, info blocks and action buttons. Click handlers read the last
 * rendered model to open other screens, copy text, dial, or ask the presenter to cancel, and both
 * cancel callbacks re-render.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.dialog.OneTextTwoBtnDialog;
import com.fentanix.app.v1.personal.model.ServiceDetailModel;
import com.fentanix.app.v1.personal.model.ThirdExpPickUp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * View side of ServiceDetailContract; apart from the five private fields at the end of the list,
 * all screen state lives in the bound views, so each render sets the visibility of every view it
 * touches afresh.
 */
public class ServiceDetailActivity extends TTBaseActivity implements ServiceDetailContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.rl_connect)
    RelativeLayout rlConnect;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.pattern)
    TTLightTextView pattern;
    @BindView(R.id.price)
    TTTextView price;
    @BindView(R.id.purchase_num)
    TTTextView purchaseNum;
    @BindView(R.id.apply_num)
    TTTextView applyNum;
    @BindView(R.id.text_one)
    TTTextView textOne;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.text_two)
    TTTextView textTwo;
    @BindView(R.id.line_two_1)
    View lineTwo1;
    @BindView(R.id.line_two_2)
    View lineTwo2;
    @BindView(R.id.img_three)
    ImageView imgThree;
    @BindView(R.id.text_three)
    TTTextView textThree;
    @BindView(R.id.line_three_1)
    View lineThree1;
    @BindView(R.id.line_three_2)
    View lineThree2;
    @BindView(R.id.img_four)
    ImageView imgFour;
    @BindView(R.id.text_four)
    TTTextView textFour;
    @BindView(R.id.line_four)
    View lineFour;
    @BindView(R.id.text_connect_record)
    TTTextView textConnectRecord;
    @BindView(R.id.text_service_type)
    TTTextView textServiceType;
    @BindView(R.id.text_service_progress)
    TTTextView textServiceProgress;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.refund_price)
    TTTextView refundPrice;
    @BindView(R.id.refund_price_desc)
    TTTextView refundPriceDesc;
    @BindView(R.id.business_address_title)
    TTTextView businessAddressTitle;
    @BindView(R.id.text_receiver_person)
    TTTextView textReceiverPerson;
    @BindView(R.id.text_receiver_phone)
    TTTextView textReceiverPhone;
    @BindView(R.id.text_receiver_address)
    TTTextView textReceiverAddress;
    @BindView(R.id.customer_address_container)
    LinearLayout customerAddressContainer;
    @BindView(R.id.text_customer_receiver_person)
    TTTextView textCustomerReceiverPerson;
    @BindView(R.id.text_customer_receiver_phone)
    TTTextView textCustomerReceiverPhone;
    @BindView(R.id.text_customer_receiver_address)
    TTTextView textCustomerReceiverAddress;
    @BindView(R.id.ll_express_info_layout)
    LinearLayout llExpressInfoLayout;
    @BindView(R.id.express_company)
    TTTextView expressCompany;
    @BindView(R.id.business_address_container)
    LinearLayout businessAddressContainer;
    @BindView(R.id.express_no)
    TTTextView expressNo;
    @BindView(R.id.text_service_no)
    TTTextView textServiceNo;
    @BindView(R.id.text_apply_time)
    TTTextView textApplyTime;
    @BindView(R.id.text_apply_cause)
    TTTextView textApplyCause;
    @BindView(R.id.text_refund_type)
    TTTextView textRefundType;
    @BindView(R.id.ll_status_one)
    LinearLayout llStatusOne;
    @BindView(R.id.ll_status_two)
    LinearLayout llStatusTwo;
    @BindView(R.id.ll_status_three)
    LinearLayout llStatusThree;
    @BindView(R.id.ll_status_four)
    LinearLayout llStatusFour;
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.add_express_btn)
    TTTextView addExpressBtn;
    @BindView(R.id.pick_up_btn)
    TTTextView pickUpBtn;
    @BindView(R.id.cancel_apply_after_sale_btn)
    TTTextView cancelApplyAfterSaleBtn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.pick_up_verify_code)
    TTTextView pickUpVerifyCode;
    @BindView(R.id.pick_up_tips_one)
    TTTextView pickUpTipsOne;
    @BindView(R.id.pick_up_tips_two)
    TTTextView pickUpTipsTwo;
    @BindView(R.id.pick_up_tips)
    LinearLayout pickUpTips;
    @BindView(R.id.pick_up_time)
    TTTextView pickUpTime;
    @BindView(R.id.pick_up_user_info)
    TTTextView pickUpUserInfo;
    @BindView(R.id.pick_up_address_info)
    TTTextView pickUpAddressInfo;
    @BindView(R.id.pick_up_time_address_view)
    LinearLayout pickUpTimeAddressView;
    @BindView(R.id.pick_up_person)
    TTTextView pickUpPerson;
    @BindView(R.id.pick_up_phone)
    TTTextView pickUpPhone;
    @BindView(R.id.pick_up_code_person_phone_view)
    LinearLayout pickUpCodePersonPhoneView;
    @BindView(R.id.pick_up_company)
    TTTextView pickUpCompany;
    @BindView(R.id.pick_up_express_number)
    TTTextView pickUpExpressNumber;
    @BindView(R.id.pick_up_express_view)
    LinearLayout pickUpExpressView;
    @BindView(R.id.pick_up_status)
    TTTextView pickUpStatus;
    @BindView(R.id.pick_up_cancel_btn)
    TTTextView pickUpCancelBtn;
    @BindView(R.id.pick_up_container)
    LinearLayout pickUpContainer;
    @BindView(R.id.look_up_express_info_btn)
    TTTextView lookUpExpressInfoBtn;
    /**
     * Last ticket passed to showServiceDetail; it is null until the first successful load, so the
     * click handlers and onApplyCancelled assume a detail has already been shown.
     */
    private ServiceDetailModel model;
    /**
     * Cover options built once in initViews and reused for every displayImage call on the product
     * cover.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Ticket id from the launching intent; -1 marks a missing extra and ends the screen in
     * initData.
     */
    private long serviceId;
    /**
     * Assigned only through setData; every load and cancel request goes through this field.
     */
    private ServiceDetailContract.Presenter presenter;
    /**
     * Created on the first pick-up cancel tap and kept, so later taps reuse the same dialog and
     * listener.
     */
    private OneTextTwoBtnDialog cancelDialog;

    @Override
    protected void initData() {
        // getLongExtra returns the -1 default when the extra is absent, which is the case the next
        // check rejects; an explicit id of -1 is rejected the same way.
        serviceId = getIntent().getLongExtra("data", -1);
        if (serviceId == -1) {
            ToastUtil.showToastOnUiThread(context, "服务单id为-1，请联系客服");
            // The return skips creating the presenter, so nothing is loaded for a rejected id.
            finish();
            return;
        }
        // The new instance is not kept here; the presenter field is filled only when setData is
        // called, and onResume and the cancel actions depend on that.
        new ServiceDetailPresenter(this, context);
    }

    @Override
    protected void initViews() {
        imageOptions = ImageLoaderOptionFactory.getCoverOptions();
        navigation.setTitle("服务单详情");
        // The right-hand navigation entry is built in code; its size uses COMPLEX_UNIT_PX because
        // getDimension already returns pixels, so the dimension is not scaled twice.
        TTTextView tvRight = new TTTextView(context);
        tvRight.setText(AppUtil.getString(R.string.connect_service_str));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        tvRight.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(tvRight);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCustomerService(null, "OTHER");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    /**
     * 更新服务单进度
     */
    private void updateServiceProgress() {
        // Statuses 1, 5 and 6 share one set of in-progress labels and status 2 another, each
        // picked per apply type; 3 and 4 use one fixed text each, and 0 or any other value leaves
        // the progress text as it was.
        switch (model.ticketStatus) {
            case 1:
                setProgressByApplyType("退货退款处理中", "换货处理中", "仅退款处理中");
                break;
            case 2:
                setProgressByApplyType("退货退款已取消", "换货已取消", "仅退款已取消");
                break;
            case 3:
                textServiceProgress.setText("已取消");
                break;
            case 4:
                textServiceProgress.setText("已完成");
                break;
            case 5:
                setProgressByApplyType("退货退款处理中", "换货处理中", "仅退款处理中");
                break;
            case 6:
                setProgressByApplyType("退货退款处理中", "换货处理中", "仅退款处理中");
                break;

        }
    }

    /**
     * 根据申请类型跟新服务单进度说明文字
     */
    private void setProgressByApplyType(String refundText, String exchangeText, String refundOnlyText) {
        // The three labels match apply types 1, 2 and 3 in that order; any other apply type leaves
        // textServiceProgress unchanged, so status 1 with apply type 4 keeps the previous text.
        switch (model.applyType) {
            case 1:
                textServiceProgress.setText(refundText);
                break;
            case 2:
                textServiceProgress.setText(exchangeText);
                break;
            case 3:
                textServiceProgress.setText(refundOnlyText);
                break;
        }
    }

    /**
     * 更新进度步骤显示
     */
    private void updateStepIndicator(boolean isOneEnable, boolean isTwoEnable, boolean isThreeEnable,
                                     boolean isFourEnable, String finalText) {
        // Each step's icon and label take the same selected state, so they always change together.
        imgOne.setSelected(isOneEnable);
        textOne.setSelected(isOneEnable);
        imgTwo.setSelected(isTwoEnable);
        textTwo.setSelected(isTwoEnable);
        imgThree.setSelected(isThreeEnable);
        textThree.setSelected(isThreeEnable);
        imgFour.setSelected(isFourEnable);
        textFour.setSelected(isFourEnable);
        // Only the fourth label is rewritten, so the last step's wording can vary:
        // showServiceDetail passes one finalText for statuses 2 and 3 and another for the rest.
        textFour.setText(finalText);
        // Connector lines follow their step's flag, red when enabled and grey otherwise; steps two
        // and three own two segments each, steps one and four one each. For ticket status 5 the
        // call (true, true, false, false) turns lineOne and both lineTwo segments red and the rest
        // grey.
        if (isOneEnable) {
            lineOne.setBackgroundColor(AppUtil.getColor(R.color.color_red));
        } else {
            lineOne.setBackgroundColor(AppUtil.getColor(R.color.color_cccccc));
        }
        if (isTwoEnable) {
            lineTwo1.setBackgroundColor(AppUtil.getColor(R.color.color_red));
            lineTwo2.setBackgroundColor(AppUtil.getColor(R.color.color_red));
        } else {
            lineTwo1.setBackgroundColor(AppUtil.getColor(R.color.color_cccccc));
            lineTwo2.setBackgroundColor(AppUtil.getColor(R.color.color_cccccc));
        }
        if (isThreeEnable) {
            lineThree1.setBackgroundColor(AppUtil.getColor(R.color.color_red));
            lineThree2.setBackgroundColor(AppUtil.getColor(R.color.color_red));
        } else {
            lineThree1.setBackgroundColor(AppUtil.getColor(R.color.color_cccccc));
            lineThree2.setBackgroundColor(AppUtil.getColor(R.color.color_cccccc));
        }
        if (isFourEnable) {
            lineFour.setBackgroundColor(AppUtil.getColor(R.color.color_red));
        } else {
            lineFour.setBackgroundColor(AppUtil.getColor(R.color.color_cccccc));
        }
    }

    /**
     * 根据服务单状态，显示不同按钮
     */
    private void updateButtonVisibility(boolean isAddExpress, boolean isCancelAfterSale, boolean isPickUp, boolean isPickUpCancel, boolean isLookUp) {
        // The flags are requests that expPattern further gates: pattern 1 allows only add-express,
        // 2 only pick-up and pick-up cancel, 3 allows both kinds. With isAddExpress and isPickUp
        // both true and expPattern 1, add-express shows and pick-up hides; any other expPattern
        // hides all three.
        addExpressBtn.setVisibility((isAddExpress && (model.expPattern == 1 || model.expPattern == 3) ? View.VISIBLE : View.GONE));
        pickUpBtn.setVisibility((isPickUp && (model.expPattern == 2 || model.expPattern == 3) ? View.VISIBLE : View.GONE));
        pickUpCancelBtn.setVisibility((isPickUpCancel && (model.expPattern == 2 || model.expPattern == 3) ? View.VISIBLE : View.GONE));
        // Look-up and cancel-after-sale depend on their flags alone, with no expPattern gate.
        lookUpExpressInfoBtn.setVisibility((isLookUp ? View.VISIBLE : View.GONE));
        cancelApplyAfterSaleBtn.setVisibility((isCancelAfterSale ? View.VISIBLE : View.GONE));

    }

    /**
     * 更新申请类型以及相关信息显示
     */
    private void updateServiceTypeAndInfo(String serviceType, boolean isRefund, boolean isBusinessAddress,
                                          boolean isCustomAddress, boolean isExpressInfo) {
        // Each block's visibility is set on every call but its text is filled only when shown, so
        // a hidden block may still hold text from an earlier render.
        textServiceType.setText(getString(R.string.sevice_type_str, serviceType));
        llRefund.setVisibility((isRefund ? View.VISIBLE : View.GONE));
        if (isRefund) {
            // Ticket type 1 shows only the money refund; any other type puts the refunded points
            // in front of the amount, and the description line formats expressPrice in both cases.
            if (model.ticketType == 1) {
                refundPrice.setText(getString(R.string.price_dollar, model.refundPrice));
            } else {
                refundPrice.setText(model.refundPoints + "积分+" + getString(R.string.price_dollar, model.refundPrice));
            }
            refundPriceDesc.setText(getString(R.string.refund_price_desc, model.expressPrice));
        }
        businessAddressContainer.setVisibility((isBusinessAddress ? View.VISIBLE : View.GONE));
        if (isBusinessAddress) {
            // returnInfo is dereferenced directly, so it must be present whenever
            // isBusinessAddress is true, which showServiceDetail requests for apply types 1 and 2.
            textReceiverPerson.setText(getString(R.string.receiver_person, model.returnInfo.returnName));
            textReceiverPhone.setText(getString(R.string.receiver_phone, model.returnInfo.returnMobile));
            textReceiverAddress.setText(getString(R.string.receiver_address, model.returnInfo.returnAddress));
        }
        customerAddressContainer.setVisibility((isCustomAddress ? View.VISIBLE : View.GONE));
        if (isCustomAddress) {
            // Likewise exchangeAccpetInfo must be present when isCustomAddress is true, which only
            // apply type 2 requests.
            textCustomerReceiverPerson.setText(getString(R.string.receiver_person, model.exchangeAccpetInfo.name));
            textCustomerReceiverPhone.setText(getString(R.string.receiver_phone, model.exchangeAccpetInfo.mobile));
            textCustomerReceiverAddress.setText(getString(R.string.receiver_address, model.exchangeAccpetInfo.jointAddress));
        }
        // The caller's flag is narrowed by the data: with apply type 1 but a null or empty
        // ownerExpressName, the express block stays hidden.
        isExpressInfo = isExpressInfo && !TextUtils.isEmpty(model.ownerExpressName);
        llExpressInfoLayout.setVisibility(isExpressInfo ? View.VISIBLE : View.GONE);
        if (isExpressInfo) {
            expressCompany.setText(getString(R.string.express_company, model.ownerExpressName));
            expressNo.setText(getString(R.string.express_no, model.ownerExpressNo));
        }
    }

    /**
     * One handler for every clickable view; each branch reads the current model, so taps act on
     * the ticket from the most recent showServiceDetail call.
     */
    @OnClick({R.id.pick_up_cancel_btn, R.id.text_service_no_copy, R.id.cancel_apply_after_sale_btn, R.id.pick_up_btn, R.id.text_address_copy, R.id.add_express_btn, R.id.rl_connect, R.id.look_up_express_info_btn, R.id.pick_up_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pick_up_phone:
                // Relies on thirdExpPickKdn being non-null, as it is whenever updatePickUpState
                // has filled this phone row through fillPickUpPerson.
                callPhone(model.thirdExpPickKdn.personTel);
                break;
            case R.id.pick_up_cancel_btn:
                // The listener calls cancelPickup only when isLeftClick is false; a left-button
                // result sends no request.
                if (cancelDialog == null) {
                    cancelDialog = new OneTextTwoBtnDialog(this, "确定取消上门取件预约吗", "确定", "点错了", new OneTextTwoBtnDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isLeftClick) {
                            if (!isLeftClick) {
                                presenter.cancelPickup(serviceId);
                            }
                        }
                    });
                }
                // The isShowing check keeps a repeated tap from showing the reused dialog again
                // while it is open.
                if (!cancelDialog.isShowing()) {
                    cancelDialog.show();
                }
                break;
            case R.id.look_up_express_info_btn:
                // A query template is appended to expressLink and String.format fills it in order:
                // logistic code for no, user token for token and user id for key, so the %d slot
                // needs an integral value.
                String url = model.expressLink+"?no=%s&token=%s&key=%d";
                WebContainerActivity.openWebContainer(context, String.format(url,model.thirdExpPickKdn.logisticCode, TTApplication.getUserToken(context),TTApplication.getUserId(context)), ServiceDetailActivity.class.getSimpleName());
                break;
            case R.id.pick_up_btn:
                // The whole current model goes to PickUpActivity; any change made there shows here
                // through the reload in onResume when this screen returns.
                PickUpActivity.launch(context, model);
                break;
            case R.id.text_address_copy:
                // Copies the return contact as three lines: name, phone, then address.
                AppUtil.copyToClipboard(model.returnInfo.returnName + "\n"
                        + model.returnInfo.returnMobile + "\n"
                        + model.returnInfo.returnAddress, context);
                ToastUtil.showToastOnUiThread(context, getString(R.string.copy_success));
                break;
            case R.id.text_service_no_copy:
                AppUtil.copyToClipboard(model.ticketNo, context);
                ToastUtil.showToastOnUiThread(context, getString(R.string.copy_success));
                break;
            case R.id.add_express_btn:
                // Passes the model's ticketId, while the rl_connect branch passes serviceId under
                // the same "data" key this screen reads.
                Intent intent = new Intent(context, AddExpressInfoActivity.class);
                intent.putExtra("ticketId", model.ticketId);
                startActivity(intent);
                break;
            case R.id.cancel_apply_after_sale_btn:
                // Sends the cancel request straight away with no confirmation, unlike the pick-up
                // cancel above.
                presenter.cancelTicket(model.ticketId);
                break;
            case R.id.rl_connect:
                Intent intent2 = new Intent(context, ConnectRecordActivity.class);
                intent2.putExtra("data", serviceId);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void showDetailError() {
        // Hides the content and the bottom action bar before showing the error view;
        // showServiceDetail reverses all three, so a later successful load restores the page.
        llBottom.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showDetailEmpty() {
        // Same as the error case but with the blank view and its text; the error view is left as
        // it was.
        llBottom.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void setData(ServiceDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showServiceDetail(ServiceDetailModel model) {
        // Stored before rendering because the helper methods below read the field, not the
        // parameter.
        this.model = model;
        llBottom.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        // Clears both placeholder states in case an earlier load showed the error or blank view.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        // Order matters: progress text, type blocks, step indicator and buttons come first, and
        // updatePickUpState runs last because it overrides the pick-up, pick-up cancel and look-up
        // buttons set here.
        updateServiceProgress();
        // Apply type chooses the info blocks: refund amount for 1 and 3, return address and
        // express info for 1 and 2, customer address only for 2. Any other apply type leaves every
        // block as the last render set it.
        switch (model.applyType) {
            case 1://退货退款
                updateServiceTypeAndInfo("退货退款", true, true, false, true);
                break;
            case 2://换货
                updateServiceTypeAndInfo("换货", false, true, true, true);
                break;
            case 3://仅退款
                updateServiceTypeAndInfo("仅退款", true, false, false, false);
                break;
        }
        // Ticket status drives the step indicator and the requested buttons; statuses 2 and 3
        // light all four steps with the alternate final label, 4 lights all four with the normal
        // one, and only 1 and 5 request any button.
        switch (model.ticketStatus) {
            case 0:
                updateStepIndicator(false, false, false, false, "完成");
                updateButtonVisibility(false, false, false, false, false);
                break;
            case 1:
                updateStepIndicator(true, false, false, false, "完成");
                updateButtonVisibility(false, true, false, false, false);
                break;
            case 2:
                updateStepIndicator(true, true, true, true, "取消");
                updateButtonVisibility(false, false, false, false, false);
                break;
            case 3:
                updateStepIndicator(true, true, true, true, "取消");
                updateButtonVisibility(false, false, false, false, false);
                break;
            case 4:
                updateStepIndicator(true, true, true, true, "完成");
                updateButtonVisibility(false, false, false, false, false);
                break;
            case 5:
                updateStepIndicator(true, true, false, false, "完成");
                // Worked case: apply type 1, no pick-up record and expPattern 3 show add-express,
                // pick-up and cancel-after-sale; the same ticket with a pick-up record in status 1
                // hides all three, and updatePickUpState then shows the pick-up cancel button
                // unless stateLanjian is 1.
                boolean isPickUp = false;
                boolean isShowAddExpressBtn = true;
                boolean isShowCancel = true;
                // 仅退款无需寄回；已有进行中或已签收的上门取件时不再显示寄回入口
                if (model.applyType != 3) {
                    if (model.thirdExpPickKdn != null && (model.thirdExpPickKdn.status == 1 || model.thirdExpPickKdn.status == 2)) {
                        isPickUp = false;
                        isShowAddExpressBtn = false;
                        isShowCancel = false;
                    } else {
                        isPickUp = true;
                        isShowAddExpressBtn = true;
                        isShowCancel = true;
                    }
                } else {
                    // Apply type 3 gets only the cancel-after-sale button, whatever the pick-up
                    // record holds.
                    isPickUp = false;
                    isShowAddExpressBtn = false;
                    isShowCancel = true;
                }
                updateButtonVisibility(isShowAddExpressBtn, isShowCancel, isPickUp, false, false);
                break;
            case 6:
                updateStepIndicator(true, true, true, false, "完成");
                updateButtonVisibility(false, false, false, false, false);
                break;
        }
        // The product and ticket details below are filled for every status; applySku is read
        // without a null check, so each model must carry it.
        textConnectRecord.setText("问题描述：" + model.applyContent);
        ImageLoader.getInstance().displayImage(model.applySku.skuCover, cover, imageOptions);
        title.setText(model.applySku.productName);
        pattern.setText("规格：" + model.applySku.skuName);
        price.setText(getString(R.string.unit_price, StringUtil.formatAmount(String.valueOf(model.applySku.applyPrice))));
        // The purchase count row is always hidden here; only the applied quantity is shown.
        purchaseNum.setVisibility(View.GONE);
        applyNum.setText(getString(R.string.apply_num, model.applySku.applyNum));
        textServiceNo.setText(getString(R.string.service_no_str, model.ticketNo));
        // applyTime is rendered with a fixed year-to-seconds pattern through the shared DateUtil
        // instance.
        textApplyTime.setText(getString(R.string.apply_time_str, DateUtil.getInstance().formatWithPattern(model.applyTime, "yyyy-MM-dd HH:mm:ss")));
        textApplyCause.setText(getString(R.string.apply_cause_str, model.causeInfo));
        updatePickUpState();
    }

    /**
     * Fills the pick-up block from thirdExpPickKdn: a null record hides the block and returns,
     * status 1 shows a booking with sub-states, status 2 shows the express company and number, and
     * any other status hides the block again.
     */
    private void updatePickUpState() {
        ThirdExpPickUp thirdExpPickKdn = model.thirdExpPickKdn;
        if (thirdExpPickKdn == null) {
            pickUpContainer.setVisibility(View.GONE);
            return;
        } else {
            // Shown before the switch so cases 1 and 2 can fill it; the default case hides it
            // again.
            pickUpContainer.setVisibility(View.VISIBLE);
        }
        switch (thirdExpPickKdn.status) {
            // Any status other than 1 or 2 hides the block again and shows the pick-up button only
            // when the ticket status, apply type and expPattern allow it.
            default:
                pickUpCancelBtn.setVisibility(View.GONE);
                lookUpExpressInfoBtn.setVisibility(View.GONE);
                pickUpContainer.setVisibility(View.GONE);
                // Recomputes the pick-up button, overriding updateButtonVisibility on this path:
                // ticket status 5, apply type 2 and expPattern 2 show it, while ticket status 4
                // hides it.
                pickUpBtn.setVisibility(model.ticketStatus == 5 && model.applyType != 3 && (model.expPattern == 2 || model.expPattern == 3) ? View.VISIBLE : View.GONE);
                break;
            case 1:
                pickUpContainer.setVisibility(View.VISIBLE);
                pickUpCancelBtn.setVisibility(View.VISIBLE);
                // stateLanjian 1 switches to the express-number layout: booking rows, code and
                // tips are hidden, cancel is withdrawn and the look-up button appears.
                if (thirdExpPickKdn.stateLanjian == 1) {
                    pickUpCancelBtn.setVisibility(View.GONE);
                    pickUpTimeAddressView.setVisibility(View.GONE);
                    pickUpCodePersonPhoneView.setVisibility(View.GONE);
                    pickUpVerifyCode.setVisibility(View.GONE);
                    pickUpExpressView.setVisibility(View.VISIBLE);
                    pickUpTips.setVisibility(View.GONE);
                    lookUpExpressInfoBtn.setVisibility(View.VISIBLE);
                    pickUpStatus.setText(getString(R.string.text_black_red, "进度:", "取件成功"));
                    pickUpCompany.setText(getString(R.string.pick_up_company, thirdExpPickKdn.shipperCode));
                    pickUpExpressNumber.setText(getString(R.string.pick_up_express_number, thirdExpPickKdn.logisticCode));
                } else {
                    pickUpCancelBtn.setVisibility(View.VISIBLE);
                    pickUpStatus.setText(getString(R.string.text_black_red, "进度:", "预约成功"));
                    // The verify-code line appears only when pickupCode is set; TextUtils.isEmpty
                    // treats null and empty alike.
                    if (TextUtils.isEmpty(thirdExpPickKdn.pickupCode)) {
                        pickUpVerifyCode.setVisibility(View.GONE);
                    } else {
                        pickUpVerifyCode.setVisibility(View.VISIBLE);
                        pickUpVerifyCode.setText(getString(R.string.pick_up_verify_code, thirdExpPickKdn.pickupCode));
                    }

                    // stateAssignPerson 1 adds the courier name and phone row plus the verify-code
                    // tips; otherwise only time and sender show, with the allocation tips.
                    if (thirdExpPickKdn.stateAssignPerson == 1) {
                        pickUpTimeAddressView.setVisibility(View.VISIBLE);
                        pickUpCodePersonPhoneView.setVisibility(View.VISIBLE);
                        pickUpExpressView.setVisibility(View.GONE);
                        fillPickUpTimeAndSender(thirdExpPickKdn);
                        fillPickUpPerson(thirdExpPickKdn);
                        pickUpTips.setVisibility(View.VISIBLE);
                        pickUpTipsOne.setText(getString(R.string.pick_up_veryfy_code_tip1));
                        pickUpTipsTwo.setText(getString(R.string.pick_up_veryfy_code_tip2));
                    } else {
                        pickUpTimeAddressView.setVisibility(View.VISIBLE);
                        pickUpCodePersonPhoneView.setVisibility(View.GONE);
                        pickUpExpressView.setVisibility(View.GONE);
                        pickUpTips.setVisibility(View.VISIBLE);
                        fillPickUpTimeAndSender(thirdExpPickKdn);
                        pickUpTips.setVisibility(View.VISIBLE);
                        pickUpTipsOne.setText(getString(R.string.pick_up_allocation_person_tip1));
                        pickUpTipsTwo.setText(getString(R.string.pick_up_allocation_person_tip2));
                    }
                }
                break;
            case 2:
                // Same layout as the stateLanjian 1 branch of case 1, with a different progress
                // label.
                pickUpStatus.setText(getString(R.string.text_black_red, "进度:", "已签收"));
                pickUpCancelBtn.setVisibility(View.GONE);
                lookUpExpressInfoBtn.setVisibility(View.VISIBLE);
                pickUpTimeAddressView.setVisibility(View.GONE);
                pickUpCodePersonPhoneView.setVisibility(View.GONE);
                pickUpVerifyCode.setVisibility(View.GONE);
                pickUpExpressView.setVisibility(View.VISIBLE);
                pickUpTips.setVisibility(View.GONE);
                pickUpCompany.setText(getString(R.string.pick_up_company, thirdExpPickKdn.shipperCode));
                pickUpExpressNumber.setText(getString(R.string.pick_up_express_number, thirdExpPickKdn.logisticCode));
                break;
        }
    }

    private void fillPickUpTimeAndSender(ThirdExpPickUp thirdExpPickKdn) {
        // The time slot is written only when startDate is non-empty; otherwise pickUpTime keeps
        // whatever text it had before.
        if (!TextUtils.isEmpty(thirdExpPickKdn.startDate)) {
            String time = DateUtil.getInstance().formatTimeSlot(thirdExpPickKdn.startDate);
            pickUpTime.setText(getString(R.string.pick_up_time, time));
        }
        // Each line starts with a space; the address joins province, city, area and street with no
        // separators between them.
        pickUpUserInfo.setText(" " + thirdExpPickKdn.senderName + " " + thirdExpPickKdn.senderTel);
        pickUpAddressInfo.setText(" " + thirdExpPickKdn.senderProvince + thirdExpPickKdn.senderCity + thirdExpPickKdn.senderArea + thirdExpPickKdn.senderAddress);
    }

    private void fillPickUpPerson(ThirdExpPickUp thirdExpPickKdn) {
        pickUpPerson.setText(getString(R.string.pick_up_person, thirdExpPickKdn.personName));
        pickUpPhone.setText(getString(R.string.pick_up_phone, thirdExpPickKdn.personTel));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, the first one included, and on each return from the
        // add-express, pick-up and contact-record screens, so changes made there appear here.
        super.onResume();
        presenter.loadServiceDetail(serviceId);
    }

    @Override
    public void onPickUpCancelled() {
        // A cancelled pick-up is reloaded in full, unlike onApplyCancelled, which edits the model
        // in place.
        presenter.loadServiceDetail(serviceId);
    }

    @Override
    public void onApplyCancelled() {
        // Sets status 2 on the current model and re-renders without a request: the step indicator
        // lights all four steps with the alternate label and every action button is requested
        // hidden before updatePickUpState runs.
        model.ticketStatus = 2;
        showServiceDetail(model);
    }
}
