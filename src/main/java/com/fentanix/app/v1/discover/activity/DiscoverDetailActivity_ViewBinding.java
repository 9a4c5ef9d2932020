/*
 * Binds DiscoverDetailActivity's annotated view fields to views found under a source view and
 * connects the attend button's clicks to onClick, and unbind reverses this. Each lookup is
 * required, so a layout lacking any of these ids fails at bind time with an error that names the
 * field. The binding keeps the target and the attend button so that unbind can null the fields and
 * detach the listener, and a second unbind throws IllegalStateException.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class DiscoverDetailActivity_ViewBinding implements Unbinder {
  private DiscoverDetailActivity target;

  private View attendBtnView;

  @UiThread
  public DiscoverDetailActivity_ViewBinding(final DiscoverDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", RootView.class);
    // The attend button is looked up once and serves both the field and the click listener;
    // DebouncingOnClickListener drops rapid repeated taps before forwarding one to onClick.
    view = Utils.findRequiredView(source, R.id.attend_btn, "field 'attendBtn' and method 'onClick'");
    target.attendBtn = Utils.castView(view, R.id.attend_btn, "field 'attendBtn'", TTTextView.class);
    attendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ObservableWebview.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'navi'", NavigationFloat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind fail at the null check above.
    this.target = null;

    target.bgaRefresh = null;
    target.rootView = null;
    target.attendBtn = null;
    target.confirmLayout = null;
    target.webView = null;
    target.navi = null;

    attendBtnView.setOnClickListener(null);
    attendBtnView = null;
  }
}
