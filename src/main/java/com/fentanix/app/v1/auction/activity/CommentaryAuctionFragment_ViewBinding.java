/*
 * Butter Knife binding that assigns the fragment's recycler view, refresh layout, root view and
 * float-up image fields from the inflated view by id. It fails at once if any of them is absent or
 * has a different type. unbind nulls those four fields and the stored target, so the fragment no
 * longer holds the views. Calling unbind a second time throws IllegalStateException.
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

public class CommentaryAuctionFragment_ViewBinding implements Unbinder {
  private CommentaryAuctionFragment target;

  @UiThread
  public CommentaryAuctionFragment_ViewBinding(CommentaryAuctionFragment target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    CommentaryAuctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.floatUpImg = null;
  }
}
