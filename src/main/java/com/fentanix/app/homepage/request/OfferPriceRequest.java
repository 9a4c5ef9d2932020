/*
 * Builds a request that offers a price for a product. The product id and price are stored at
 * construction. They are written into a JSON body only when getBody is called.
 */
package com.fentanix.app.homepage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class OfferPriceRequest extends TTJsonObjectRequest {

    private Long productId;

    private double price;

    /**
     * @param context App Context
     * @param productId 商品ID
     * @param price 竞拍价格
     */
    public OfferPriceRequest(Context context, Long productId, double price, TTResponseListener listener) {
        super(context, listener);
        this.productId = productId;// 商品ID
        this.price = price;
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/shop/product/bid";
    }

    @Override
    public int getMethod() {
        // POST carries the body below.
        return Request.Method.POST;
    }

    @Override
    public String getBody() {
        // Capacity 2 matches the two entries; HashMap iteration order is unspecified, so key order
        // in the JSON may vary.
        Map<String, Object> map = new HashMap<>(2);
        map.put("price", price);
        // HashMap accepts a null productId as a value.
        map.put("productId", productId);

        return JsonUtil.mapToJson(map);
    }
}
