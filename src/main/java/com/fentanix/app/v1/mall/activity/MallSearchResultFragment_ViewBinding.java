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

/**
 * Looks up the fragment's grid, refresh layout and root view by id in the inflated layout and
 * assigns them to its fields, failing if any is missing or of another type. unbind nulls those
 * fields and the target so the views can be released.
 */
public class MallSearchResultFragment_ViewBinding implements Unbinder {
  private MallSearchResultFragment target;

  @UiThread
  public MallSearchResultFragment_ViewBinding(MallSearchResultFragment target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchResultFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
