/*
 * Binds the five views HomeInfoActivity uses by their ids in the layout and clears them again on
 * unbind. findRequiredViewAsType fails when an id is absent or the view has another type, so the
 * layout must hold all five views.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class HomeInfoActivity_ViewBinding implements Unbinder {
  private HomeInfoActivity target;

  @UiThread
  public HomeInfoActivity_ViewBinding(HomeInfoActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInfoActivity target = this.target;
    // Nulling target first makes any later unbind throw, so the bindings are released only once;
    // the fields are then nulled so the activity no longer holds those views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.floatUpImg = null;
  }
}
