/*
 * Binds OneTextBtnDialog's confirm and content views and routes confirm clicks, debounced, to its
 * onClick. unbind clears both fields and the listener, and it throws if called a second time.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class OneTextBtnDialog_ViewBinding implements Unbinder {
  private OneTextBtnDialog target;

  private View confirmView;

  @UiThread
  public OneTextBtnDialog_ViewBinding(OneTextBtnDialog target, View source) {
    this.target = target;

    View view;
    // confirm is looked up once and used for both the field and the click listener; the lookup
    // throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TTTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneTextBtnDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.content = null;

    // The listener captures target, so it is detached together with the held view.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
