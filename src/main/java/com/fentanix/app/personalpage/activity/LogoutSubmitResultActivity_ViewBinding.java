/*
 * Butter Knife binding for LogoutSubmitResultActivity. The constructor assigns the required
 * navigation bar and throws if the layout lacks it or it has another type. unbind clears that
 * field and throws if called a second time.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class LogoutSubmitResultActivity_ViewBinding implements Unbinder {
  private LogoutSubmitResultActivity target;

  @UiThread
  public LogoutSubmitResultActivity_ViewBinding(LogoutSubmitResultActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutSubmitResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
  }
}
