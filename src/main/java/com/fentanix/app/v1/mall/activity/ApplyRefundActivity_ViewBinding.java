/*
 * Connects ApplyRefundActivity to its layout. The constructor looks up four required views by id,
 * assigns them to the activity's fields, then finds the three clickable views and routes their
 * clicks to onViewClicked. unbind reverses this by nulling the fields and detaching the listeners.
 * It can run once, and a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  private ApplyRefundActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewSelectReason;

  private View viewConfirm;

  private View viewConnect;

  @UiThread
  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view has another type, and
    // its message uses the description string.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.textSelectCause = Utils.findRequiredViewAsType(source, R.id.text_select_cause, "field 'textSelectCause'", TTTextView.class);
    target.textPerson = Utils.findRequiredViewAsType(source, R.id.text_person, "field 'textPerson'", TTTextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_reason, "method 'onViewClicked'");
    viewSelectReason = view;
    // The debouncing listener keeps rapid repeat taps from calling onViewClicked again before the
    // earlier click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect, "method 'onViewClicked'");
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundActivity target = this.target;
    // target is nulled just below, so a second unbind fails at this check instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.textSelectCause = null;
    target.textPerson = null;
    target.textPhone = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewSelectReason.setOnClickListener(null);
    viewSelectReason = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
  }
}
