/*
 * Fetches the coupon list and claims single coupons through two HTTP calls, passing each outcome
 * to the view. Building the presenter is what wires it up, because the constructor hands itself to
 * the view through setPresenter. Each request calls showLoading first, and every callback path
 * hides it again. A body status of 200 counts as success and anything else is shown as a toast.
 * Transport failures are handled differently by the two methods: loadCoupons shows the error view,
 * while claimCoupon shows the generic failure toast.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.model.CouponModel;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class CouponPresenter implements CouponListConstract.Presenter
{
    private Context context;

    private CouponListConstract.View view;

    /**
     * The view gets its presenter only here, so creating this object is enough to connect the two.
     */
    public CouponPresenter(CouponListConstract.View view, Context context)
    {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    @Override
    public void loadCoupons()
    {
        // hideLoading runs in both callbacks, so the indicator is cleared on success, on a non-200
        // status and on a network error.
        view.showLoading();
        TTRequest request = new TTRequest(context, "https://api.mall.example/mall/product/coupons", Request.Method.GET, null,
                new TTResponseListener()
                {
                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        view.hideLoading();
                        // Logs the raw response at error level under its own tag.
                        LogUtil.logError("MALL_COUPONS", response.toString());
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        // Only a body status of 200 fills the list; any other code leaves the view
                        // as it was and shows the server's statusMessage.
                        if (baseResponse.getStatusCode() == 200)
                        {
                            String dataStr = JsonUtil.getString(baseResponse.getData(), "coupons");
                            // The anonymous TypeToken subclass keeps the generic element type
                            // CouponModel at runtime, so the parser can build a typed list instead
                            // of plain maps.
                            Type type = new TypeToken<List<CouponModel>>()
                            {
                            }.getType();

                            List<CouponModel> models = JsonUtil.fromJsonList(dataStr, type);
                            view.showCoupons(models);
                        }
                        else
                        {
                            view.showToast(baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        view.hideLoading();
                        // A transport failure swaps in the error view rather than a toast, unlike
                        // a non-200 status.
                        view.showErrorView();
                        error.printStackTrace();
                    }
                });

        request.send();
    }

    @Override
    public void claimCoupon(CouponModel model)
    {
        // This request is built with the application context TTApplication.appContext, not the
        // context passed to the constructor.
        view.showLoading();
        // The id is turned into a string first so MessageFormat adds no grouping separators, e.g.
        // id 12345 stays "12345" rather than "12,345". A POST with no body sends the claim.
        TTRequest request = new TTRequest(TTApplication.appContext, MessageFormat.format("https://api.mall.example/mall/product/coupon/{0}", String.valueOf(model.id)), Request.Method.POST, null,
                new TTResponseListener()
                {
                    @Override
                    public void onSuccess(JSONObject object)
                    {
                        view.hideLoading();
                        LogUtil.logError("MALL_GET_COUPON", object.toString());

                        // The 80002 check runs before the 200 check, and every other code falls
                        // through to the generic failure toast.
                        TTBaseResponse response = new TTBaseResponse(object);
                        // 80002: the coupon is no longer available
                        if (response.getStatusCode() == 80002)
                        {
                            view.showToast("优惠券已失效");
                        }
                        else if (response.getStatusCode() == 200)
                        {
                            view.showToast("领取成功");
                        }
                        else
                        {
                            view.showToast("领取失败");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // A network failure gives the same failure toast as an unknown status code
                        // and does not show the error view.
                        view.hideLoading();
                        error.printStackTrace();
                        view.showToast("领取失败");
                    }
                });

        request.send();
    }
}
