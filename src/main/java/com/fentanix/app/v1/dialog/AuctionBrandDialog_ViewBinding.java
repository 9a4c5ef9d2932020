/*
 * Connects AuctionBrandDialog to its layout by filling the brand, rule text, checkbox and confirm
 * fields. Confirm clicks are routed to the dialog's onClick through DebouncingOnClickListener.
 * unbind clears those fields and the confirm listener, and throws if it is called twice.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.SpanTextView;

public class AuctionBrandDialog_ViewBinding implements Unbinder {
    private AuctionBrandDialog target;

    /**
     * Confirm is the only view given a listener, so it is the only view kept for unbind.
     */
    private View confirmBtnView;

    @UiThread
    public AuctionBrandDialog_ViewBinding(AuctionBrandDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks its type, so a missing or mistyped
        // view throws at bind time.
        target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
        target.textRule = Utils.findRequiredViewAsType(source, R.id.rule3, "field 'textRule'", SpanTextView.class);
        target.checkboxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkboxAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TTTextView.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AuctionBrandDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.brand = null;
        target.textRule = null;
        target.checkboxAgree = null;
        target.confirmBtn = null;

        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
