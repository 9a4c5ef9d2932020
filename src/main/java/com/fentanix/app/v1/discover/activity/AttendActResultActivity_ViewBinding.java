/*
 * Binds AttendActResultActivity's view fields to the views in its layout and wires up its click
 * handler. The constructor looks up each required view by id under the given root, checks its type
 * and stores it in the activity's field. The location icon, the contact button and the QR code
 * also get listeners that forward to the activity's onClick. unbind undoes this once, clearing the
 * fields and detaching the three listeners.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class AttendActResultActivity_ViewBinding implements Unbinder {
	private AttendActResultActivity target;

	/**
	 * These three hold the clickable views so that unbind can detach their listeners. The QR code
	 * view has no field on the activity, so viewQrCode is the only reference kept to it.
	 */
	private View viewLocate;
	private View viewConnectBtn;
	private View viewQrCode;

	@UiThread
	public AttendActResultActivity_ViewBinding(final AttendActResultActivity target, View source) {
		this.target = target;

		View view;
		target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
		target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
		target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
		target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TTLightTextView.class);
		target.resultLable = Utils.findRequiredViewAsType(source, R.id.result_lable, "field 'resultLable'", TTTextView.class);
		target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TTLightTextView.class);
		target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TTLightTextView.class);
		target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TTLightTextView.class);
		target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TTLightTextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTLightTextView.class);
		target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TTLightTextView.class);
		target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TTLightTextView.class);
		view = Utils.findRequiredView(source, R.id.locate, "field 'locate' and method 'onClick'");
		target.locate = Utils.castView(view, R.id.locate, "field 'locate'", ImageView.class);
		viewLocate = view;
		// The debouncing listener ignores further clicks until the main thread has finished
		// handling the current one, so a double tap runs onClick once. It calls the target
		// captured from the constructor parameter, not the field that unbind clears.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtn' and method 'onClick'");
		target.connectBtn = Utils.castView(view, R.id.connect_btn, "field 'connectBtn'", TTTextView.class);
		viewConnectBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.payPriceLl = Utils.findRequiredViewAsType(source, R.id.pay_price_ll, "field 'payPriceLl'", LinearLayout.class);
		// Dividers are bound as plain View, so no cast or type check is applied to them.
		target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
		target.payWayLl = Utils.findRequiredViewAsType(source, R.id.pay_way_ll, "field 'payWayLl'", LinearLayout.class);
		target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
		target.actTimeLayout = Utils.findRequiredViewAsType(source, R.id.act_time_layout, "field 'actTimeLayout'", LinearLayout.class);
		target.actLocationLayout = Utils.findRequiredViewAsType(source, R.id.act_location_layout, "field 'actLocationLayout'", LinearLayout.class);
		target.actTimeLine = Utils.findRequiredView(source, R.id.act_time_line, "field 'actTimeLine'");
		target.actLocationLine = Utils.findRequiredView(source, R.id.act_location_line, "field 'actLocationLine'");
		target.acgAddressDetailLayout = Utils.findRequiredViewAsType(source, R.id.act_address_detail_layout, "field 'acgAddressDetailLayout'", LinearLayout.class);
		target.actAddressContractLayout = Utils.findRequiredViewAsType(source, R.id.act_address_contract_layout, "field 'actAddressContractLayout'", LinearLayout.class);
		target.actAddressMobileLayout = Utils.findRequiredViewAsType(source, R.id.act_mobile_layout, "field 'actAddressMobileLayout'", LinearLayout.class);
		target.actAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'actAddressDetail'", TextView.class);
		target.actAddressMobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'actAddressMobile'", TextView.class);
		target.actAddressContract = Utils.findRequiredViewAsType(source, R.id.address_contract, "field 'actAddressContract'", TextView.class);
		// Looked up only to attach the click listener; the activity keeps no field for it.
		view = Utils.findRequiredView(source, R.id.qr_code, "method 'onClick'");
		viewQrCode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AttendActResultActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navigation = null;
		target.cover = null;
		target.title = null;
		target.price = null;
		target.num = null;
		target.resultLable = null;
		target.orderId = null;
		target.totalNum = null;
		target.payPrice = null;
		target.payWay = null;
		target.time = null;
		target.timeText = null;
		target.address = null;
		target.locate = null;
		target.connectBtn = null;
		target.payPriceLl = null;
		target.line1 = null;
		target.payWayLl = null;
		target.line2 = null;
		target.actTimeLayout = null;
		target.actLocationLayout = null;
		target.actTimeLine = null;
		target.actLocationLine = null;
		target.acgAddressDetailLayout = null;
		target.actAddressContractLayout = null;
		target.actAddressMobileLayout = null;
		target.actAddressDetail = null;
		target.actAddressMobile = null;
		target.actAddressContract = null;

		// Removing the listeners drops their link back to the activity through the captured
		// target.
		viewLocate.setOnClickListener(null);
		viewLocate = null;
		viewConnectBtn.setOnClickListener(null);
		viewConnectBtn = null;
		viewQrCode.setOnClickListener(null);
		viewQrCode = null;
	}
}
