/*
 * Fetches a points-mall product's detail with a GET request and turns the reply into one view
 * outcome: showDetail, showEmptyState, or a toast plus showErrorView. Creating the presenter
 * registers it with the view through setData, so the view can call loadProductDetail straight
 * away.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;
import android.text.TextUtils;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.MallDetailModel;

import java.text.MessageFormat;

import org.json.JSONObject;

public class PointMallDetailPresenter implements PointMallDetailConstract.Presenter {
    private PointMallDetailConstract.View view;

    public PointMallDetailPresenter(PointMallDetailConstract.View view) {
        this.view = view;
        this.view.setData(this);
    }

    @Override
    public void loadProductDetail(Context context, String productId) {
        view.showLoading();

        // The id is formatted into the path, so "42" gives /pointMall/42/detail/sku.
        // String.valueOf turns a null id into the text null rather than throwing.
        TTRequest request = new TTRequest(context, MessageFormat.format("https://api.shop.example/pointMall/{0}/detail/sku", String.valueOf(productId)), Request.Method.GET
                , null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("PRODUCT_INFO", response.toString());
                // On success the progress dialog is closed through DialogUtils directly, while the
                // failure path goes through view.hideLoading.
                DialogUtils.dismissProgress();
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                if (ttBaseResponse.getStatusCode() == 200) {
                    MallDetailModel data = JsonUtil.fromJson(ttBaseResponse.getData(), MallDetailModel.class);
                    // A 200 reply whose data parses to null, or has no productLink, counts as
                    // empty rather than as an error.
                    if (data == null || TextUtils.isEmpty(data.productLink)) {
                        view.showEmptyState();
                    } else {
                        view.showDetail(data);
                    }
                } else {
                    // Any status code other than 200 shows the server's message as a toast and
                    // then the error view.
                    view.showToast(ttBaseResponse.getStatusMessage());
                    view.showErrorView();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures, where no JSON arrived, hide the loading state and show the
                // error view without a toast.
                view.hideLoading();
                view.showErrorView();
                error.printStackTrace();
            }
        });

        request.send();

    }
}
