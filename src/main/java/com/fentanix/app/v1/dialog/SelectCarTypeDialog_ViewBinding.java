/*
 * Connects a SelectCarTypeDialog to its inflated layout. The recy_view RecyclerView and the
 * confirm_btn TTTextView are stored in the dialog's fields, and confirm_btn clicks call
 * onViewClicked through a debouncing listener. unbind clears the fields and the listener, and a
 * second unbind throws.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class SelectCarTypeDialog_ViewBinding implements Unbinder {
  private SelectCarTypeDialog target;

  private View confirmBtnView;

  @UiThread
  public SelectCarTypeDialog_ViewBinding(final SelectCarTypeDialog target, View source) {
    this.target = target;

    View view;
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    // One required lookup feeds both the field and the click handler. A missing view throws with
    // this description in the message.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TTTextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.confirmBtn = null;

    // The listener is detached before the reference is dropped, so the button no longer holds the
    // dialog.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
