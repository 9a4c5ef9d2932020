/*
 * Connects the activity's four screen views to its fields and nulls them again on unbind.
 * initViews uses all four fields, so it depends on this binding having run first.
 */
package com.fentanix.app.v1.personal.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class MyPointOrderListActivity_ViewBinding implements Unbinder {
  private MyPointOrderListActivity target;

  @UiThread
  public MyPointOrderListActivity_ViewBinding(MyPointOrderListActivity target, View source) {
    this.target = target;

    // The ids are those of bga_refresh_recyclerview_layout's top bar and list. Every lookup here
    // throws if the view is missing or of another type.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read and nulled before the fields are cleared, so a second unbind throws rather
    // than touching the released activity.
    this.target = null;

    // After this the activity's view fields are null, so any later View callback such as
    // showOrders would throw NullPointerException.
    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
