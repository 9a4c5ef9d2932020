/*
 * Binds PayDepositActivity's agreement checkbox, pay button, deposit text, containers, labels,
 * limit text and navigation bar, and routes pay-button clicks to the activity's pay method. The
 * pay view is found once, cast into the confirmPay field, and also kept here so unbind can remove
 * its listener. unbind nulls every bound field, then detaches the click listener.
 */
package com.fentanix.app.v1.lottery.activity;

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
import com.fentanix.app.common.widget.AgreementTextView;
import com.fentanix.app.common.widget.NavigationBar;

public class PayDepositActivity_ViewBinding implements Unbinder {
  private PayDepositActivity target;

  /**
   * Held only so unbind can clear the click listener.
   */
  private View confirmPayView;

  @UiThread
  public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
    this.target = target;

    View view;
    target.checkboxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkboxAgree'", CheckBox.class);
    // Found as a plain View first because it serves both the field and the click method, and the
    // error message names both.
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'confirmPay' and method 'pay'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay, "field 'confirmPay'", TextView.class);
    confirmPayView = view;
    // ButterKnife's debouncing listener drops a second click that comes before the main thread has
    // run again after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay(p0);
      }
    });
    target.depositAmount = Utils.findRequiredViewAsType(source, R.id.deposit_amount, "field 'depositAmount'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", AgreementTextView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", AgreementTextView.class);
    target.llLimitContainer = Utils.findRequiredViewAsType(source, R.id.ll_limit_container, "field 'llLimitContainer'", LinearLayout.class);
    target.textLimitDescribe = Utils.findRequiredViewAsType(source, R.id.text_limit_describe, "field 'textLimitDescribe'", TextView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDepositActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxAgree = null;
    target.confirmPay = null;
    target.depositAmount = null;
    target.llContainer = null;
    target.label = null;
    target.label1 = null;
    target.llLimitContainer = null;
    target.textLimitDescribe = null;
    target.navigationBar = null;

    // Removing the listener stops a late click from calling pay on an activity that is no longer
    // bound.
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
  }
}
