/*
 * Builds the request for the payment string of an existing top-up order, which is named only by
 * its id in the path.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.text.MessageFormat;

/**
 * Asks for the Alipay order string of a top-up order.
 */
public class AliPayUnifiedRechangeOrderRequest extends TTJsonObjectRequest {
	private long orderId;

	public AliPayUnifiedRechangeOrderRequest(Context context, long orderId, TTResponseListener responseListener) {
		super(context, responseListener);
		this.orderId = orderId;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		// The id becomes a string first so that MessageFormat puts no digit grouping into the
		// path.
		return MessageFormat.format("https://sapi.app.example/wallet/rechange/ali/{0}/unifiedorder", String.valueOf(orderId));
	}
}
