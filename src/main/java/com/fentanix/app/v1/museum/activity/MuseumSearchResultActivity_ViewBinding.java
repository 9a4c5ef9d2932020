/*
 * Binds the results screen's navigation bar, result list, refresh layout and root container to the
 * activity's fields, and clears them again on unbind. Each view is a required lookup, so a missing
 * id or a wrong type fails at bind time instead of leaving a null field.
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

public class MuseumSearchResultActivity_ViewBinding implements Unbinder {
  private MuseumSearchResultActivity target;

  @UiThread
  public MuseumSearchResultActivity_ViewBinding(MuseumSearchResultActivity target, View source) {
    this.target = target;

    // The description string is only used in the exception message when the lookup or the cast
    // fails.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumSearchResultActivity target = this.target;
    // Clearing the target first makes any second unbind call throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
