/*
 * Binds the registration screen's views to fields of RegisterActivity and forwards their clicks to
 * its onClick. The constructor looks up each required view by id under source and casts it to the
 * field's type. For the four clickable views it also keeps the view in its own field and attaches
 * a debouncing listener that calls target.onClick. unbind clears the activity's fields and
 * detaches those four listeners, and calling it a second time throws.
 */
package com.fentanix.app.startup.activity;

import android.view.View;
import android.widget.CheckBox;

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

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here is how unbind detects that
     * it is being called again.
     */
    private RegisterActivity target;

    /**
     * Each clickable view is kept apart from the activity's fields so that unbind can still detach
     * its listener after the activity field has been nulled.
     */
    private View viewFetchVerifyCode;
    private View viewRegisterButton;
    private View viewSelectCountry;
    private View viewUserAgreement;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the listener goes onto
        // the same instance that was cast into the field.
        View view;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TTEditText.class);
        // The description string is used only in the exception Butter Knife throws when the id is
        // missing from the layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.fetch_verify_code, "field 'fetchVerifyCode' and method 'onClick'");
        target.fetchVerifyCode = Utils.castView(view, R.id.fetch_verify_code, "field 'fetchVerifyCode'", TTButton.class);
        viewFetchVerifyCode = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap produces one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", TTEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TTEditText.class);
        view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'onClick'");
        target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", TTButton.class);
        viewRegisterButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onClick'");
        target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TTTextView.class);
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.countryNumber = Utils.findRequiredViewAsType(source, R.id.country_number, "field 'countryNumber'", TTTextView.class);
        target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TTTextView.class);
        // Only a listener is attached here; the activity has no field for this view, so it is held
        // only through viewSelectCountry.
        view = Utils.findRequiredView(source, R.id.select_country, "method 'onClick'");
        viewSelectCountry = view;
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
        RegisterActivity target = this.target;
        // this.target is checked and cleared first, so a second unbind throws here instead of
        // failing on the nulled view fields further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.mobile = null;
        target.fetchVerifyCode = null;
        target.captcha = null;
        target.password = null;
        target.registerButton = null;
        target.checkbox = null;
        target.userAgreement = null;
        target.countryNumber = null;
        target.countryName = null;

        // Listeners are removed through the stored views, not the activity fields, because those
        // fields were set to null just above.
        viewFetchVerifyCode.setOnClickListener(null);
        viewFetchVerifyCode = null;
        viewRegisterButton.setOnClickListener(null);
        viewRegisterButton = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewSelectCountry.setOnClickListener(null);
        viewSelectCountry = null;
    }
}
