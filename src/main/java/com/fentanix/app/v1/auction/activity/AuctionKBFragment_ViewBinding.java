/*
 * Looks up the four views AuctionKBFragment marks with @BindView in its inflated layout, assigns
 * them to its fields, and clears them again on unbind. Each lookup throws, naming the field, if
 * the id is absent or the view has a different type.
 */
package com.fentanix.app.v1.auction.activity;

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

public class AuctionKBFragment_ViewBinding implements Unbinder {
  private AuctionKBFragment target;

  @UiThread
  public AuctionKBFragment_ViewBinding(AuctionKBFragment target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionKBFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view hierarchy without holding
    // it.
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.floatUpImg = null;
  }
}
