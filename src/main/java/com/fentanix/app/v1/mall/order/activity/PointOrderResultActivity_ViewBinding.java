/*
 * Binds the points order result screen's views and clicks to its activity. The constructor looks
 * up the navigation bar and channel image in the source view and stores them on the target. Clicks
 * on the channel image and on the look-order view both go to the target's single onViewClicked
 * through debounced listeners. unbind reverses all of this and works only once.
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

public class PointOrderResultActivity_ViewBinding implements Unbinder {
  private PointOrderResultActivity target;

  private View imgChannelView;

  private View lookOrderView;

  @UiThread
  public PointOrderResultActivity_ViewBinding(final PointOrderResultActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.img_channel, "field 'imgChannel' and method 'onViewClicked'");
    target.imgChannel = Utils.castView(view, R.id.img_channel, "field 'imgChannel'", RatioImageView.class);
    // Kept here so unbind can detach the listener after the target fields are cleared.
    imgChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_order, "method 'onViewClicked'");
    lookOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointOrderResultActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.imgChannel = null;

    imgChannelView.setOnClickListener(null);
    imgChannelView = null;
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
  }
}
