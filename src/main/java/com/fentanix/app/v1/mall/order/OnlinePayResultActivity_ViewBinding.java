/*
 * Links OnlinePayResultActivity's annotated fields to views found in the given root and sends
 * clicks on the order button and the channel image to onViewClicked. The two clickable views are
 * kept so unbind can detach their listeners. unbind clears every bound field and may run only once
 * per binding.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;

public class OnlinePayResultActivity_ViewBinding implements Unbinder {

  private OnlinePayResultActivity target;

  private View viewOrderView;
  private View imgChannelView;

  @UiThread
  public OnlinePayResultActivity_ViewBinding(final OnlinePayResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail during binding when a view is missing or has the wrong type, so fields
    // are never left null.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navigationBar'", NavigationBar.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.view_order, "field 'viewOrder' and method 'onViewClicked'");
    target.viewOrder = Utils.castView(view, R.id.view_order, "field 'viewOrder'", TTTextView.class);
    viewOrderView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // double tap cannot open the order list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_channel, "field 'imgChannel' and method 'onViewClicked'");
    target.imgChannel = Utils.castView(view, R.id.img_channel, "field 'imgChannel'", RatioImageView.class);
    imgChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePayResultActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.price = null;
    target.viewOrder = null;
    target.imgChannel = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
    imgChannelView.setOnClickListener(null);
    imgChannelView = null;
  }
}
