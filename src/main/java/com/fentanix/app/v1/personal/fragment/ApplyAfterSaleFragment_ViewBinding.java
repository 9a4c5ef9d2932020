/*
 * Fills the fragment's three view fields from the inflated layout and clears them on unbind. The
 * constructor finds each required view by id and casts it, failing with the quoted field name when
 * a view is missing. Unbind nulls the fields and the stored target, and a second unbind throws
 * because the target is already null.
 */
package com.fentanix.app.v1.personal.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;

public class ApplyAfterSaleFragment_ViewBinding implements Unbinder {
  private ApplyAfterSaleFragment target;

  @UiThread
  public ApplyAfterSaleFragment_ViewBinding(ApplyAfterSaleFragment target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAfterSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
