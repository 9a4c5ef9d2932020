/*
 * Binds a CustomTextBtnDialog to its layout. title, content, line, confirm and cancel are looked
 * up from source and assigned to the dialog's fields. confirm and cancel each receive a debounced
 * listener that calls onViewClicked with the tapped view, and the dialog branches on that view's
 * id. The two button views are also kept here, so unbind can remove those listeners.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class CustomTextBtnDialog_ViewBinding implements Unbinder {
  private CustomTextBtnDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public CustomTextBtnDialog_ViewBinding(final CustomTextBtnDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
    target.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
    // Fetched once as a View for the listener, then cast to TTTextView for the field. A missing or
    // wrongly typed view fails at bind time with the quoted description.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, com.fentanix.app.R.id.confirm, "field 'confirm'", TTTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, com.fentanix.app.R.id.cancel, "field 'cancel'", TTTextView.class);
    cancelView = view;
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
    CustomTextBtnDialog target = this.target;
    // Clearing target before the fields means a repeated unbind fails fast instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.line = null;
    target.confirm = null;
    target.cancel = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
