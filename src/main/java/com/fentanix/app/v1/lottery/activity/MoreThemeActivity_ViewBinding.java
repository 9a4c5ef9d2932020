/*
 * Looks up the activity's navigation bar, recycler view, refresh layout and root view in the given
 * source view and stores them in its fields; unbind clears them.
 */
package com.fentanix.app.v1.lottery.activity;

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

public class MoreThemeActivity_ViewBinding implements Unbinder {
  private MoreThemeActivity target;

  @UiThread
  public MoreThemeActivity_ViewBinding(MoreThemeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type, so
    // the layout must provide all four.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreThemeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling target first means any later unbind call throws instead of clearing the fields
    // again.
    this.target = null;
    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
