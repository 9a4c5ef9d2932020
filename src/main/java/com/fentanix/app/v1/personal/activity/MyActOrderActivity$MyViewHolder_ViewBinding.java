/*
 * Fills the five view fields of a MyActOrderActivity.MyViewHolder from an item view by id and
 * type. On unbind it nulls them, so the holder no longer references those views.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class MyActOrderActivity$MyViewHolder_ViewBinding implements Unbinder {
  private MyActOrderActivity.MyViewHolder target;

  @UiThread
  public MyActOrderActivity$MyViewHolder_ViewBinding(MyActOrderActivity.MyViewHolder target, View source) {
    this.target = target;

    // The fully qualified com.fentanix.app.R and the imported R are the same class, so both id
    // forms resolve alike. Each lookup fails if the id is missing or the view's type differs.
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.order_no, "field 'orderNo'", TTLightTextView.class);
    target.num = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.num, "field 'num'", TTLightTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTLightTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActOrderActivity.MyViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.orderNo = null;
    target.num = null;
    target.time = null;
  }
}
