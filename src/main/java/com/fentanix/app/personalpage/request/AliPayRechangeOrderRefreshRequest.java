/*
 * Builds the request that has the server refresh an Alipay top-up order, with the order id in the
 * path and no body.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.text.MessageFormat;

/**
 * Asks the server for the final state of an Alipay top-up order.
 */
public class AliPayRechangeOrderRefreshRequest extends TTJsonObjectRequest {
	private long orderId;

	public AliPayRechangeOrderRefreshRequest(Context context, long orderId, TTResponseListener responseListener) {
		super(context, responseListener);
		this.orderId = orderId;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		// String.valueOf keeps the id as plain digits. Given a raw long, MessageFormat would group
		// it, so 1234567 would become 1,234,567.
		return MessageFormat.format("https://sapi.app.example/wallet/rechange/ali/{0}/refresh", String.valueOf(orderId));
	}
}
