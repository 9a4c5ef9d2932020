/*
 * Binds the four views of an EvalSuccessActivity by id in the constructor, failing if any required
 * view is missing or of the wrong type, and releases them in unbind. No click listeners are
 * attached, so unbind only clears the target reference and the four fields.
 */
package com.fentanix.app.v1.personal.activity;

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

public class EvalSuccessActivity_ViewBinding implements Unbinder {
  private EvalSuccessActivity target;

  @UiThread
  public EvalSuccessActivity_ViewBinding(EvalSuccessActivity target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvalSuccessActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.navigation = null;
  }
}
