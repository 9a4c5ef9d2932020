/*
 * POSTs a JSON body holding only the amount given at construction, to create a recharge order.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class WxPayRechangeOrderRequest extends TTJsonObjectRequest{
	 private int amount;
	public WxPayRechangeOrderRequest(Context context, int amount,TTResponseListener responseListener) {
		super(context, responseListener);
	 	this.amount = amount;
	}

	@Override
	public int getMethod() {
		// 1 is Volley's Request.Method.POST.
		return 1;
	}
	@Override
	public String getUrl() {
		return "https://sapi.app.example/wallet/rechange/wx/order";
	}

	@Override
	public String getBody() {
		 // An amount of 100 gives the one-entry map {amount=100}, which JsonUtil renders as the
		 // body.
		 Map<String, Object> params = new HashMap<>();
	        params.put("amount", amount);

	        return JsonUtil.mapToJson(params);
	}
}
