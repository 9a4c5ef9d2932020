/*
 * Binds the activity's navigation bar and container fields to views in the inflated layout and
 * clears them again on unbind.
 */
package com.fentanix.app.v1.mall.mallsearch;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class MallTypeSearchResultActivity_ViewBinding implements Unbinder {
  private MallTypeSearchResultActivity target;

  @UiThread
  public MallTypeSearchResultActivity_ViewBinding(MallTypeSearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the layout
    // must keep both ids with these view types.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallTypeSearchResultActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.viewPager = null;
  }
}
