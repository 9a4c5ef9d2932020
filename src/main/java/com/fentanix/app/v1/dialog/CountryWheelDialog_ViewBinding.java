/*
 * Binds a CountryWheelDialog. loopView is looked up and stored on the dialog. cancel and confirm
 * each get a debounced click listener that forwards to the same onClick, which tells the two apart
 * by view id. The binding keeps both button views itself, so unbind can detach their listeners
 * after nulling loopView and clearing target.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.widget.wheel.LoopView;

public class CountryWheelDialog_ViewBinding implements Unbinder {
  private CountryWheelDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public CountryWheelDialog_ViewBinding(final CountryWheelDialog target, View source) {
    this.target = target;

    View view;
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
    // The description names only the method because the dialog declares no field for this view.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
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
    CountryWheelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loopView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
