/*
 * Connects the activity's annotated fields to views found by id in a source view, and sends clicks
 * from six buttons to the activity's onViewClicked. The constructor finds each view, casts it to
 * the declared type and keeps the clickable ones in its own fields. unbind later nulls the
 * activity's fields and removes those listeners, and it may run only once for a given binding.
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

public class PointOrderDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared in unbind; a null value marks the binding as already released.
	 */
	private PointOrderDetailActivity target;

	/**
	 * Kept apart from the activity's fields so unbind can still detach each click listener after
	 * the matching activity field is nulled.
	 */
	private View viewApplyRefund;
	private View viewShowExpressInfo;
	private View viewConfirmReceipt;
	private View viewApplyAfterSale;
	private View viewCancelOrder;
	private View viewWaitForPay;

	@UiThread
	public PointOrderDetailActivity_ViewBinding(final PointOrderDetailActivity target, View source) {
		this.target = target;

		View view;
		target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationBar'", NavigationBar.class);
		view = Utils.findRequiredView(source, R.id.apply_refund_btn, "field 'applyRefundBtn' and method 'onViewClicked'");
		target.applyRefundBtn = Utils.castView(view, R.id.apply_refund_btn, "field 'applyRefundBtn'", TTTextView.class);
		viewApplyRefund = view;
		// The debouncing listener drops rapid repeat taps before forwarding to onViewClicked,
		// which tells the buttons apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.show_express_info_btn, "field 'showExpressInfoBtn' and method 'onViewClicked'");
		target.showExpressInfoBtn = Utils.castView(view, R.id.show_express_info_btn, "field 'showExpressInfoBtn'", TTTextView.class);
		viewShowExpressInfo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.confirm_receipt_product_btn, "field 'confirmReceiptProductBtn' and method 'onViewClicked'");
		target.confirmReceiptProductBtn = Utils.castView(view, R.id.confirm_receipt_product_btn, "field 'confirmReceiptProductBtn'", TTTextView.class);
		viewConfirmReceipt = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.apply_after_sale_btn, "field 'applyAfterSaleBtn' and method 'onViewClicked'");
		target.applyAfterSaleBtn = Utils.castView(view, R.id.apply_after_sale_btn, "field 'applyAfterSaleBtn'", TTTextView.class);
		viewApplyAfterSale = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderBtn' and method 'onViewClicked'");
		target.cancelOrderBtn = Utils.castView(view, R.id.cancel_order_btn, "field 'cancelOrderBtn'", TTTextView.class);
		viewCancelOrder = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.wait_for_pay_btn, "field 'waitForPayBtn' and method 'onViewClicked'");
		target.waitForPayBtn = Utils.castView(view, R.id.wait_for_pay_btn, "field 'waitForPayBtn'", TTTextView.class);
		viewWaitForPay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// These four views get no click listener; deleteOrderBtn is bound only as a field,
		// matching its absence from the activity's click list.
		target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
		target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
		target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
		target.deleteOrderBtn = Utils.findRequiredViewAsType(source, R.id.delete_order_btn, "field 'deleteOrderBtn'", TTTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Throws on a second call; target is cleared first, so any later call hits this check.
		PointOrderDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;
		target.navigationBar = null;
		target.applyRefundBtn = null;
		target.showExpressInfoBtn = null;
		target.confirmReceiptProductBtn = null;
		target.applyAfterSaleBtn = null;
		target.cancelOrderBtn = null;
		target.waitForPayBtn = null;
		target.bottomLl = null;
		target.bgaRefresh = null;
		target.recyView = null;
		target.deleteOrderBtn = null;

		// Removing the listeners stops the views from keeping a reference to the activity through
		// the anonymous listeners.
		viewApplyRefund.setOnClickListener(null);
		viewApplyRefund = null;
		viewShowExpressInfo.setOnClickListener(null);
		viewShowExpressInfo = null;
		viewConfirmReceipt.setOnClickListener(null);
		viewConfirmReceipt = null;
		viewApplyAfterSale.setOnClickListener(null);
		viewApplyAfterSale = null;
		viewCancelOrder.setOnClickListener(null);
		viewCancelOrder = null;
		viewWaitForPay.setOnClickListener(null);
		viewWaitForPay = null;
	}
}
