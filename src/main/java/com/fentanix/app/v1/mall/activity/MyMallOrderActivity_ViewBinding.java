/*
 * Looks up the navigation bar, tab strip and view pager in the given root view, checks their types
 * and assigns them to the order-list activity's fields; unbind clears those fields again.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;

public class MyMallOrderActivity_ViewBinding implements Unbinder {
  private MyMallOrderActivity target;

  @UiThread
  public MyMallOrderActivity_ViewBinding(MyMallOrderActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMallOrderActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
