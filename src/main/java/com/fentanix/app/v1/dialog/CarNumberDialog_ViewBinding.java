/*
 * Wires a CarNumberDialog to its layout. The constructor looks up the title and content2 views and
 * attaches a debounced click handler to the confirm view, and that handler forwards to the
 * dialog's onClick. unbind later reverses all of this. The binding keeps the confirm view itself
 * so it can detach the listener, because the dialog has no field for that view.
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
import com.fentanix.app.v1.common.widget.SpanTextView;

public class CarNumberDialog_ViewBinding implements Unbinder {
  private CarNumberDialog target;

  private View confirmView;

  @UiThread
  public CarNumberDialog_ViewBinding(final CarNumberDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.content2 = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.content2, "field 'content2'", SpanTextView.class);
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm, "method 'onClick'");
    confirmView = view;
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
    CarNumberDialog target = this.target;
    // A second unbind call finds target already null and fails here, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content2 = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
