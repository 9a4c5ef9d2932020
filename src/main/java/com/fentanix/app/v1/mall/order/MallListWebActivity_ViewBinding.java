/*
 * Binds MallListWebActivity's four view fields to its inflated layout and clears them again. The
 * constructor finds each required view under source by id and casts it to the field's type. No
 * click listeners are attached, so unbind only has to null the fields. Calling unbind a second
 * time throws.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class MallListWebActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind throw.
   */
  private MallListWebActivity target;

  @UiThread
  public MallListWebActivity_ViewBinding(MallListWebActivity target, View source) {
    this.target = target;

    // If any id is missing, construction fails at that lookup, before the remaining fields are
    // assigned.
    View view;
    view = Utils.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = Utils.castView(view, R.id.webview, "field 'webView'", ObservableWebview.class);
    view = Utils.findRequiredView(source, R.id.bga_refresh, "field 'bgaRefresh'");
    target.bgaRefresh = Utils.castView(view, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.navigation_view, "field 'navi'");
    target.navi = Utils.castView(view, R.id.navigation_view, "field 'navi'", NavigationFloat.class);
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallListWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding counts as cleared before the activity's fields are nulled.
    this.target = null;

    target.webView = null;
    target.bgaRefresh = null;
    target.navi = null;
    target.rootView = null;
  }
}
