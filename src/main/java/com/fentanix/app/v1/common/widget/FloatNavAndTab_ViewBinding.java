/*
 * Connects FloatNavAndTab's annotated fields and click handler to views in an inflated hierarchy,
 * and undoes that on unbind. The constructor looks up each required id in source, casts it to the
 * field's type and sends taps on both buttons to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners and may run only once.
 */
package com.fentanix.app.v1.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;

public class FloatNavAndTab_ViewBinding implements Unbinder {
  private FloatNavAndTab target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View navLeftView;

  private View navRightView;

  @UiThread
  public FloatNavAndTab_ViewBinding(FloatNavAndTab target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.nav_left, "field 'navLeft' and method 'onViewClicked'");
    target.navLeft = Utils.castView(view, R.id.nav_left, "field 'navLeft'", ImageView.class);
    navLeftView = view;
    // The debouncing listener stops near-simultaneous taps from reaching onViewClicked more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_right, "field 'navRight' and method 'onViewClicked'");
    target.navRight = Utils.castView(view, R.id.nav_right, "field 'navRight'", ImageView.class);
    navRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatNavAndTab target = this.target;
    // target is set to null straight after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navLeft = null;
    target.navRight = null;
    target.tabLayout = null;
    target.navigation = null;

    navLeftView.setOnClickListener(null);
    navLeftView = null;
    navRightView.setOnClickListener(null);
    navRightView = null;
  }
}
