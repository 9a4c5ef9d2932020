/*
 * Builds the request that creates a top-up order, sending the amount in a JSON body; the order
 * comes back in the reply.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an Alipay top-up order for amount; the reply is a RechangeOrderModel.
 */
public class AliPayRechangeOrderRequest extends TTJsonObjectRequest {
	private int amount;

	public AliPayRechangeOrderRequest(Context context, int amount, TTResponseListener responseListener) {
		super(context, responseListener);
		this.amount = amount;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return "https://sapi.app.example/wallet/rechange/ali/order";
	}

	@Override
	public String getBody() {
		// The body holds one entry, amount, as an integer. The value is whatever the caller
		// passed, and nothing here checks its range.
		Map<String, Object> params = new HashMap<>();
		params.put("amount", amount);
		return JsonUtil.mapToJson(params);
	}
}
