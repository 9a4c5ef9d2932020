/*
 * Binds the fragment's root view, refresh layout and recycler view by id when created, and sets
 * them back to null in unbind, which may run only once.
 */
package com.fentanix.app.v1.course.purchased;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;

public class PurchasedCourseFragment_ViewBinding implements Unbinder {
  private PurchasedCourseFragment target;

  @UiThread
  public PurchasedCourseFragment_ViewBinding(PurchasedCourseFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or
    // points to a view of another type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind throws at the null check above
    // instead of touching a released fragment.
    this.target = null;

    target.rootView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
