/*
 * Connects the views of a MallSecondItemFragment to its fields. The constructor looks up the
 * navigation bar, recycler view, refresh layout and root view by id in the given layout, and
 * unbind clears them again.
 */
package com.fentanix.app.v1.mall.fragment;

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

public class MallSecondItemFragment_ViewBinding implements Unbinder {
  private MallSecondItemFragment target;

  @UiThread
  public MallSecondItemFragment_ViewBinding(MallSecondItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so the
    // layout must contain all four views.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_type, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSecondItemFragment target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
