/*
 * Wires a NavigationFloat's views from a layout and later releases them. The constructor looks up
 * five views by id under source, stores them in the target's fields, and sends clicks on the left,
 * right and fave views through debouncing listeners to the target's single onViewClicked handler.
 * The three clickable views are also kept here so that unbind can detach their listeners. unbind
 * may run only once, after the constructor, and throws on a second call.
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

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class NavigationFloat_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NavigationFloat target;

  private View viewNavRight;

  private View viewNavFave;

  private View viewNavLeft;

  @UiThread
  public NavigationFloat_ViewBinding(final NavigationFloat target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent under source, so every id
    // bound here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.nav_left, "field 'navLeft' and method 'onViewClicked'");
    target.navLeft = Utils.castView(view, R.id.nav_left, "field 'navLeft'", ImageView.class);
    // Kept so that unbind can remove this listener after the target's field has been cleared.
    viewNavLeft = view;
    // The debouncing listener ignores further clicks posted before the first one finishes, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share this handler, so the target tells them apart by the clicked view
        // p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_right, "field 'navRight' and method 'onViewClicked'");
    target.navRight = Utils.castView(view, R.id.nav_right, "field 'navRight'", ImageView.class);
    viewNavRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // navTitle and navigation get no listener, so unbind only nulls their fields.
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TTTextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nav_fave, "field 'navFave' and method 'onViewClicked'");
    target.navFave = Utils.castView(view, R.id.nav_fave, "field 'navFave'", ImageView.class);
    viewNavFave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFloat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call fails at the check above.
    this.target = null;

    target.navLeft = null;
    target.navRight = null;
    target.navTitle = null;
    target.navigation = null;
    target.navFave = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference the target.
    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
    viewNavRight.setOnClickListener(null);
    viewNavRight = null;
    viewNavFave.setOnClickListener(null);
    viewNavFave = null;
  }
}
