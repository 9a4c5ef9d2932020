/*
 * Fills MallEvaluateActivity's annotated view fields from a root view and routes clicks on four of
 * them to onViewClicked. The constructor looks each view up by id with the ButterKnife helpers,
 * which throw when a required view is missing or of the wrong type. The clickable views get
 * DebouncingOnClickListener, which drops rapid repeat clicks before onViewClicked runs. unbind
 * must be called once: it clears the activity's fields, detaches the listeners and throws if
 * called again.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;

public class MallEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MallEvaluateActivity activity;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View connectView;
  private View mallCartView;
  private View addCarView;
  private View buyNowView;

  @UiThread
  public MallEvaluateActivity_ViewBinding(MallEvaluateActivity activity, View source) {
    this.activity = activity;

    activity.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    activity.cbxEvalImg = Utils.findRequiredViewAsType(source, R.id.cbx_eval_img, "field 'cbxEvalImg'", CheckBox.class);
    activity.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    activity.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    activity.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    activity.textPublishStatus = Utils.findRequiredViewAsType(source, R.id.text_publish_status, "field 'textPublishStatus'", TTTextView.class);

    View view;

    // The description string appears in the exception message if the view is missing or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.connect, "field 'connect' and method 'onViewClicked'");
    activity.connect = Utils.castView(view, R.id.connect, "field 'connect'", ImageView.class);
    this.connectView = view;
    // Each click is forwarded with the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.mall_cart, "field 'mallCart' and method 'onViewClicked'");
    activity.mallCart = Utils.castView(view, R.id.mall_cart, "field 'mallCart'", ImageView.class);
    this.mallCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.add_car, "field 'addCar' and method 'onViewClicked'");
    activity.addCar = Utils.castView(view, R.id.add_car, "field 'addCar'", TTTextView.class);
    this.addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onViewClicked'");
    activity.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TTTextView.class);
    this.buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });

    activity.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    activity.llCbx = Utils.findRequiredViewAsType(source, R.id.ll_cbx, "field 'llCbx'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallEvaluateActivity target = this.activity;
    // A second unbind finds the activity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    target.navi = null;
    target.cbxEvalImg = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.textPublishStatus = null;
    target.connect = null;
    target.mallCart = null;
    target.addCar = null;
    target.buyNow = null;
    target.bottomBar = null;
    target.llCbx = null;

    // Clearing the listeners stops the views from holding references to the activity through the
    // anonymous listeners.
    this.connectView.setOnClickListener(null);
    this.connectView = null;
    this.mallCartView.setOnClickListener(null);
    this.mallCartView = null;
    this.addCarView.setOnClickListener(null);
    this.addCarView = null;
    this.buyNowView.setOnClickListener(null);
    this.buyNowView = null;

  }
}
