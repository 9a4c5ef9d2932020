/*
 * Wires the twelve views of a cart product holder by id from the item view when constructed, and
 * clears them all in unbind. Each lookup requires a view with that id and the named type, so the
 * cart item layout must contain every id used here. The binding holds the holder only until
 * unbind, which can run only once.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MallPointShopCarAdapter$MallHolder_ViewBinding implements Unbinder {
  private MallPointShopCarAdapter.MallHolder target;

  @UiThread
  public MallPointShopCarAdapter$MallHolder_ViewBinding(MallPointShopCarAdapter.MallHolder target, View source) {
    this.target = target;

    // The label strings name the holder field, so a failed lookup reports which field could not be
    // filled.
    target.cbxCheck = Utils.findRequiredViewAsType(source, R.id.cbxCheck, "field 'cbxCheck'", CheckBox.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.expiredLabel = Utils.findRequiredViewAsType(source, R.id.expiredLabel, "field 'expiredLabel'", TTTextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TTTextView.class);
    target.skuName = Utils.findRequiredViewAsType(source, R.id.skuName, "field 'skuName'", TTTextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TTTextView.class);
    target.textPoint = Utils.findRequiredViewAsType(source, R.id.text_point, "field 'textPoint'", TTTextView.class);
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btnSub, "field 'btnSub'", TTTextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", TTTextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TTTextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.textPointLabel = Utils.findRequiredViewAsType(source, R.id.text_point_label, "field 'textPointLabel'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallPointShopCarAdapter.MallHolder target = this.target;
    // target is nulled before the views are cleared, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.cbxCheck = null;
    target.cover = null;
    target.expiredLabel = null;
    target.productName = null;
    target.skuName = null;
    target.textPrice = null;
    target.textPoint = null;
    target.btnSub = null;
    target.btnAdd = null;
    target.num = null;
    target.ll = null;
    target.textPointLabel = null;
  }
}
