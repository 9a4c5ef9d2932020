/*
 * Sends a POST, with no body override, to the unifiedorder path of one wx recharge order, named by
 * its id in the URL.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.text.MessageFormat;

public class WxRechangeUnifiedOrderRequest extends TTJsonObjectRequest {
	private Long orderId;

	public WxRechangeUnifiedOrderRequest(Context context, Long orderId, TTResponseListener responseListener) {
		super(context, responseListener);
	 	this.orderId = orderId;
	}

	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	@Override
	public String getUrl() {
		// orderId is a boxed Long, so null turns into the text "null" in the path; an id of 42
		// gives .../wx/42/unifiedorder.
		return MessageFormat.format("https://sapi.app.example/wallet/rechange/wx/{0}/unifiedorder",String.valueOf(orderId));
	}

}
