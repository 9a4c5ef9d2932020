/*
 * Binds the cover image of one HomeHeaderHolder row. The constructor finds the view by id in the
 * row, checks that it is a RoundedImageView and stores it on the holder; unbind clears it again.
 */
package com.fentanix.app.v1.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class HomeInfoFragment$HomeHeaderHolder_ViewBinding implements Unbinder {
  private HomeInfoFragment.HomeHeaderHolder target;

  @UiThread
  public HomeInfoFragment$HomeHeaderHolder_ViewBinding(HomeInfoFragment.HomeHeaderHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInfoFragment.HomeHeaderHolder target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
  }
}
