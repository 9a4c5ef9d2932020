/*
 * Connects MyDepositActivity's navigationBar, tabs and viewPager fields to views found by id under
 * the given root, and clears them again on unbind. The constructor must run on the UI thread after
 * the layout exists. A missing view, or one of the wrong class, makes the lookup throw with the
 * quoted field name in the message.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;

public class MyDepositActivity_ViewBinding implements Unbinder {
  private MyDepositActivity target;

  @UiThread
  public MyDepositActivity_ViewBinding(MyDepositActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDepositActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
