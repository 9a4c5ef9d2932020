/*
 * Finds the banner view by id in the header's root view and stores it in HeadHolder.banner, then
 * nulls that field when unbind is called.
 */
package com.fentanix.app.v1.discover.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;

public class DiscoverAdapter$HeadHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.HeadHolder target;

  @UiThread
  public DiscoverAdapter$HeadHolder_ViewBinding(DiscoverAdapter.HeadHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.HeadHolder target = this.target;
    // The target reference is cleared just below, so a second unbind throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
