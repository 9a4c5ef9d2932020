/*
 * Binds TopUpActivity's view fields and click handlers when constructed, and clears them in
 * unbind. Four fields are looked up with required-view checks. Each of the five recharge buttons
 * routes its clicks to itemClick through a debouncing listener. The button views are kept so that
 * unbind can detach their listeners, and a second call to unbind throws IllegalStateException.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class TopUpActivity_ViewBinding implements Unbinder {
  private TopUpActivity target;

  /**
   * The button views are stored only so that unbind can remove the listeners set in the
   * constructor.
   */
  private View recharge3View;

  private View recharge108View;

  private View recharge198View;

  private View recharge388View;

  private View rechargeCustomizeView;

  @UiThread
  public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type,
    // and the field description is used in the error message.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", TextView.class);
    target.customizeRechargeAmount = Utils.findRequiredViewAsType(source, R.id.customize_recharge_amount, "field 'customizeRechargeAmount'", EditText.class);
    target.diff = Utils.findRequiredViewAsType(source, R.id.diff, "field 'diff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_3, "method 'itemClick'");
    recharge3View = view;
    // The debouncing listener ignores quick repeat taps, so a double tap does not open two payment
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_108, "method 'itemClick'");
    recharge108View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_198, "method 'itemClick'");
    recharge198View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_388, "method 'itemClick'");
    recharge388View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_customize, "method 'itemClick'");
    rechargeCustomizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpActivity target = this.target;
    // target is cleared on the first unbind, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.myBalance = null;
    target.customizeRechargeAmount = null;
    target.diff = null;

    // Detaching each listener stops the views from holding a reference to the activity after
    // unbinding.
    recharge3View.setOnClickListener(null);
    recharge3View = null;
    recharge108View.setOnClickListener(null);
    recharge108View = null;
    recharge198View.setOnClickListener(null);
    recharge198View = null;
    recharge388View.setOnClickListener(null);
    recharge388View = null;
    rechargeCustomizeView.setOnClickListener(null);
    rechargeCustomizeView = null;
  }
}
