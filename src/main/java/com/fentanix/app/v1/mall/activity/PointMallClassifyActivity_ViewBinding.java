/*
 * Links the classify activity's five view fields to the views found by id inside the given source
 * view, and clears them again on unbind.
 */
package com.fentanix.app.v1.mall.activity;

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

public class PointMallClassifyActivity_ViewBinding implements Unbinder {
  private PointMallClassifyActivity target;

  @UiThread
  public PointMallClassifyActivity_ViewBinding(PointMallClassifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so every field is non-null after construction. The quoted field name is used in that
    // error message.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.floatUpImg, "field 'floatUpImg'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointMallClassifyActivity target = this.target;
    // The target is cleared below, so a second unbind fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means that using a view after unbind fails fast.
    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.floatUpImg = null;
    target.rootView = null;
  }
}
