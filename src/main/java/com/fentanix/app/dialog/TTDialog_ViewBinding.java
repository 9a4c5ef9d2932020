/*
 * Connects a TTDialog's annotated fields and its click handler to the inflated views, and releases
 * them again. The constructor fills title, content and cancleBtn. It also attaches debounced
 * listeners that forward clicks on cancle_btn and confirm_btn to TTDialog.onClick. unbind nulls
 * those fields and detaches both listeners, and it throws if the binding was already cleared.
 */
package com.fentanix.app.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;

public class TTDialog_ViewBinding implements Unbinder {
  private TTDialog target;

  private View cancleBtnView;

  private View confirmBtnView;

  @UiThread
  public TTDialog_ViewBinding(TTDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
    // cancle_btn is both a field and a click source, so one lookup serves both, and the view is
    // then cast to TTButton.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.cancle_btn, "field 'cancleBtn' and method 'onClick'");
    target.cancleBtn = Utils.castView(view, com.fentanix.app.R.id.cancle_btn, "field 'cancleBtn'", TTButton.class);
    cancleBtnView = view;
    // A repeat click that arrives before the main loop handles the previous one is dropped, so one
    // tap yields at most one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The dialog has no field for confirm_btn; the view is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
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
    TTDialog target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.cancleBtn = null;

    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
