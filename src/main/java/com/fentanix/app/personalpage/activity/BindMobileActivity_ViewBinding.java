/*
 * Binds BindMobileActivity's navigation bar, input fields, buttons and country labels to its
 * fields, and sends clicks on the verify-code button, the confirm button and the country selector
 * to its onClick method. Those three clickable views are kept in private fields so unbind can
 * remove their listeners; unbind also nulls each activity field and throws if the binding was
 * already cleared.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;

public class BindMobileActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; used to reject a second unbind.
     */
    private BindMobileActivity target;

    /**
     * select_country is bound for click only, with no activity field; it is kept here just for
     * unbind.
     */
    private View viewSelectCountry;

    private View viewFetchVerifyCode;

    private View viewConfirmButton;

    @UiThread
    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TTEditText.class);
        // Fetched once so the same view serves as the typed fetchVerifyCode field, the unbind
        // reference and the click source.
        view = Utils.findRequiredView(source, R.id.fetch_verify_code, "field 'fetchVerifyCode' and method 'onClick'");
        target.fetchVerifyCode = Utils.castView(view, R.id.fetch_verify_code, "field 'fetchVerifyCode'", TTButton.class);
        viewFetchVerifyCode = view;
        // All three listeners call the same onClick, which switches on the view id; debouncing
        // drops fast repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", TTEditText.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClick'");
        target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TTButton.class);
        viewConfirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TTEditText.class);
        target.countryNumber = Utils.findRequiredViewAsType(source, R.id.country_number, "field 'countryNumber'", TTTextView.class);
        target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TTTextView.class);
        view = Utils.findRequiredView(source, R.id.select_country, "method 'onClick'");
        viewSelectCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindMobileActivity target = this.target;
        // A second call throws here rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.mobile = null;
        target.fetchVerifyCode = null;
        target.captcha = null;
        target.confirmButton = null;
        target.password = null;
        target.countryNumber = null;
        target.countryName = null;

        // Detaching listeners stops late clicks from calling onClick on an activity whose view
        // fields are now null.
        viewFetchVerifyCode.setOnClickListener(null);
        viewFetchVerifyCode = null;

        viewConfirmButton.setOnClickListener(null);
        viewConfirmButton = null;

        viewSelectCountry.setOnClickListener(null);
        viewSelectCountry = null;
    }
}
