/*
 * Butter Knife binding for a coupon row holder. The constructor looks up the row's four text views
 * and its layout in the item view and assigns them to the holder's fields, and unbind clears them.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTTextView;

public class CouponListActivity$ViewHolder_ViewBinding implements Unbinder {
  private CouponListActivity.ViewHolder target;

  @UiThread
  public CouponListActivity$ViewHolder_ViewBinding(CouponListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or its
    // view is of another type.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TTTextView.class);
    target.expireTime = Utils.findRequiredViewAsType(source, R.id.expire_time, "field 'expireTime'", TTTextView.class);
    target.rangeLabel = Utils.findRequiredViewAsType(source, R.id.range_label, "field 'rangeLabel'", TTTextView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.used, "field 'used'", TTTextView.class);
    // The id comes from the ConstraintLayout library's R class, matching the @BindView on the
    // holder's layout field.
    target.layout = Utils.findRequiredViewAsType(source, androidx.constraintlayout.widget.R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity.ViewHolder target = this.target;
    // The stored target is cleared before the fields, so a second unbind throws instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.expireTime = null;
    target.rangeLabel = null;
    target.used = null;
    target.layout = null;
  }
}
