/*
 * Builds a request to a deposit-order endpoint, with the order id appended to a fixed path.
 */
package com.fentanix.app.homepage.request;

import android.content.Context;

import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;

public class AliPayDepositUnifiedOrderRequest extends TTJsonObjectRequest {

    private Long orderId;

    /**
     * @param context App Context
     * @param orderId 订单ID
     */
    public AliPayDepositUnifiedOrderRequest(Context context, Long orderId, TTResponseListener listener) {
        super(context, listener);
        this.orderId = orderId;// 订单ID
    }

    @Override
    public String getUrl() {
        // Concatenation prints the Long without grouping, so id 1234567 stays 1234567; a null id
        // is appended as null.
        return "https://api.service.example/margin/ali/order/" + orderId;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
