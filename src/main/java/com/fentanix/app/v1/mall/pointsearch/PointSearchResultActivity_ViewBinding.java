/*
 * Binds PointSearchResultActivity's navigation bar and fragment container fields to views in the
 * given source view and clears them again in unbind.
 */
package com.fentanix.app.v1.mall.pointsearch;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class PointSearchResultActivity_ViewBinding implements Unbinder {
  private PointSearchResultActivity target;

  @UiThread
  public PointSearchResultActivity_ViewBinding(PointSearchResultActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointSearchResultActivity target = this.target;
    // A second unbind call throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.viewPager = null;
  }
}
