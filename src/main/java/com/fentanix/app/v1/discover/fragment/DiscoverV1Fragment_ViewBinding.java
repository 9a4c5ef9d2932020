/*
 * Binds the discover fragment's five views from the inflated layout: root view, list, refresh
 * layout, logo and bar. unbind clears all five. Each lookup throws if its id is missing or the
 * view has another type, so the layout must contain all five.
 */
package com.fentanix.app.v1.discover.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;

public class DiscoverV1Fragment_ViewBinding implements Unbinder {
  private DiscoverV1Fragment fragment;

  @UiThread
  public DiscoverV1Fragment_ViewBinding(DiscoverV1Fragment fragment, View source) {
    this.fragment = fragment;

    fragment.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    fragment.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    fragment.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    fragment.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    fragment.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverV1Fragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the fragment reference first makes a second unbind throw instead of clearing fields
    // already released.
    this.fragment = null;

    fragment.rootView = null;
    fragment.recyView = null;
    fragment.bgaRefresh = null;
    fragment.imgLogo = null;
    fragment.rl = null;
  }
}
