/*
 * Connects `PointOnlinePayActivity` to its layout in the Butter Knife manner. The constructor
 * looks up every required view in `source` and writes it into the activity's package-private
 * fields. It also attaches debounced click listeners for the copy text, both payment rows and the
 * confirm button. `unbind` reverses all of this: it nulls the fields and detaches the four
 * listeners, and a second call throws. Construction must therefore happen before the activity
 * touches its views, and `unbind` at most once afterwards.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class PointOnlinePayActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by `unbind`, which is how a repeated unbind is detected.
     */
    private PointOnlinePayActivity target;

    /**
     * The four views that received click listeners, kept only so `unbind` can detach them.
     */
    private View copyView;
    private View aliPayLayoutView;
    private View wxPayLayoutView;
    private View confirmButton;
    @UiThread
    public PointOnlinePayActivity_ViewBinding(PointOnlinePayActivity target, View source) {
        this.target = target;
        // A view that is missing or of the wrong type fails here, and the description string names
        // the field in the error.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.aliPayCbx = Utils.findRequiredViewAsType(source, R.id.ali_pay_cbx, "field 'aliPayCbx'", CheckBox.class);
        target.wxPayCbx = Utils.findRequiredViewAsType(source, R.id.wx_pay_cbx, "field 'wxPayCbx'", CheckBox.class);
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TTTextView.class);

        target.textLimitDescribe = Utils.findRequiredViewAsType(source, R.id.text_limit_describe, "field 'textLimitDescribe'", TextView.class);
        target.llLimitContainer = Utils.findRequiredViewAsType(source, R.id.ll_limit_container, "field 'llLimitContainer'", LinearLayout.class);
        target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TTTextView.class);
        target.textBankName = Utils.findRequiredViewAsType(source, R.id.text_bank_name, "field 'textBankName'", TTTextView.class);
        target.textAccountName = Utils.findRequiredViewAsType(source, R.id.text_account_name, "field 'textAccountName'", TTTextView.class);
        // The copy view serves both as a field and as a click source, so it is looked up once and
        // then cast.
        View copy = Utils.findRequiredView(source, R.id.text_copy, "field 'textCopy' and method 'onCopyClick'");
        target.textCopy = Utils.castView(copy, R.id.text_copy, "field 'textCopy'", TTTextView.class);
        this.copyView = copy;
        // The debouncing listener filters rapid repeated clicks before forwarding them to the
        // activity.
        copy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyClick(v);
            }
        });
        target.textPayRemind = Utils.findRequiredViewAsType(source, R.id.text_pay_remind, "field 'textPayRemind'", TTTextView.class);
        target.llOfflineAccount = Utils.findRequiredViewAsType(source, R.id.ll_offline_account, "field 'llOfflineAccount'", LinearLayout.class);

        target.textOrderPeriod = Utils.findRequiredViewAsType(source, R.id.text_order_period, "field 'textOrderPeriod'", TTTextView.class);
        View aliPayLayout = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onClick'");
        this.aliPayLayoutView = aliPayLayout;
        aliPayLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both payment rows route to `onClick(View)`, which tells them apart by view id.
                target.onClick(v);
            }
        });
        View wxPayLayout = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'onClick'");
        this.wxPayLayoutView = wxPayLayout;
        wxPayLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View confirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        this.confirmButton = confirmBtn;
        confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The confirm button routes to the no-argument `onClick` overload, which pays with
                // the currently chosen method.
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PointOnlinePayActivity target = this.target;
        // Guards against a second unbind, since `target` is cleared below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above fires even if a later line throws.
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

        // The anonymous listeners capture `target`; removing them stops the views from keeping the
        // activity reachable.
        this.copyView.setOnClickListener(null);
        this.copyView = null;
        this.aliPayLayoutView.setOnClickListener(null);
        this.aliPayLayoutView = null;
        this.wxPayLayoutView.setOnClickListener(null);
        this.wxPayLayoutView = null;
        this.confirmButton.setOnClickListener(null);
        this.confirmButton = null;
    }
}
