/*
 * Fills SecKillActivity's four view fields by id from the given source view; each lookup fails if
 * that view is missing or has the wrong type. unbind nulls the fields and drops the target, so a
 * second unbind throws.
 */
package com.fentanix.app.v1.mall.activity;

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

public class SecKillActivity_ViewBinding implements Unbinder {
  private SecKillActivity target;

  @UiThread
  public SecKillActivity_ViewBinding(SecKillActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecKillActivity target = this.target;
    // A cleared target marks the bindings as already released, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.navi = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
