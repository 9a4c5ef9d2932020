/*
 * Connects LogoutCaptchaDialog's annotated fields to the views in its layout and routes the four
 * clickable views to its single onClick(View) method. The constructor runs when the dialog calls
 * ButterKnife.bind. unbind later reverses every assignment and listener.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;

public class LogoutCaptchaDialog_ViewBinding implements Unbinder {
  private LogoutCaptchaDialog target;

  private View fetchVerifyCodeView;

  private View confirmView;

  private View selectCountryView;

  private View cancelView;

  @UiThread
  public LogoutCaptchaDialog_ViewBinding(final LogoutCaptchaDialog target, View source) {
    this.target = target;

    View view;
    target.countryNumber = Utils.findRequiredViewAsType(source, R.id.country_number, "field 'countryNumber'", TTTextView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.select_country, "field 'selectCountry' and method 'onClick'");
    target.selectCountry = Utils.castView(view, R.id.select_country, "field 'selectCountry'", LinearLayout.class);
    selectCountryView = view;
    // All four click listeners forward to the same method, which dispatches on the view id.
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate code requests or
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TTEditText.class);
    view = Utils.findRequiredView(source, R.id.fetch_verify_code, "field 'fetchVerifyCode' and method 'onClick'");
    target.fetchVerifyCode = Utils.castView(view, R.id.fetch_verify_code, "field 'fetchVerifyCode'", TTTextView.class);
    fetchVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", TTEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TTTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TTTextView.class);
    cancelView = view;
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
    LogoutCaptchaDialog target = this.target;
    // Clearing target first makes a second unbind throw, not silently act on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryNumber = null;
    target.countryName = null;
    target.selectCountry = null;
    target.mobile = null;
    target.fetchVerifyCode = null;
    target.captcha = null;
    target.confirm = null;
    target.cancel = null;

    // References are kept only for the four clickable views, so their listeners can be removed
    // here. Removing them breaks the listener's link back to the dialog.
    selectCountryView.setOnClickListener(null);
    selectCountryView = null;
    fetchVerifyCodeView.setOnClickListener(null);
    fetchVerifyCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
