/*
 * Attaches a recharge record row's price, time and title views to RechargeRecordAdapter.ViewHolder
 * by id, casting each to its field type and throwing, with the field named, if a view is missing
 * or of another type. unbind clears them again.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class RechargeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeRecordAdapter.ViewHolder target;

  @UiThread
  public RechargeRecordAdapter$ViewHolder_ViewBinding(RechargeRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind twice fails the check above.
    this.target = null;

    target.price = null;
    target.time = null;
    target.title = null;
  }
}
