/*
 * Connects PointMallDetailActivity to its inflated layout: the constructor looks up each annotated
 * view by id, casts it into the activity's field, and gives the four clickable views a debouncing
 * listener that forwards to the activity's onClick. The numbered view fields are kept only so
 * unbind can remove those listeners later. unbind nulls every bound field and the target, and a
 * second call throws.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class PointMallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a repeated unbind is detected.
   */
  private PointMallDetailActivity target;

  private View view2131820862;

  private View view2131821135;

  private View view2131821136;

  private View view2131821004;

  @UiThread
  public PointMallDetailActivity_ViewBinding(final PointMallDetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebview.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    // add_car and buy_now are both fields and click targets, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.add_car, "field 'addCar' and method 'onClick'");
    target.addCar = Utils.castView(view, R.id.add_car, "field 'addCar'", TTTextView.class);
    view2131821136 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onClick'");
    target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TTTextView.class);
    view2131821004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textPublishStatus = Utils.findRequiredViewAsType(source, R.id.text_publish_status, "field 'textPublishStatus'", TTTextView.class);
    // mall_cart and connect get click handling but no field on the activity.
    view = Utils.findRequiredView(source, R.id.mall_cart, "method 'onClick'");
    view2131821135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect, "method 'onClick'");
    view2131820862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointMallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.navi = null;
    target.bgaRefresh = null;
    target.bottomBar = null;
    target.rootView = null;
    target.addCar = null;
    target.buyNow = null;
    target.textPublishStatus = null;

    view2131821136.setOnClickListener(null);
    view2131821136 = null;
    view2131821004.setOnClickListener(null);
    view2131821004 = null;
    view2131821135.setOnClickListener(null);
    view2131821135 = null;
    view2131820862.setOnClickListener(null);
    view2131820862 = null;
  }
}
