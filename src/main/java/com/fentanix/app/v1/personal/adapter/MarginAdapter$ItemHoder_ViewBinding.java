/*
 * Looks up the seven views of a deposit list row and stores them on MarginAdapter.ItemHoder, then
 * releases them on unbind. Each lookup is by id in the inflated row and fails at construction if a
 * view is missing or has the wrong type, so the row layout must contain every id used here.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class MarginAdapter$ItemHoder_ViewBinding implements Unbinder {
  private MarginAdapter.ItemHoder target;

  @UiThread
  public MarginAdapter$ItemHoder_ViewBinding(MarginAdapter.ItemHoder target, View source) {
    this.target = target;

    // line is taken as a plain View because the adapter only toggles its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TTTextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TTTextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'payStatus'", TTTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarginAdapter.ItemHoder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.productName = null;
    target.cover = null;
    target.price = null;
    target.payWay = null;
    target.payStatus = null;
    target.time = null;
  }
}
