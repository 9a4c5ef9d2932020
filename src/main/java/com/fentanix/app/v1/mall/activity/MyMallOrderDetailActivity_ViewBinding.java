/*
 * Connects the order-detail activity to its layout: it finds each required view by id, checks its
 * type and stores it in the activity's fields. Seven action buttons also get click listeners that
 * all forward to the activity's single onViewClicked handler. unbind reverses this: it clears the
 * activity's fields, removes the listeners and drops the binding's own view references, and it can
 * run only once.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;

public class MyMallOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so the click listeners and unbind can reach the activity; null after unbind.
   */
  private MyMallOrderDetailActivity target;

  /**
   * This field and the six below keep each button's view so unbind can remove its listener after
   * the activity's own fields have been cleared.
   */
  private View applyRefundView;

  private View showExpressInfoView;

  private View confirmReceiptProductView;

  private View applyAfterSaleView;

  private View cancelOrderView;

  private View waitForPayView;

  private View deleteOrderView;

  @UiThread
  public MyMallOrderDetailActivity_ViewBinding(MyMallOrderDetailActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationBar'", NavigationBar.class);
    View view;
    // Looked up as a plain View first so the same reference can carry the listener, then cast and
    // checked against TTTextView in the next line.
    view = Utils.findRequiredView(source, R.id.apply_refund_btn, "field 'applyRefundBtn' and method 'onViewClicked'");
    target.applyRefundBtn = Utils.castView(view, R.id.apply_refund_btn, "field 'applyRefundBtn'", TTTextView.class);
    applyRefundView = view;
    // A debouncing listener drops rapid repeat taps, so one quick double tap does not start the
    // same order action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven buttons call the same handler, so onViewClicked has to tell them apart by the
        // id of the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_express_info_btn, "field 'showExpressInfoBtn' and method 'onViewClicked'");
    target.showExpressInfoBtn = Utils.castView(view, R.id.show_express_info_btn, "field 'showExpressInfoBtn'", TTTextView.class);
    showExpressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_receipt_product_btn, "field 'confirmReceiptProductBtn' and method 'onViewClicked'");
    target.confirmReceiptProductBtn = Utils.castView(view, R.id.confirm_receipt_product_btn, "field 'confirmReceiptProductBtn'", TTTextView.class);
    confirmReceiptProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_after_sale_btn, "field 'applyAfterSaleBtn' and method 'onViewClicked'");
    target.applyAfterSaleBtn = Utils.castView(view, R.id.apply_after_sale_btn, "field 'applyAfterSaleBtn'", TTTextView.class);
    applyAfterSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderBtn' and method 'onViewClicked'");
    target.cancelOrderBtn = Utils.castView(view, R.id.cancel_order_btn, "field 'cancelOrderBtn'", TTTextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_for_pay_btn, "field 'waitForPayBtn' and method 'onViewClicked'");
    target.waitForPayBtn = Utils.castView(view, R.id.wait_for_pay_btn, "field 'waitForPayBtn'", TTTextView.class);
    waitForPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_order_btn, "field 'deleteOrderBtn' and method 'onViewClicked'");
    target.deleteOrderBtn = Utils.castView(view, R.id.delete_order_btn, "field 'deleteOrderBtn'", TTTextView.class);
    deleteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom bar, refresh layout and list take no listeners, so they are only found and
    // type-checked.
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMallOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.rootView = null;
    target.navigationBar = null;
    target.applyRefundBtn = null;
    target.showExpressInfoBtn = null;
    target.confirmReceiptProductBtn = null;
    target.applyAfterSaleBtn = null;
    target.cancelOrderBtn = null;
    target.waitForPayBtn = null;
    target.deleteOrderBtn = null;
    target.bottomLl = null;
    target.bgaRefresh = null;
    target.recyView = null;

    // Removing each listener stops its view from holding the handler that points at the activity;
    // each view is then dropped as well.
    applyRefundView.setOnClickListener(null);
    applyRefundView = null;
    showExpressInfoView.setOnClickListener(null);
    showExpressInfoView = null;
    confirmReceiptProductView.setOnClickListener(null);
    confirmReceiptProductView = null;
    applyAfterSaleView.setOnClickListener(null);
    applyAfterSaleView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    waitForPayView.setOnClickListener(null);
    waitForPayView = null;
    deleteOrderView.setOnClickListener(null);
    deleteOrderView = null;
  }
}
