/*
 * Fetches the coupon exchange page address and submits exchanges over HTTP, reporting every
 * outcome back to the view. Both requests show progress first and hide it in every callback. A
 * status code of 200 in the body leads to showCouponUrl or showExchangeSuccess, any other code to
 * a toast with the server message, and a transport failure to the error view.
 */
package com.fentanix.app.v1.mall.points.exchange;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsCouponPresenter implements PointCouponContract.Presenter {

    private PointCouponContract.View view;
    private Context context;

    public PointsCouponPresenter(PointCouponContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registers itself with the view, so creating this object is what gives the view its
        // presenter.
        view.setData(this);
    }

    @Override
    public void loadCouponUrl() {
        view.showLoading();
        // The pattern has no placeholders, so format returns it unchanged.
        String url = MessageFormat.format("https://api.mall.example/pointMall/exchange/coupon/link", "");
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("GET_POINTS_COUPON_URL", response.toString());
                // On 200 the data field is taken as the page URL.
                if (200 == baseResponse.getStatusCode()) {
                    view.showCouponUrl(baseResponse.getData());
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showErrorView();
            }
        }).send();
    }

    @Override
    public void exchangeCoupon(String actId, String exchangeCouponAmount, String exchangeConsumePoint, String userId) {
        view.showLoading();
        JSONObject payload = new JSONObject();
        // A JSONException is only printed, so the body may lack later fields; the request is still
        // sent.
        try {
            payload.put("actId", actId);
            payload.put("exchangeCouponAmount", exchangeCouponAmount);
            payload.put("exchangeConsumePoint", exchangeConsumePoint);
            payload.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same four values go in the query string and in the JSON body; MessageFormat inserts
        // them as given, with no URL encoding here, and a null becomes the text null.
        String url = "https://api.mall.example/pointMall/exchange/coupon?actId={0}&exchangeCouponAmount={1}&exchangeConsumePoint={2}&userId={3}";
        new TTRequest(context, MessageFormat.format(url, actId, exchangeCouponAmount, exchangeConsumePoint, userId), Request.Method.POST, payload.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("GO_POINTS_COUPON_REWARDS", response.toString());
                if (200 == baseResponse.getStatusCode()) {
                    view.showExchangeSuccess();
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                // A failed exchange replaces the page with the error view, whose retry button
                // fetches the page address again.
                view.showErrorView();
            }
        }).send();
    }
}
