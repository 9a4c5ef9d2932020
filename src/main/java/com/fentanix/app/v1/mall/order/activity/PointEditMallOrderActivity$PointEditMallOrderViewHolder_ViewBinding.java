/*
 * Connects one order-item row to its layout. The constructor looks up the row's seven child views
 * by id and stores them in the holder's fields, and unbind clears them again. Every lookup is
 * required, so a layout that lacks one of these ids fails as soon as the row is bound, not later
 * when it is drawn.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class PointEditMallOrderActivity$PointEditMallOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null so that a second unbind can be detected.
   */
  private PointEditMallOrderActivity.PointEditMallOrderViewHolder target;

  @UiThread
  public PointEditMallOrderActivity$PointEditMallOrderViewHolder_ViewBinding(final PointEditMallOrderActivity.PointEditMallOrderViewHolder target,
      View source) {
    this.target = target;

    // line is fetched as a plain View because the holder only switches its visibility.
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
    // A second call throws instead of silently clearing a holder that is already cleared.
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
