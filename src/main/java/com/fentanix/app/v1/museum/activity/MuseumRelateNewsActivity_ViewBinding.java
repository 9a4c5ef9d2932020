/*
 * Connects the four views of MuseumRelateNewsActivity's layout to the activity's fields when built
 * from a root view, and clears them again in unbind. The constructor must run before the activity
 * touches navigation, recyView, bgaRefresh or rootView.
 */
package com.fentanix.app.v1.museum.activity;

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

public class MuseumRelateNewsActivity_ViewBinding implements Unbinder {
  private MuseumRelateNewsActivity target;

  @UiThread
  public MuseumRelateNewsActivity_ViewBinding(MuseumRelateNewsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumRelateNewsActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
