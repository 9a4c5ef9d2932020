/*
 * Binds MyShopCartActivity's tab bar, pager and navigation bar by id with ButterKnife; each lookup
 * is required and type-checked, so a layout missing one of them throws when binding. unbind nulls
 * the three fields again.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;

public class MyShopCartActivity_ViewBinding implements Unbinder {
  private MyShopCartActivity target;

  @UiThread
  public MyShopCartActivity_ViewBinding(MyShopCartActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navigation'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopCartActivity target = this.target;
    // target is cleared first so a repeated unbind throws rather than running again on an already
    // cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.navigation = null;
  }
}
