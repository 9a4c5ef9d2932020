/*
 * Binds the activity's navigation bar and WebView fields to views found by id in the source view,
 * and sets them back to null on unbind.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class PointMallActivity_ViewBinding implements Unbinder {
  private PointMallActivity target;

  @UiThread
  public PointMallActivity_ViewBinding(PointMallActivity target, View source) {
    this.target = target;

    // Each lookup fails if a view with that id is missing or has another type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointMallActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.webView = null;
  }
}
