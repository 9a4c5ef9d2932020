/*
 * Fills the eight view fields of an order-row ViewHolder from the row's view, and clears them
 * again on unbind. updateItemAtPosition reads these fields, so this constructor must run before
 * the holder shows any data. Each lookup throws if the id is missing or the view is of another
 * type.
 */
package com.fentanix.app.v1.personal.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class MyPointOrderListActivity$ViewHolder_ViewBinding implements Unbinder {
  private MyPointOrderListActivity.ViewHolder target;

  @UiThread
  public MyPointOrderListActivity$ViewHolder_ViewBinding(MyPointOrderListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TTTextView.class);
    target.skuCover = Utils.findRequiredViewAsType(source, R.id.skuCover, "field 'skuCover'", RoundedImageView.class);
    target.skuName = Utils.findRequiredViewAsType(source, R.id.skuName, "field 'skuName'", TTTextView.class);
    // The layout id has an underscore and the field name does not; the quoted string is only the
    // name used in the lookup's error message.
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    target.productCoverList = Utils.findRequiredViewAsType(source, R.id.productCoverList, "field 'productCoverList'", RecyclerView.class);
    target.productCount = Utils.findRequiredViewAsType(source, R.id.productCount, "field 'productCount'", TTTextView.class);
    target.totalPriceLabel = Utils.findRequiredViewAsType(source, R.id.totalPriceLabel, "field 'totalPriceLabel'", TTTextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointOrderListActivity.ViewHolder target = this.target;
    // unbind works once: target is nulled first, so a repeat call throws instead of clearing a
    // holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to its views.
    target.orderNumber = null;
    target.skuCover = null;
    target.skuName = null;
    target.productLayout = null;
    target.productCoverList = null;
    target.productCount = null;
    target.totalPriceLabel = null;
    target.totalPrice = null;
  }
}
