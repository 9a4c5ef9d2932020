/*
 * Wires a RealInfoVerifyDialog to its inflated layout. The constructor stores the SpanTextView
 * with id rule in the dialog's rule field and sends confirm_btn clicks to the dialog's onClick
 * through a debouncing listener. unbind undoes both steps.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.widget.SpanTextView;

public class RealInfoVerifyDialog_ViewBinding implements Unbinder {
  private RealInfoVerifyDialog target;

  private View confirmBtnView;

  @UiThread
  public RealInfoVerifyDialog_ViewBinding(final RealInfoVerifyDialog target, View source) {
    this.target = target;

    View view;
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", SpanTextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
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
    RealInfoVerifyDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rule = null;

    // Removing the listener drops its reference to the dialog, so the button no longer keeps the
    // dialog reachable.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
