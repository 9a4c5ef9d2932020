/*
 * Binds ForgetPasswordActivity's annotated fields to views found by id in the given root view.
 * Click listeners on the fetch-code button, the confirm button and the country selector all
 * forward to the activity's single onClick. unbind clears every field and listener and may be
 * called only once.
 */
package com.fentanix.app.startup.activity;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    /**
     * Kept so unbind can detach the listeners, including the one on the country selector, which
     * has no field in the activity.
     */
    private View fetchVerifyCodeView;
    private View confirmButtonView;
    private View selectCountryView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navigationBar'", NavigationBar.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TTEditText.class);
        view = Utils.findRequiredView(source, R.id.fetch_verify_code, "field 'fetchVerifyCode' and method 'onClick'");
        target.fetchVerifyCode = Utils.castView(view, R.id.fetch_verify_code, "field 'fetchVerifyCode'", TTButton.class);
        fetchVerifyCodeView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
        // code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", TTEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TTEditText.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClick'");
        target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TTButton.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.countryNumber = Utils.findRequiredViewAsType(source, R.id.country_number, "field 'countryNumber'", TTTextView.class);
        target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TTTextView.class);
        // Only the click method is bound for select_country; the activity keeps no field for that
        // view.
        view = Utils.findRequiredView(source, R.id.select_country, "method 'onClick'");
        selectCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.mobile = null;
        target.fetchVerifyCode = null;
        target.captcha = null;
        target.password = null;
        target.confirmButton = null;
        target.countryNumber = null;
        target.countryName = null;
        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        fetchVerifyCodeView.setOnClickListener(null);
        fetchVerifyCodeView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        selectCountryView.setOnClickListener(null);
        selectCountryView = null;
    }
}
