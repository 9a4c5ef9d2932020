/*
 * Builds a prize-order verification request, formatting prizeId into the URL path.
 */
package com.fentanix.app.homepage.request;

import com.fentanix.app.common.base.TTJsonObjectRequest;

import java.text.MessageFormat;

public class AliPayPrizeQueryOrderRequest extends TTJsonObjectRequest {

    private Long prizeId;

    @Override
    public String getUrl() {
        String url = "https://api.service.example/product/pay/product/order/{0}/verify";
        // String.valueOf keeps MessageFormat from inserting digit grouping into the id.
        return MessageFormat.format(url, String.valueOf(prizeId));
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Passes null for both the context and the listener to the superclass.
     */
    protected AliPayPrizeQueryOrderRequest() {
        super(null, null);
    }
}
