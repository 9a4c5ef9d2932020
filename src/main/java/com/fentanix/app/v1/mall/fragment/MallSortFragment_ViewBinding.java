/*
 * Connects the views of a MallSortFragment to its fields. The constructor finds the recycler view,
 * root view, list container and fragment container by id in the given layout, and unbind sets them
 * back to null.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.R;

/**
 * 商城分类
 */
public class MallSortFragment_ViewBinding implements Unbinder {
  private MallSortFragment target;

  @UiThread
  public MallSortFragment_ViewBinding(MallSortFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another type, so all four views must
    // be in the layout.
    target.recyView = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.recy_type, "field 'recyView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.root_view, "field 'rootView'", RootView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSortFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.rootView = null;
    target.container = null;
    target.fragmentContainer = null;
  }
}
