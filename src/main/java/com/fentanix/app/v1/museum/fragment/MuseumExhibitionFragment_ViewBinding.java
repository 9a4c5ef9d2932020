/*
 * Connects MuseumExhibitionFragment's four view fields to the inflated layout and clears them
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which fails if a
 * view is missing or has another type. unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.fentanix.app.v1.museum.fragment;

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

public class MuseumExhibitionFragment_ViewBinding implements Unbinder {
  private MuseumExhibitionFragment target;

  @UiThread
  public MuseumExhibitionFragment_ViewBinding(MuseumExhibitionFragment target, View source) {
    this.target = target;

    // The quoted field name identifies which field failed if the lookup throws.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.floatUpImg, "field 'floatUpImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumExhibitionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above. The
    // fragment's fields are then nulled so it holds no references to the views.
    this.target = null;

    target.rootView = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.floatUpImg = null;
  }
}
