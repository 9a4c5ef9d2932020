/*
 * Connects the order edit screen's layout to the activity's fields and routes five clickable views
 * to its single onClick. The constructor looks up each view by id in source and casts it to the
 * field's type. It keeps the clickable views in its own fields so unbind can detach their
 * listeners. unbind clears the activity's view fields and the listeners and then nulls target, so
 * a second call throws. Every lookup is required, so the layout must be inflated before the
 * binding is built.
 */
package com.fentanix.app.v1.mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

/**
 * Binds the views of EditMallOrderActivity (the layout it shares with AuctionEditOrderActivity) and routes the
 * address, message, service, confirm and coupon rows' clicks to its onClick.
 */
public class EditMallOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private EditMallOrderActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity's addressView field refers
     * to the same view.
     */
    private View addressRlView;

  private View messageRlView;

  private View connectBtnView;

  private View confirmBtnView;

  private View couponMoreView;

  @UiThread
  public EditMallOrderActivity_ViewBinding(EditMallOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has another type, so a layout lacking any of these ids cannot be bound.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TTTextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TTTextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TTTextView.class);
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // The view is looked up once and reused for both the cast field and the click listener.
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onClick'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", RelativeLayout.class);
    addressRlView = view;
    // DebouncingOnClickListener passes one click on and drops repeated taps that arrive before
    // that click has been handled. All five clickable views share target.onClick, which tells them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.messages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messages'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.message_rl, "field 'messageRl' and method 'onClick'");
    target.messageRl = Utils.castView(view, R.id.message_rl, "field 'messageRl'", RelativeLayout.class);
    messageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TTTextView.class);
    target.freightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'freightPrice'", TTTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtn' and method 'onClick'");
    target.connectBtn = Utils.castView(view, R.id.connect_btn, "field 'connectBtn'", TTTextView.class);
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.connectView = Utils.findRequiredViewAsType(source, R.id.connect_view, "field 'connectView'", RelativeLayout.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TTTextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.discountCouponCnt = Utils.findRequiredViewAsType(source, R.id.discount_coupon_count, "field 'discountCouponCnt'", TextView.class);
    target.brokerage = Utils.findRequiredViewAsType(source, R.id.brokerage, "field 'brokerage'", TTTextView.class);
    target.brokerageNote = Utils.findRequiredViewAsType(source, R.id.brokerage_note, "field 'brokerageNote'", TTTextView.class);
    target.llBrokerage = Utils.findRequiredViewAsType(source, R.id.ll_brokerage, "field 'llBrokerage'", RelativeLayout.class);
    // Kept as a plain View because no cast type is needed.
    target.lineBrokerage = Utils.findRequiredView(source, R.id.line_brokerage, "field 'lineBrokerage'");
    target.acquirePoint = Utils.findRequiredViewAsType(source, R.id.acquire_point, "field 'acquirePoint'", TTTextView.class);
    // coupon_more has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.coupon_more, "method 'onClick'");
    couponMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    EditMallOrderActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding the old view tree after unbinding.
    target.navigation = null;
    target.addAddress = null;
    target.userInfo = null;
    target.addressInfo = null;
    target.addressLl = null;
    target.arrow = null;
    target.addressView = null;
    target.recyView = null;
    target.messages = null;
    target.messageRl = null;
    target.productPrice = null;
    target.freightPrice = null;
    target.img = null;
    target.connectBtn = null;
    target.connectView = null;
    target.actualPrice = null;
    target.confirmBtn = null;
    target.bottomBar = null;
    target.discountCouponCnt = null;
    target.brokerage = null;
    target.brokerageNote = null;
    target.llBrokerage = null;
    target.lineBrokerage = null;
    target.acquirePoint = null;

    // Listeners are removed before the references are dropped, so later clicks on a view that is
    // still alive do not reach the activity.
    addressRlView.setOnClickListener(null);
    addressRlView = null;
    messageRlView.setOnClickListener(null);
    messageRlView = null;
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    couponMoreView.setOnClickListener(null);
    couponMoreView = null;
  }
}
