/*
 * Binds OnlinePayResultActivity's navigation bar, price text, order button and channel image from
 * a source view. Clicks on both the button and the image go to the activity's single
 * onViewClicked, which has to tell them apart by the view it receives. The two clickable views are
 * also kept here, so unbind can detach their listeners after clearing the activity's fields.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;

public class OnlinePayResultActivity_ViewBinding implements Unbinder {
  private OnlinePayResultActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewOrderView;
  private View imgChannelView;

  @UiThread
  public OnlinePayResultActivity_ViewBinding(OnlinePayResultActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
    View view;
    // The raw view is looked up before the cast so the same object can take the listener and be
    // saved for unbind.
    view = Utils.findRequiredView(source, R.id.view_order, "field 'viewOrder' and method 'onViewClicked'");
    target.viewOrder = Utils.castView(view, R.id.view_order, "field 'viewOrder'", TTTextView.class);
    viewOrderView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_channel, "field 'imgChannel' and method 'onViewClicked'");
    target.imgChannel = Utils.castView(view, R.id.img_channel, "field 'imgChannel'", RatioImageView.class);
    imgChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.price = null;
    target.viewOrder = null;
    target.imgChannel = null;

    // Removing the listeners means the views no longer reach the activity through them once
    // unbound.
    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
    imgChannelView.setOnClickListener(null);
    imgChannelView = null;
  }
}
