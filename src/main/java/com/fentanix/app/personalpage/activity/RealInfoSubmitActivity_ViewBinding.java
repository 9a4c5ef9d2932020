/*
 * Binds RealInfoSubmitActivity's single navigation field to the view with id navigation in the
 * source root. It throws if that view is missing or not a NavigationBar, and nulls the field on
 * unbind.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class RealInfoSubmitActivity_ViewBinding implements Unbinder {
  private RealInfoSubmitActivity target;

  @UiThread
  public RealInfoSubmitActivity_ViewBinding(RealInfoSubmitActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealInfoSubmitActivity target = this.target;
    // Repeat unbind calls throw here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
  }
}
