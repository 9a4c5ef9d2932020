package com.fentanix.app.v1.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

/**
 * Finds the navigation bar by id in the activity's layout and assigns it to the activity's field,
 * failing if it is missing or of another type. unbind clears it and throws IllegalStateException
 * if called a second time.
 */
public class MallSecondClassifyActivity_ViewBinding implements Unbinder {
  private MallSecondClassifyActivity target;

  @UiThread
  public MallSecondClassifyActivity_ViewBinding(MallSecondClassifyActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationBar'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSecondClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
  }
}
