/*
 * Binds and releases the single cover view of a HomeInfoActivity.HomeHeaderHolder under
 * ButterKnife's Unbinder contract: the constructor looks up R.id.cover in the row view as a
 * RoundedImageView, and unbind clears it.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class HomeInfoActivity$HomeHeaderHolder_ViewBinding implements Unbinder {
  private HomeInfoActivity.HomeHeaderHolder target;

  @UiThread
  public HomeInfoActivity$HomeHeaderHolder_ViewBinding(HomeInfoActivity.HomeHeaderHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInfoActivity.HomeHeaderHolder target = this.target;
    // Because the first call nulls target, any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
  }
}
