/*
 * Wires a PopUpPresentCodeDialog to its inflated views and later undoes that wiring. The
 * constructor fills the dialog's presentText and confirm fields and routes clicks on confirm and
 * pop_close to the dialog's single onClick method. unbind clears those fields and listeners, and
 * it can run only once per binding.
 */
package com.fentanix.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class PopUpPresentCodeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private PopUpPresentCodeDialog target;

  private View confirmView;

  private View popCloseView;

  @UiThread
  public PopUpPresentCodeDialog_ViewBinding(PopUpPresentCodeDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, and the
    // message names the field.
    target.presentText = Utils.findRequiredViewAsType(source, R.id.present_text, "field 'presentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", ImageView.class);
    confirmView = view;
    // The debouncing listener drops a repeat click that arrives before the main loop has handled
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The dialog has no field for pop_close, so this reference exists only to let unbind detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.pop_close, "method 'onClick'");
    popCloseView = view;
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
    PopUpPresentCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presentText = null;
    target.confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    popCloseView.setOnClickListener(null);
    popCloseView = null;
  }
}
