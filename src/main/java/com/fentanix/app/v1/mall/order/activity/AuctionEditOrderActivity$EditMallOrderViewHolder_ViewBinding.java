/*
 * Binds the views of one order-item row to the fields of
 * AuctionEditOrderActivity.EditMallOrderViewHolder, and clears them again later. The constructor
 * looks up each view by id in the row's root view and stores it on the holder. unbind nulls the
 * same fields and drops the holder reference, so it may run only once.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class AuctionEditOrderActivity$EditMallOrderViewHolder_ViewBinding implements Unbinder {
  private AuctionEditOrderActivity.EditMallOrderViewHolder target;

  @UiThread
  public AuctionEditOrderActivity$EditMallOrderViewHolder_ViewBinding(
      AuctionEditOrderActivity.EditMallOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id fails here rather than later, when the row is filled.
    // For the typed lookups, a view of another class also fails here.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.pattern = Utils.findRequiredViewAsType(source, R.id.pattern, "field 'pattern'", TTLightTextView.class);
    target.btnOnsaleMark = Utils.findRequiredViewAsType(source, R.id.btn_onsale_mark, "field 'btnOnsaleMark'", TextView.class);
    target.onsaleMark = Utils.findRequiredViewAsType(source, R.id.onsale_mark, "field 'onsaleMark'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TTTextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TTLightTextView.class);
    target.acount = Utils.findRequiredViewAsType(source, R.id.acount, "field 'acount'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionEditOrderActivity.EditMallOrderViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.line = null;
    target.cover = null;
    target.title = null;
    target.pattern = null;
    target.btnOnsaleMark = null;
    target.onsaleMark = null;
    target.currentPrice = null;
    target.originalPrice = null;
    target.acount = null;
  }
}
