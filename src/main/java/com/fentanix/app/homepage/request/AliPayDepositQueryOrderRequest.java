/*
 * Builds a request to a deposit-order refresh endpoint, with the order id formatted into the URL
 * path.
 */
package com.fentanix.app.homepage.request;

import android.content.Context;

import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

import java.text.MessageFormat;

public class AliPayDepositQueryOrderRequest extends TTJsonObjectRequest {

    private Long orderId;

    /**
     * @param context App Context
     * @param orderId 订单ID
     */
    public AliPayDepositQueryOrderRequest(Context context, Long orderId, TTResponseListener listener) {
        super(context, listener);
        this.orderId = orderId;// 订单ID
    }

    @Override
    public String getUrl() {
        String url = "https://api.service.example/margin/ali/order/{0}/refresh";
        // String.valueOf stops MessageFormat from grouping digits. As a Long, id 1234567 could
        // become 1,234,567; as a String it stays 1234567. A null id becomes the text null.
        return MessageFormat.format(url, String.valueOf(orderId));
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
