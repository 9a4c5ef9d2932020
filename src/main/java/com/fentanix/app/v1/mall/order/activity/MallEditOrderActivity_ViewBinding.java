/*
 * Binds the order-editing screen's layout views into fields of MallEditOrderActivity and wires six
 * clickable views to its single onClick method, using Butter Knife's lookup helpers. The
 * constructor resolves every view from the given source view. It stores the views the activity
 * needs on the target and keeps the six clicked views in private fields here, so their listeners
 * can be detached later. unbind reverses all of this: it clears the target's view fields, removes
 * the listeners and drops the target, and it may run only once per binding.
 */
package com.fentanix.app.v1.mall.order.activity;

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

public class MallEditOrderActivity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MallEditOrderActivity target;

  /**
   * These six views are kept only so unbind can remove their click listeners. coupon_more and
   * tongxiang_more are reachable only from here, because the target has no field for them.
   */
  private View viewAddressView;

  private View viewConnectBtn;

  private View viewMessageRl;

  private View viewConfirmBtn;

  private View viewCouponMore;

  private View viewTongxiangMore;

  /**
   * Must run on the UI thread once the target's layout exists, since every lookup searches source
   * by id. findRequiredView throws IllegalStateException naming the field when an id is missing,
   * and castView throws when the view has another type. A layout change that drops or retypes any
   * of these ids therefore fails here at bind time rather than later.
   */
  @UiThread
  public MallEditOrderActivity_ViewBinding(final MallEditOrderActivity target, View source) {
    this.target = target;

    // Reused for each clicked view: the view is found once, cast into the target field, remembered
    // for unbind, then given a listener.
    View view;
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'navigation'", NavigationBar.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TTTextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TTTextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TTTextView.class);
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // The description names both the field and the method, so a missing-id error says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onClick'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", RelativeLayout.class);
    viewAddressView = view;
    // Every listener forwards to the same target.onClick, so onClick has to tell the six views
    // apart by v's id. The debouncing base class collapses rapid repeated taps into a single call.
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
    viewMessageRl = view;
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
    viewConnectBtn = view;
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
    viewConfirmBtn = view;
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
    // lineBrokerage, plummetLine and decrementLine are looked up as plain View with no cast, so
    // any view type at these ids is accepted.
    target.lineBrokerage = Utils.findRequiredView(source, R.id.line_brokerage, "field 'lineBrokerage'");
    target.acquirePoint = Utils.findRequiredViewAsType(source, R.id.acquire_point, "field 'acquirePoint'", TTTextView.class);
    target.plummetLine = Utils.findRequiredView(source, R.id.plummet_line, "field 'plummetLine'");
    target.plummetPrice = Utils.findRequiredViewAsType(source, R.id.plummet_price, "field 'plummetPrice'", TTTextView.class);
    target.plummetRl = Utils.findRequiredViewAsType(source, R.id.plummet_rl, "field 'plummetRl'", RelativeLayout.class);
    target.decrementLine = Utils.findRequiredView(source, R.id.decrement_line, "field 'decrementLine'");
    target.decrementPrice = Utils.findRequiredViewAsType(source, R.id.decrement_price, "field 'decrementPrice'", TTTextView.class);
    target.decrementRl = Utils.findRequiredViewAsType(source, R.id.decrement_rl, "field 'decrementRl'", RelativeLayout.class);
    target.tongxiangCouponCount = Utils.findRequiredViewAsType(source, R.id.tongxiang_coupon_count, "field 'tongxiangCouponCount'", TTTextView.class);
    target.decrementRule = Utils.findRequiredViewAsType(source, R.id.decrement_rule, "field 'decrementRule'", TTTextView.class);
    // coupon_more and tongxiang_more only get a listener and no target field, so the activity sees
    // them only as the argument of onClick.
    view = Utils.findRequiredView(source, R.id.coupon_more, "method 'onClick'");
    viewCouponMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tongxiang_more, "method 'onClick'");
    viewTongxiangMore = view;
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
    MallEditOrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the work below, so a repeated call fails at the check above even if this one
    // is still running.
    this.target = null;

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
    target.plummetLine = null;
    target.plummetPrice = null;
    target.plummetRl = null;
    target.decrementLine = null;
    target.decrementPrice = null;
    target.decrementRl = null;
    target.tongxiangCouponCount = null;
    target.decrementRule = null;

    // Each listener captures target, so removing the listeners drops these views' references to
    // the activity before the views themselves are released.
    viewAddressView.setOnClickListener(null);
    viewAddressView = null;
    viewMessageRl.setOnClickListener(null);
    viewMessageRl = null;
    viewConnectBtn.setOnClickListener(null);
    viewConnectBtn = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewCouponMore.setOnClickListener(null);
    viewCouponMore = null;
    viewTongxiangMore.setOnClickListener(null);
    viewTongxiangMore = null;
  }
}
