/*
 * Binds the four layout views of PointOrderResultActivityNew into its fields when the activity is
 * bound, and clears them again in unbind.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class PointOrderResultActivityNew_ViewBinding implements Unbinder {
  private PointOrderResultActivityNew target;

  @UiThread
  public PointOrderResultActivityNew_ViewBinding(PointOrderResultActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view with that id is missing or of another type, and
    // names the field in the message.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointOrderResultActivityNew target = this.target;
    // A second unbind throws IllegalStateException, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The header views that initViews inflates by hand are neither bound nor cleared here.
    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
