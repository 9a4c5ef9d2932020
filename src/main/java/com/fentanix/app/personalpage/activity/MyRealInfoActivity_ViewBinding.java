/*
 * Binds MyRealInfoActivity's userName, carNumber and navigation fields to views found by id in the
 * source root, and throws if any is missing or of another class. unbind nulls the three fields and
 * the target, so a second call throws.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class MyRealInfoActivity_ViewBinding implements Unbinder {
  private MyRealInfoActivity target;

  @UiThread
  public MyRealInfoActivity_ViewBinding(MyRealInfoActivity target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRealInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes the check above fire on a repeat call.
    this.target = null;

    target.userName = null;
    target.carNumber = null;
    target.navigation = null;
  }
}
