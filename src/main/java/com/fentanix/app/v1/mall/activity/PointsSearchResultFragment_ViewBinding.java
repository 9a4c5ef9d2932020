/*
 * Binds the fragment's three view fields to their layout ids and clears them again. The
 * constructor looks up each id in source and assigns it with a type check. unbind nulls the same
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;

public class PointsSearchResultFragment_ViewBinding implements Unbinder {
  private PointsSearchResultFragment target;

  @UiThread
  public PointsSearchResultFragment_ViewBinding(PointsSearchResultFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing or has the
    // wrong type.
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
