/*
 * Connects a ServiceDetailActivity to the views of its inflated layout. The constructor looks up
 * each required view id under the given root, casts it to the type of the matching activity field
 * and stores it there. It also attaches click listeners that all forward to the activity's single
 * onViewClicked method. The binding keeps the activity and every clickable view in its own fields,
 * so that unbind can later null the activity's view fields and detach those listeners.
 * Construction must happen on the UI thread, and unbind may be called only once afterwards.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this binding holds it and calls unbind
 * when the activity's views should be released. The object is single-use: unbind empties target
 * and then refuses a second call.
 */
public class ServiceDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. It is non-null from construction until unbind, which sets it
     * to null and uses that null as its already-unbound marker.
     */
    private ServiceDetailActivity target;

    /**
     * Nine clickable views are kept here as well as in the activity, because unbind clears the
     * activity's fields first and still needs these references to remove the listeners. Two of
     * them, the copy views, have no activity field at all.
     */
    private View viewAddExpressBtn;
    private View viewCancelApplyAfterSaleBtn;
    private View viewRlConnect;
    private View viewPickUpBtn;
    private View viewPickUpCancelBtn;
    private View viewPickUpPhone;
    private View viewLookUpExpressInfoBtn;
    private View viewTextAddressCopy;
    private View viewTextServiceNoCopy;

    @UiThread
    public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
        this.target = target;

        // The first failed lookup throws and stops the rest, so the order of these calls decides
        // only which missing view is reported first.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // Clickable views use a two-step form. findRequiredView fetches the plain View, and its
        // message names both the field and onViewClicked because both depend on it. castView then
        // checks it against TTTextView before it is stored.
        viewAddExpressBtn = Utils.findRequiredView(source, R.id.add_express_btn, "field 'addExpressBtn' and method 'onViewClicked'");
        target.addExpressBtn = Utils.castView(viewAddExpressBtn, R.id.add_express_btn, "field 'addExpressBtn'", TTTextView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still being handled in the same frame, so a fast double tap reaches
        // onViewClicked once. The anonymous listener captures the constructor's target parameter,
        // which is why unbind must detach it.
        viewAddExpressBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to the same method and passes itself, so the
                // clicked view is the only thing that tells the nine sources apart.
                target.onViewClicked(v);
            }
        });
        // cancelApplyAfterSaleBtn is bound like addExpressBtn; neither button has a method of its
        // own, both report through onViewClicked.
        viewCancelApplyAfterSaleBtn = Utils.findRequiredView(source, R.id.cancel_apply_after_sale_btn, "field 'cancelApplyAfterSaleBtn' and method 'onViewClicked'");
        target.cancelApplyAfterSaleBtn = Utils.castView(viewCancelApplyAfterSaleBtn, R.id.cancel_apply_after_sale_btn, "field 'cancelApplyAfterSaleBtn'", TTTextView.class);
        viewCancelApplyAfterSaleBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling take the one-step form, looking up and casting in a single
        // call.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.textServiceProgress = Utils.findRequiredViewAsType(source, R.id.text_service_progress, "field 'textServiceProgress'", TTTextView.class);
        target.llStatusOne = Utils.findRequiredViewAsType(source, R.id.ll_status_one, "field 'llStatusOne'", LinearLayout.class);
        target.llStatusTwo = Utils.findRequiredViewAsType(source, R.id.ll_status_two, "field 'llStatusTwo'", LinearLayout.class);
        target.llStatusThree = Utils.findRequiredViewAsType(source, R.id.ll_status_three, "field 'llStatusThree'", LinearLayout.class);
        target.llStatusFour = Utils.findRequiredViewAsType(source, R.id.ll_status_four, "field 'llStatusFour'", LinearLayout.class);
        target.refundPrice = Utils.findRequiredViewAsType(source, R.id.refund_price, "field 'refundPrice'", TTTextView.class);
        target.refundPriceDesc = Utils.findRequiredViewAsType(source, R.id.refund_price_desc, "field 'refundPriceDesc'", TTTextView.class);
        target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
        target.textConnectRecord = Utils.findRequiredViewAsType(source, R.id.text_connect_record, "field 'textConnectRecord'", TTTextView.class);
        // rlConnect is a clickable RelativeLayout container, so castView checks it as
        // RelativeLayout, while the other cast clickable views must all be TTTextView.
        viewRlConnect = Utils.findRequiredView(source, R.id.rl_connect, "field 'rlConnect' and method 'onViewClicked'");
        target.rlConnect = Utils.castView(viewRlConnect, R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
        viewRlConnect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.pattern = Utils.findRequiredViewAsType(source, R.id.pattern, "field 'pattern'", TTLightTextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
        target.purchaseNum = Utils.findRequiredViewAsType(source, R.id.purchase_num, "field 'purchaseNum'", TTTextView.class);
        target.applyNum = Utils.findRequiredViewAsType(source, R.id.apply_num, "field 'applyNum'", TTTextView.class);
        target.businessAddressTitle = Utils.findRequiredViewAsType(source, R.id.business_address_title, "field 'businessAddressTitle'", TTTextView.class);
        target.textReceiverPerson = Utils.findRequiredViewAsType(source, R.id.text_receiver_person, "field 'textReceiverPerson'", TTTextView.class);
        target.textReceiverPhone = Utils.findRequiredViewAsType(source, R.id.text_receiver_phone, "field 'textReceiverPhone'", TTTextView.class);
        target.textReceiverAddress = Utils.findRequiredViewAsType(source, R.id.text_receiver_address, "field 'textReceiverAddress'", TTTextView.class);
        target.businessAddressContainer = Utils.findRequiredViewAsType(source, R.id.business_address_container, "field 'businessAddressContainer'", LinearLayout.class);
        target.textCustomerReceiverPerson = Utils.findRequiredViewAsType(source, R.id.text_customer_receiver_person, "field 'textCustomerReceiverPerson'", TTTextView.class);
        target.textCustomerReceiverPhone = Utils.findRequiredViewAsType(source, R.id.text_customer_receiver_phone, "field 'textCustomerReceiverPhone'", TTTextView.class);
        target.textCustomerReceiverAddress = Utils.findRequiredViewAsType(source, R.id.text_customer_receiver_address, "field 'textCustomerReceiverAddress'", TTTextView.class);
        target.customerAddressContainer = Utils.findRequiredViewAsType(source, R.id.customer_address_container, "field 'customerAddressContainer'", LinearLayout.class);
        target.textServiceNo = Utils.findRequiredViewAsType(source, R.id.text_service_no, "field 'textServiceNo'", TTTextView.class);
        target.textApplyTime = Utils.findRequiredViewAsType(source, R.id.text_apply_time, "field 'textApplyTime'", TTTextView.class);
        target.textServiceType = Utils.findRequiredViewAsType(source, R.id.text_service_type, "field 'textServiceType'", TTTextView.class);
        target.textApplyCause = Utils.findRequiredViewAsType(source, R.id.text_apply_cause, "field 'textApplyCause'", TTTextView.class);
        target.textRefundType = Utils.findRequiredViewAsType(source, R.id.text_refund_type, "field 'textRefundType'", TTTextView.class);
        target.expressCompany = Utils.findRequiredViewAsType(source, R.id.express_company, "field 'expressCompany'", TTTextView.class);
        target.expressNo = Utils.findRequiredViewAsType(source, R.id.express_no, "field 'expressNo'", TTTextView.class);
        target.llExpressInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_express_info_layout, "field 'llExpressInfoLayout'", LinearLayout.class);
        // The line views are stored as plain View through findRequiredView, with no cast check.
        target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
        target.lineTwo1 = Utils.findRequiredView(source, R.id.line_two_1, "field 'lineTwo1'");
        target.lineTwo2 = Utils.findRequiredView(source, R.id.line_two_2, "field 'lineTwo2'");
        target.lineThree1 = Utils.findRequiredView(source, R.id.line_three_1, "field 'lineThree1'");
        target.lineThree2 = Utils.findRequiredView(source, R.id.line_three_2, "field 'lineThree2'");
        target.lineFour = Utils.findRequiredView(source, R.id.line_four, "field 'lineFour'");
        // The four status steps each have a line, an image and a text view. imgOne to imgFour are
        // checked as ImageView, so changing any of them to another widget class in the layout
        // fails here.
        target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
        target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
        target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", ImageView.class);
        target.imgFour = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'imgFour'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TTTextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TTTextView.class);
        target.textThree = Utils.findRequiredViewAsType(source, R.id.text_three, "field 'textThree'", TTTextView.class);
        target.textFour = Utils.findRequiredViewAsType(source, R.id.text_four, "field 'textFour'", TTTextView.class);
        viewPickUpBtn = Utils.findRequiredView(source, R.id.pick_up_btn, "field 'pickUpBtn' and method 'onViewClicked'");
        target.pickUpBtn = Utils.castView(viewPickUpBtn, R.id.pick_up_btn, "field 'pickUpBtn'", TTTextView.class);
        viewPickUpBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewPickUpCancelBtn = Utils.findRequiredView(source, R.id.pick_up_cancel_btn, "field 'pickUpCancelBtn' and method 'onViewClicked'");
        target.pickUpCancelBtn = Utils.castView(viewPickUpCancelBtn, R.id.pick_up_cancel_btn, "field 'pickUpCancelBtn'", TTTextView.class);
        viewPickUpCancelBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pickUpStatus = Utils.findRequiredViewAsType(source, R.id.pick_up_status, "field 'pickUpStatus'", TTTextView.class);
        target.pickUpTime = Utils.findRequiredViewAsType(source, R.id.pick_up_time, "field 'pickUpTime'", TTTextView.class);
        target.pickUpUserInfo = Utils.findRequiredViewAsType(source, R.id.pick_up_user_info, "field 'pickUpUserInfo'", TTTextView.class);
        target.pickUpAddressInfo = Utils.findRequiredViewAsType(source, R.id.pick_up_address_info, "field 'pickUpAddressInfo'", TTTextView.class);
        target.pickUpVerifyCode = Utils.findRequiredViewAsType(source, R.id.pick_up_verify_code, "field 'pickUpVerifyCode'", TTTextView.class);
        target.pickUpPerson = Utils.findRequiredViewAsType(source, R.id.pick_up_person, "field 'pickUpPerson'", TTTextView.class);
        // pickUpPhone is both displayed text and a click source, so its activity field and its
        // stored view refer to the same object.
        viewPickUpPhone = Utils.findRequiredView(source, R.id.pick_up_phone, "field 'pickUpPhone' and method 'onViewClicked'");
        target.pickUpPhone = Utils.castView(viewPickUpPhone, R.id.pick_up_phone, "field 'pickUpPhone'", TTTextView.class);
        viewPickUpPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pickUpCodePersonPhoneView = Utils.findRequiredViewAsType(source, R.id.pick_up_code_person_phone_view, "field 'pickUpCodePersonPhoneView'", LinearLayout.class);
        target.pickUpTimeAddressView = Utils.findRequiredViewAsType(source, R.id.pick_up_time_address_view, "field 'pickUpTimeAddressView'", LinearLayout.class);
        target.pickUpExpressView = Utils.findRequiredViewAsType(source, R.id.pick_up_express_view, "field 'pickUpExpressView'", LinearLayout.class);
        target.pickUpTips = Utils.findRequiredViewAsType(source, R.id.pick_up_tips, "field 'pickUpTips'", LinearLayout.class);
        target.pickUpCompany = Utils.findRequiredViewAsType(source, R.id.pick_up_company, "field 'pickUpCompany'", TTTextView.class);
        target.pickUpExpressNumber = Utils.findRequiredViewAsType(source, R.id.pick_up_express_number, "field 'pickUpExpressNumber'", TTTextView.class);
        target.pickUpContainer = Utils.findRequiredViewAsType(source, R.id.pick_up_container, "field 'pickUpContainer'", LinearLayout.class);
        // lookUpExpressInfoBtn follows the same pattern as the other buttons: its field, its
        // stored view and its listener are set together here, and unbind undoes all three.
        viewLookUpExpressInfoBtn = Utils.findRequiredView(source, R.id.look_up_express_info_btn, "field 'lookUpExpressInfoBtn' and method 'onViewClicked'");
        target.lookUpExpressInfoBtn = Utils.castView(viewLookUpExpressInfoBtn, R.id.look_up_express_info_btn, "field 'lookUpExpressInfoBtn'", TTTextView.class);
        viewLookUpExpressInfoBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pickUpTipsOne = Utils.findRequiredViewAsType(source, R.id.pick_up_tips_one, "field 'pickUpTipsOne'", TTTextView.class);
        target.pickUpTipsTwo = Utils.findRequiredViewAsType(source, R.id.pick_up_tips_two, "field 'pickUpTipsTwo'", TTTextView.class);
        // The two copy views are bound for clicks only. The message names just the method, no
        // activity field receives them, and viewTextAddressCopy is the sole reference that lets
        // unbind detach the listener.
        viewTextAddressCopy = Utils.findRequiredView(source, R.id.text_address_copy, "method 'onViewClicked'");
        viewTextAddressCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewTextServiceNoCopy = Utils.findRequiredView(source, R.id.text_service_no_copy, "method 'onViewClicked'");
        viewTextServiceNoCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is read into a local before the field is cleared, so the nulling below still has
        // the activity while this binding already reads as unbound. A second call finds null and
        // throws IllegalStateException.
        ServiceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field set in the constructor is nulled, so the activity no longer points at
        // views of a layout being let go. Any later read of these fields by the activity gets
        // null.
        target.navigation = null;
        target.rootView = null;
        target.scrollView = null;
        target.addExpressBtn = null;
        target.cancelApplyAfterSaleBtn = null;
        target.llBottom = null;
        target.textServiceProgress = null;
        target.llStatusOne = null;
        target.llStatusTwo = null;
        target.llStatusThree = null;
        target.llStatusFour = null;
        target.refundPrice = null;
        target.refundPriceDesc = null;
        target.llRefund = null;
        target.textConnectRecord = null;
        target.rlConnect = null;
        target.cover = null;
        target.title = null;
        target.pattern = null;
        target.price = null;
        target.purchaseNum = null;
        target.applyNum = null;
        target.businessAddressTitle = null;
        target.textReceiverPerson = null;
        target.textReceiverPhone = null;
        target.textReceiverAddress = null;
        target.businessAddressContainer = null;
        target.textCustomerReceiverPerson = null;
        target.textCustomerReceiverPhone = null;
        target.textCustomerReceiverAddress = null;
        target.customerAddressContainer = null;
        target.textServiceNo = null;
        target.textApplyTime = null;
        target.textServiceType = null;
        target.textApplyCause = null;
        target.textRefundType = null;
        target.expressCompany = null;
        target.expressNo = null;
        target.llExpressInfoLayout = null;
        target.lineOne = null;
        target.lineTwo1 = null;
        target.lineTwo2 = null;
        target.lineThree1 = null;
        target.lineThree2 = null;
        target.lineFour = null;
        target.imgOne = null;
        target.imgTwo = null;
        target.imgThree = null;
        target.imgFour = null;
        target.textOne = null;
        target.textTwo = null;
        target.textThree = null;
        target.textFour = null;
        target.pickUpBtn = null;
        target.pickUpCancelBtn = null;
        target.pickUpStatus = null;
        target.pickUpTime = null;
        target.pickUpUserInfo = null;
        target.pickUpAddressInfo = null;
        target.pickUpVerifyCode = null;
        target.pickUpPerson = null;
        target.pickUpPhone = null;
        target.pickUpCodePersonPhoneView = null;
        target.pickUpTimeAddressView = null;
        target.pickUpExpressView = null;
        target.pickUpTips = null;
        target.pickUpCompany = null;
        target.pickUpExpressNumber = null;
        target.pickUpContainer = null;
        target.lookUpExpressInfoBtn = null;
        target.pickUpTipsOne = null;
        target.pickUpTipsTwo = null;

        // Listeners are removed before the references are dropped because each listener holds the
        // activity. Clearing only the field would leave the view keeping the activity reachable
        // through its listener.
        viewAddExpressBtn.setOnClickListener(null);
        viewAddExpressBtn = null;
        viewCancelApplyAfterSaleBtn.setOnClickListener(null);
        viewCancelApplyAfterSaleBtn = null;
        viewRlConnect.setOnClickListener(null);
        viewRlConnect = null;
        viewPickUpBtn.setOnClickListener(null);
        viewPickUpBtn = null;
        viewPickUpCancelBtn.setOnClickListener(null);
        viewPickUpCancelBtn = null;
        viewPickUpPhone.setOnClickListener(null);
        viewPickUpPhone = null;
        viewLookUpExpressInfoBtn.setOnClickListener(null);
        viewLookUpExpressInfoBtn = null;
        // The two copy views are detached the same way, even though no activity field was ever set
        // for them.
        viewTextAddressCopy.setOnClickListener(null);
        viewTextAddressCopy = null;
        viewTextServiceNoCopy.setOnClickListener(null);
        viewTextServiceNoCopy = null;
    }
}
