/*
 * Binds the result page's views by id and sends clicks on both the channel image and the order
 * button to the one onViewClicked handler, which tells them apart by view id; unbind undoes all of
 * it and may run only once.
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

public class PointOrderResultActivity_ViewBinding implements Unbinder {
  private PointOrderResultActivity target;

  private View imgChannelView;
  private View lookOrderView;

  @UiThread
  public PointOrderResultActivity_ViewBinding(PointOrderResultActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    View view;
    // The channel image is both a bound field and a click source, so it is looked up once, cast
    // for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.img_channel, "field 'imgChannel' and method 'onViewClicked'");
    target.imgChannel = Utils.castView(view, R.id.img_channel, "field 'imgChannel'", RatioImageView.class);
    imgChannelView = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order button has no field on the activity, so only this reference, kept for unbinding,
    // holds it.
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
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // touching released views.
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
