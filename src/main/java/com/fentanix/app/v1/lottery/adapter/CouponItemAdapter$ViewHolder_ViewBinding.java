/*
 * Looks up the amount and description views of a coupon row under a source view and stores them in
 * the holder's fields; unbind sets both back to null.
 */
package com.fentanix.app.v1.lottery.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTTextView;

public class CouponItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponItemAdapter.ViewHolder target;

  @UiThread
  public CouponItemAdapter$ViewHolder_ViewBinding(CouponItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The amount view is a TTBigTextView and the description a TTTextView; a missing view or one
    // of another type stops the binding with an error naming the field.
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TTBigTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItemAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.description = null;
  }
}
