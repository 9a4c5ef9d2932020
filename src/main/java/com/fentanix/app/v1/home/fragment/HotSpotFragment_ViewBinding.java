/*
 * Links HotSpotFragment's four view fields to views found by id in an inflated layout and clears
 * them again. The constructor fills the fields, and unbind nulls them; unbind may run only once.
 */
package com.fentanix.app.v1.home.fragment;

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

public class HotSpotFragment_ViewBinding implements Unbinder {
  private HotSpotFragment target;

  @UiThread
  public HotSpotFragment_ViewBinding(HotSpotFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.floatUpImg, "field 'floatUpImg'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSpotFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.floatUpImg = null;
    target.rootView = null;
  }
}
