/*
 * ButterKnife binding for AddExpressInfoActivity. The constructor looks up the required views in
 * source, stores them in the activity's fields and attaches debounced click listeners that all
 * call onViewClicked. unbind reverses this: it clears the fields and detaches every listener, and
 * it may run only once.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class AddExpressInfoActivity_ViewBinding implements Unbinder {
    private AddExpressInfoActivity target;

    /**
     * Kept so that unbind can detach listeners from views that have no field in the activity, such
     * as the scan icon and the buttons.
     */
    private android.view.View selectExpressCompanyView;
    private android.view.View imgScanView;
    private android.view.View confirmBtnView;
    private android.view.View connectView;

    @UiThread
    public AddExpressInfoActivity_ViewBinding(final AddExpressInfoActivity target, android.view.View source) {
        this.target = target;

        View view;
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", com.fentanix.app.common.widget.NavigationBar.class);
        target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", com.fentanix.app.common.widget.TTTextView.class);
        // Throws if the view is missing from the layout; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.select_express_company, "field 'selectExpressCompany' and method 'onViewClicked'");
        target.selectExpressCompany = Utils.castView(view, R.id.select_express_company, "field 'selectExpressCompany'", RelativeLayout.class);
        selectExpressCompanyView = view;
        // The debouncing listener drops a second click that arrives right after the first, so
        // quick double taps do not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.editExpressNo = Utils.findRequiredViewAsType(source, R.id.edit_express_no, "field 'editExpressNo'", com.fentanix.app.common.widget.TTEditText.class);
        // This view is looked up only to attach its click listener; the activity keeps no field
        // for it.
        view = Utils.findRequiredView(source, R.id.img_scan, "method 'onViewClicked'");
        imgScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect, "method 'onViewClicked'");
        connectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddExpressInfoActivity target = this.target;
        // Clearing target first makes any second unbind call fail here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.textCompany = null;
        target.selectExpressCompany = null;
        target.editExpressNo = null;

        // Removing the listeners drops their reference to the activity, so the views no longer
        // hold it.
        selectExpressCompanyView.setOnClickListener(null);
        selectExpressCompanyView = null;
        imgScanView.setOnClickListener(null);
        imgScanView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
