/*
 * Attaches MyWalletActivity's navigation, myBalance and confirmPay fields to views found by id.
 * Clicks on confirm_pay, recharge_record and consume_record are routed to the activity's single
 * onClick. unbind nulls the fields, detaches the three listeners, and may be called only once.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * The three clickable views are held only so unbind can remove their listeners.
   */
  private View confirmPayView;

  private View rechargeRecordView;

  private View consumeRecordView;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", TextView.class);
    // confirm_pay is both a bound field and a click target, so it is found once as a plain View
    // and then cast. The cast throws, naming confirmPay, if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'confirmPay' and method 'onClick'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay, "field 'confirmPay'", TextView.class);
    confirmPayView = view;
    // Debouncing drops a tap that comes before the re-enable step queued by the previous tap has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_record, "method 'onClick'");
    rechargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.consume_record, "method 'onClick'");
    consumeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the check above throws on any further call.
    this.target = null;

    target.navigation = null;
    target.myBalance = null;
    target.confirmPay = null;

    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    rechargeRecordView.setOnClickListener(null);
    rechargeRecordView = null;
    consumeRecordView.setOnClickListener(null);
    consumeRecordView = null;
  }
}
