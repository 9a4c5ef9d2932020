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

/**
 * Connects PointOnlinePayActivity's thirteen view fields to views found by id in source and wires
 * four click sources. text_copy goes to onCopyClick(View), the Alipay and WeChat rows go to
 * onClick(View), and confirm_btn goes to the no-argument onClick(). Every lookup is required, so a
 * missing id or a wrong widget class throws at bind time with the field named. unbind clears the
 * fields, detaches the four listeners, and throws if it is called again.
 */
public class PointOnlinePayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which nulls it to mark the bindings
     * cleared.
     */
    private PointOnlinePayActivity target;

    /**
     * Used only to remove listeners in unbind. The two pay rows and confirm_btn have no activity
     * field, so these are the only references to them.
     */
    private View viewTextCopy;
    private View viewAliPayLayout;
    private View viewWxPayLayout;
    private View viewConfirmBtn;


    @UiThread
    public PointOnlinePayActivity_ViewBinding(final PointOnlinePayActivity target, View source) {
        this.target = target;

        View view;
        // The typed lookup checks both presence and class, so changing a widget's type in the
        // layout without changing its field fails here with the field named.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.aliPayCbx = Utils.findRequiredViewAsType(source, R.id.ali_pay_cbx, "field 'aliPayCbx'", CheckBox.class);
        target.wxPayCbx = Utils.findRequiredViewAsType(source, R.id.wx_pay_cbx, "field 'wxPayCbx'", CheckBox.class);
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TTTextView.class);
        target.textLimitDescribe = Utils.findRequiredViewAsType(source, R.id.text_limit_describe, "field 'textLimitDescribe'", TextView.class);
        target.llLimitContainer = Utils.findRequiredViewAsType(source, R.id.ll_limit_container, "field 'llLimitContainer'", LinearLayout.class);
        target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TTTextView.class);
        target.textBankName = Utils.findRequiredViewAsType(source, R.id.text_bank_name, "field 'textBankName'", TTTextView.class);
        target.textAccountName = Utils.findRequiredViewAsType(source, R.id.text_account_name, "field 'textAccountName'", TTTextView.class);
        // text_copy is found once as a View, cast into the field, and kept untyped for unbind.
        view = Utils.findRequiredView(source, R.id.text_copy, "field 'textCopy' and method 'onCopyClick'");
        target.textCopy = Utils.castView(view, R.id.text_copy, "field 'textCopy'", TTTextView.class);
        viewTextCopy = view;
        // Debounced, so a quick double tap copies only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyClick(p0);
            }
        });
        target.textPayRemind = Utils.findRequiredViewAsType(source, R.id.text_pay_remind, "field 'textPayRemind'", TTTextView.class);
        target.llOfflineAccount = Utils.findRequiredViewAsType(source, R.id.ll_offline_account, "field 'llOfflineAccount'", LinearLayout.class);
        target.textOrderPeriod = Utils.findRequiredViewAsType(source, R.id.text_order_period, "field 'textOrderPeriod'", TTTextView.class);
        // Both pay rows share onClick(View), which reads the clicked id to pick the method.
        view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onClick'");
        viewAliPayLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'onClick'");
        viewWxPayLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This listener ignores the clicked view and calls onClick(), which acts on the stored
        // payMethodId. Debouncing keeps a double tap from starting payment twice.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        viewConfirmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and nulls target first, so a second call throws instead of touching fields that
        // are already cleared.
        PointOnlinePayActivity target = this.target;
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

        // Each listener captures target, so removing them stops these views from keeping the
        // activity reachable.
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
