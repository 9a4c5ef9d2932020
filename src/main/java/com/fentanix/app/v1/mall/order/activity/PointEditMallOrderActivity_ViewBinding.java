/*
 * Connects the order form to its layout. The constructor looks up the fourteen views the activity
 * uses and assigns them to its fields. It then attaches click handlers to four views, all of which
 * forward to the activity's single onClick, which tells them apart by view id. unbind reverses
 * both steps, clearing the fields and detaching the listeners.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class PointEditMallOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null so that a repeated unbind is caught.
   */
  private PointEditMallOrderActivity target;

  /**
   * The four clickable views are kept here so that unbind can remove their listeners, since the
   * activity has no fields for them.
   */
  private View addressView;

  private View messageRl;

  private View connectBtn;

  private View confirmBtn;

  @UiThread
  public PointEditMallOrderActivity_ViewBinding(final PointEditMallOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TTTextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TTTextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TTTextView.class);
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.messages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messages'", TTTextView.class);
    target.totalPoint = Utils.findRequiredViewAsType(source, R.id.total_point, "field 'totalPoint'", TTTextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TTTextView.class);
    target.freightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'freightPrice'", TTTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.textActualTotalPoint = Utils.findRequiredViewAsType(source, R.id.text_actual_total_point, "field 'textActualTotalPoint'", TTTextView.class);
    target.textActualTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_actual_total_price, "field 'textActualTotalPrice'", TTTextView.class);
    target.textReceivePoint = Utils.findRequiredViewAsType(source, R.id.text_receive_point, "field 'textReceivePoint'", TTTextView.class);
    // A missing id fails here, while binding, and not on the first click.
    view = Utils.findRequiredView(source, R.id.address_view, "method 'onClick'");
    addressView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts to the
    // main thread has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rl, "method 'onClick'");
    messageRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_btn, "method 'onClick'");
    connectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtn = view;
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
    PointEditMallOrderActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.addAddress = null;
    target.userInfo = null;
    target.addressInfo = null;
    target.addressLl = null;
    target.recyView = null;
    target.messages = null;
    target.totalPoint = null;
    target.totalPrice = null;
    target.freightPrice = null;
    target.img = null;
    target.textActualTotalPoint = null;
    target.textActualTotalPrice = null;
    target.textReceivePoint = null;

    // Listeners are detached so the views no longer hold the activity through their click
    // handlers.
    addressView.setOnClickListener(null);
    addressView = null;
    messageRl.setOnClickListener(null);
    messageRl = null;
    connectBtn.setOnClickListener(null);
    connectBtn = null;
    confirmBtn.setOnClickListener(null);
    confirmBtn = null;
  }
}
