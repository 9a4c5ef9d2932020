/*
 * Binds and unbinds the one cover image view of a CoverHolder cell. The constructor looks the view
 * up in the cell and throws if it is absent or is not a RoundedImageView; unbind clears it again.
 */
package com.fentanix.app.v1.personal.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class MyPointOrderListActivity$CoverHolder_ViewBinding implements Unbinder {
  private MyPointOrderListActivity.CoverHolder target;

  @UiThread
  public MyPointOrderListActivity$CoverHolder_ViewBinding(MyPointOrderListActivity.CoverHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointOrderListActivity.CoverHolder target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
  }
}
