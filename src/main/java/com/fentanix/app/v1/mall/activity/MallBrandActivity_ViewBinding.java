/*
 * Fills MallBrandActivity's navigation and container fields from the source view by id, throwing
 * an exception that names the field if a view is missing or of the wrong type. unbind clears both
 * fields and can run only once per binding.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.R;

public class MallBrandActivity_ViewBinding implements Unbinder {
  private MallBrandActivity target;

  @UiThread
  public MallBrandActivity_ViewBinding(MallBrandActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallBrandActivity target = this.target;
    // The target is nulled first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.container = null;
  }
}
