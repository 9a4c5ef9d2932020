/*
 * Connects the views of a MallTabFragment to its fields. The constructor finds the observable web
 * view, back-to-top image, refresh layout and root view by id in the given layout, and unbind
 * clears them.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class MallTabFragment_ViewBinding implements Unbinder {
  private MallTabFragment target;

  @UiThread
  public MallTabFragment_ViewBinding(MallTabFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or its view is of another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebview.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallTabFragment target = this.target;
    // Calling unbind again throws, because the first call dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.floatUpImg = null;
    target.bgaRefresh = null;
    target.rootView = null;
  }
}
