/*
 * Looks up the list, refresh layout, root view and back-to-top image by id for
 * FinishAuctionFragment and assigns them to its fields. A missing id or wrong view type fails
 * right away with a message naming the field. unbind clears those four fields once and throws
 * IllegalStateException if called again.
 */
package com.fentanix.app.v1.auction.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;

public class FinishAuctionFragment_ViewBinding implements Unbinder {
  private FinishAuctionFragment target;

  @UiThread
  public FinishAuctionFragment_ViewBinding(FinishAuctionFragment target, View source) {
    this.target = target;

    // No click listeners are bound here; the fragment wires its own in initViews.
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishAuctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.floatUpImg = null;
  }
}
