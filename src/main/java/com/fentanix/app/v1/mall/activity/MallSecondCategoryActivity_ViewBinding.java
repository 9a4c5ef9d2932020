package com.fentanix.app.v1.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.libcommon.view.NavigationSearchBar;

/**
 * Finds the navigation bar, tab strip, view pager and root view by id in the activity's layout and
 * assigns them to its fields, failing when any view is missing or has another type. unbind clears
 * those fields and forgets the activity.
 */
public class MallSecondCategoryActivity_ViewBinding implements Unbinder {
  private MallSecondCategoryActivity target;

  @UiThread
  public MallSecondCategoryActivity_ViewBinding(MallSecondCategoryActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationSearchBar.class);
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'pagerTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSecondCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the null check above and throws
    // IllegalStateException.
    this.target = null;

    target.navigation = null;
    target.pagerTab = null;
    target.viewPager = null;
    target.rootView = null;
  }
}
