/*
 * Builds a course-order verification request with orderId formatted into the path.
 */
package com.fentanix.app.homepage.request;

import com.fentanix.app.common.base.TTJsonObjectRequest;

import java.text.MessageFormat;

public class AliPayQueryOrderRequest extends TTJsonObjectRequest {

    private Long orderId;

    @Override
    public String getUrl() {
        String url = "https://api.service.example/alipay/course/order/{0}/verify";
        return MessageFormat.format(url, String.valueOf(orderId));
    }

    @Override
    public int getMethod() {
        // Returns method code 0, unlike the deposit and prize requests, which return 1.
        return 0;
    }

    /**
     * Passes null context and listener to the superclass.
     */
    protected AliPayQueryOrderRequest() {
        super(null, null);
    }
}
