/*
 * Connects the evaluations fragment's list, refresh layout and root view fields to views in the
 * inflated layout by their ids, and sets them to null on unbind.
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

public class HadEvalFragment_ViewBinding implements Unbinder {
  private HadEvalFragment target;

  @UiThread
  public HadEvalFragment_ViewBinding(HadEvalFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type makes the lookup throw
    // instead of leaving the field null.
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HadEvalFragment target = this.target;
    // Calling unbind twice throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
