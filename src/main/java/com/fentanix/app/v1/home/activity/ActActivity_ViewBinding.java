/*
 * Wires the activity's view fields to views looked up by id in the given source view, and sets
 * those fields back to null on unbind. Each lookup uses findRequiredViewAsType, which fails with a
 * message naming the field when the id is missing or the view has another type. unbind works once;
 * a second call throws IllegalStateException because target is already null.
 */
package com.fentanix.app.v1.home.activity;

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

public class ActActivity_ViewBinding implements Unbinder {
  private ActActivity target;

  @UiThread
  public ActActivity_ViewBinding(ActActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check.
    this.target = null;

    target.rootView = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.floatUpImg = null;
    target.navigation = null;
  }
}
