/*
 * Binds the three text views of one point-history row into a MyPointActivity.ViewHolder; each
 * lookup is required, so an item layout missing title, time or point_num fails when the holder is
 * created, and unbind nulls the fields again.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class MyPointActivity$ViewHolder_ViewBinding implements Unbinder {
  private MyPointActivity.ViewHolder target;

  @UiThread
  public MyPointActivity$ViewHolder_ViewBinding(MyPointActivity.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTTextView.class);
    target.pointNum = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.point_num, "field 'pointNum'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointActivity.ViewHolder target = this.target;
    // target is cleared before the fields so a repeated unbind is reported instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.pointNum = null;
  }
}
