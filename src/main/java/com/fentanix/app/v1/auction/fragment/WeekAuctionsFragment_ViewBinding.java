/*
 * Binds five views of a WeekAuctionsFragment layout into the fragment's fields and later clears
 * them. The constructor must run on the UI thread with the inflated root view. unbind may run only
 * once, because a second call finds target already nulled and throws.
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
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class WeekAuctionsFragment_ViewBinding implements Unbinder {
  private WeekAuctionsFragment target;

  @UiThread
  public WeekAuctionsFragment_ViewBinding(WeekAuctionsFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. The quoted
    // field text goes into the error raised when the view is absent or has another type.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekAuctionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.floatUpImg = null;
  }
}
