/*
 * Connects MallDetailActivity's view fields and click handlers to its inflated layout, and removes
 * that wiring again. The constructor finds each required view under source by id, casts it to the
 * field's type and stores it on the target. Four views also get a debounced click listener that
 * forwards to the activity's onClick: add_car, buy_now, connect and mall_cart. This object keeps
 * those four views so that unbind can detach their listeners. unbind may run only once: it clears
 * the target's fields and listeners, and a second call throws.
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

public class MallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MallDetailActivity target;

  /**
   * Kept here because the connect and mall_cart views have no field on the target, so unbind could
   * not reach their listeners any other way.
   */
  private View addCarView;
  private View buyNowView;
  private View mallCartView;
  private View connectView;

  @UiThread
  public MallDetailActivity_ViewBinding(MallDetailActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from source, and its error message includes
    // the quoted description of the field or method that needed the view.
    View view;
    view = Utils.findRequiredView(source, R.id.text_publish_status, "field 'textPublishStatus'");
    target.textPublishStatus = Utils.castView(view, R.id.text_publish_status, "field 'textPublishStatus'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_car, "field 'addCar' and method 'onClick'");
    target.addCar = Utils.castView(view, R.id.add_car, "field 'addCar'", TTTextView.class);
    addCarView = view;
    // The listener captures target, so the view holds a reference to the activity until unbind
    // clears this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onClick'");
    target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TTTextView.class);
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // connect is bound only for clicks and has no field on the activity, so onClick must tell it
    // apart from the others by the View it receives.
    view = Utils.findRequiredView(source, R.id.connect, "method 'onClick'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like connect, mall_cart is a click-only binding kept just in mallCartView.
    view = Utils.findRequiredView(source, R.id.mall_cart, "method 'onClick'");
    mallCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = Utils.castView(view, R.id.webview, "field 'webView'", ObservableWebview.class);
    view = Utils.findRequiredView(source, R.id.navigation_view, "field 'navi'");
    target.navi = Utils.castView(view, R.id.navigation_view, "field 'navi'", NavigationFloat.class);
    view = Utils.findRequiredView(source, R.id.bga_refresh, "field 'bgaRefresh'");
    target.bgaRefresh = Utils.castView(view, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailActivity target = this.target;
    // A repeated unbind throws instead of quietly doing nothing, because the field it checks has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled, so even if a later line fails, this
    // binding already counts as cleared.
    this.target = null;

    target.textPublishStatus = null;
    target.bottomBar = null;
    target.addCar = null;
    target.buyNow = null;
    target.webView = null;
    target.navi = null;
    target.bgaRefresh = null;
    target.rootView = null;

    // Removing the listeners ends the views' references to the activity through the captured
    // target.
    addCarView.setOnClickListener(null);
    addCarView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    mallCartView.setOnClickListener(null);
    mallCartView = null;
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
