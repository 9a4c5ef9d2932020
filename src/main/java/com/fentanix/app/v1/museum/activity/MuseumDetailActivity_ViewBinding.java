/*
 * Connects MuseumDetailActivity's four view fields, webView, navi, bgaRefresh and rootView, to
 * views found by id in the given source. findRequiredViewAsType checks each one against its
 * expected type. unbind sets all four fields and the stored target to null, and throws
 * IllegalStateException if it is called again after that.
 */
package com.fentanix.app.v1.museum.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class MuseumDetailActivity_ViewBinding implements Unbinder {
  private MuseumDetailActivity target;

  @UiThread
  public MuseumDetailActivity_ViewBinding(MuseumDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails at the check instead of
    // acting on the activity again.
    this.target = null;

    target.webView = null;
    target.navi = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
