/*
 * Sends a POST, with no body override, to the refresh path of one wx recharge order, naming the
 * order by its id in the URL.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.text.MessageFormat;

public class WxRechangeOrderRefreshRequest extends TTJsonObjectRequest {
	private long orderId;

	public WxRechangeOrderRefreshRequest(Context context, long orderId, TTResponseListener responseListener) {
		super(context, responseListener);
	 	this.orderId = orderId;
	}

	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	@Override
	public String getUrl() {
		// String.valueOf stops MessageFormat from grouping digits: orderId 1234567 stays 1234567
		// in the path rather than becoming 1,234,567.
		return MessageFormat.format("https://sapi.app.example/wallet/rechange/wx/{0}/refresh",String.valueOf(orderId));
	}

}
