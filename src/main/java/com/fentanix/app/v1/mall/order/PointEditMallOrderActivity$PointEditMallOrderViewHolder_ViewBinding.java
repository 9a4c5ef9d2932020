/*
 * Connects one row view of the points-order product list to the fields of its holder, using
 * ButterKnife helpers. The constructor looks up the seven views by id and stores them on the
 * target holder. unbind clears those fields and drops the target, so each binding can be cleared
 * only once.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class PointEditMallOrderActivity$PointEditMallOrderViewHolder_ViewBinding implements Unbinder {
  private PointEditMallOrderActivity.PointEditMallOrderViewHolder target;

  @UiThread
  public PointEditMallOrderActivity$PointEditMallOrderViewHolder_ViewBinding(
      PointEditMallOrderActivity.PointEditMallOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the item layout lacks the id, so the
    // layout and the holder's fields must stay in step.
    target.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.title, "field 'title'", TTTextView.class);
    target.pattern = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pattern, "field 'pattern'", TTLightTextView.class);
    target.textPoint = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.text_point, "field 'textPoint'", TTTextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.text_price, "field 'textPrice'", TTTextView.class);
    target.acount = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.acount, "field 'acount'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointEditMallOrderActivity.PointEditMallOrderViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.cover = null;
    target.title = null;
    target.pattern = null;
    target.textPoint = null;
    target.textPrice = null;
    target.acount = null;
  }
}
