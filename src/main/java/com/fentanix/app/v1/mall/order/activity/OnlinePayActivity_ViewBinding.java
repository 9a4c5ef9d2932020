/*
 * Wires an OnlinePayActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also attaches debounced click listeners that forward to
 * the activity's handlers, and keeps the four clickable views so unbind can detach them. unbind
 * must follow construction once; a second call throws.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class OnlinePayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here marks the binding as already
     * released.
     */
    private OnlinePayActivity target;

    /**
     * Kept so unbind can remove listeners; ali_pay_layout, wx_pay_layout and confirm_btn have no
     * activity field to reach them through.
     */
    private View viewTextCopy;

    private View viewAliPayLayout;

    private View viewWxPayLayout;

    private View viewConfirmBtn;

    @UiThread
    public OnlinePayActivity_ViewBinding(final OnlinePayActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws, naming the field from its description string, when the id
        // is absent or has another type, so a layout that drops one of these ids fails at bind
        // time.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.aliPayCbx = Utils.findRequiredViewAsType(source, R.id.ali_pay_cbx, "field 'aliPayCbx'", CheckBox.class);
        target.wxPayCbx = Utils.findRequiredViewAsType(source, R.id.wx_pay_cbx, "field 'wxPayCbx'", CheckBox.class);
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TTTextView.class);
        target.textLimitDescribe = Utils.findRequiredViewAsType(source, R.id.text_limit_describe, "field 'textLimitDescribe'", TextView.class);
        target.llLimitContainer = Utils.findRequiredViewAsType(source, R.id.ll_limit_container, "field 'llLimitContainer'", LinearLayout.class);
        target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TTTextView.class);
        target.textBankName = Utils.findRequiredViewAsType(source, R.id.text_bank_name, "field 'textBankName'", TTTextView.class);
        target.textAccountName = Utils.findRequiredViewAsType(source, R.id.text_account_name, "field 'textAccountName'", TTTextView.class);
        // text_copy is both a field and a click target, so it is found once as a plain View, cast
        // for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.text_copy, "field 'textCopy' and method 'onCopyClick'");
        target.textCopy = Utils.castView(view, R.id.text_copy, "field 'textCopy'", TTTextView.class);
        viewTextCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyClick(v);
            }
        });
        target.textPayRemind = Utils.findRequiredViewAsType(source, R.id.text_pay_remind, "field 'textPayRemind'", TTTextView.class);
        target.llOfflineAccount = Utils.findRequiredViewAsType(source, R.id.ll_offline_account, "field 'llOfflineAccount'", LinearLayout.class);
        target.textOrderPeriod = Utils.findRequiredViewAsType(source, R.id.text_order_period, "field 'textOrderPeriod'", TTTextView.class);
        // Both payment-method rows go to the same onClick(View), which must tell them apart by the
        // view it receives.
        view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onClick'");
        viewAliPayLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'onClick'");
        viewWxPayLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The confirm button calls the no-argument onClick overload, so the activity needs both
        // overloads.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        viewConfirmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlinePayActivity target = this.target;
        // Clearing target right after this check makes any later unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.aliPayCbx = null;
        target.wxPayCbx = null;
        target.actualPrice = null;
        target.textLimitDescribe = null;
        target.llLimitContainer = null;
        target.textCompanyName = null;
        target.textBankName = null;
        target.textAccountName = null;
        target.textCopy = null;
        target.textPayRemind = null;
        target.llOfflineAccount = null;
        target.textOrderPeriod = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners that capture the activity.
        viewTextCopy.setOnClickListener(null);
        viewTextCopy = null;
        viewAliPayLayout.setOnClickListener(null);
        viewAliPayLayout = null;
        viewWxPayLayout.setOnClickListener(null);
        viewWxPayLayout = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
    }
}
