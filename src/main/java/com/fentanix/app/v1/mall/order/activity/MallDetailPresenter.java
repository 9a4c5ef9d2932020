/*
 * Fetches one mall product and reports the outcome to its view. The constructor calls setData on
 * the view, so creating the presenter is enough to link both sides. loadProduct shows loading,
 * sends a GET for the product id, parses the response, and picks showProductDetail, showEmpty, or
 * a toast followed by showErrorView.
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

public class MallDetailPresenter implements MallDetailConstract.Presenter {
    private MallDetailConstract.View view;

    public MallDetailPresenter(MallDetailConstract.View view) {
        this.view = view;
        view.setData(this);
    }

    @Override
    public void loadProduct(Context context, String productId) {
        view.showLoading();
        TTRequest request = new TTRequest(context,
                MessageFormat.format("https://sapi.shop.example/mall/product/{0}", productId),
                Request.Method.GET,
                null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject successJSON) {
                LogUtil.logError("PRODUCT_INFO", successJSON.toString());
                // The success path closes the progress dialog through DialogUtils directly, while
                // the error path goes through view.dismissLoading, which calls the same helper in
                // the activity.
                DialogUtils.dismissProgress();

                TTBaseResponse baseResponse = new TTBaseResponse(successJSON);

                // Success is judged by the status code inside the response body, not by the HTTP
                // status alone.
                if (baseResponse.getStatusCode() == 200) {
                    MallDetailModel productModel = JsonUtil.fromJson(baseResponse.getData()
                            , MallDetailModel.class);
                    // A model without productLink counts as empty, because the view builds its
                    // share URL from that link.
                    if (productModel == null || TextUtils.isEmpty(productModel.productLink)) {
                        view.showEmpty();
                    } else {
                        view.showProductDetail(productModel);
                    }
                } else {
                    // Any other body status shows the server's message and then the error view
                    // with its refresh button.
                    view.showToast(baseResponse.getStatusMessage());
                    view.showErrorView();
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                view.dismissLoading();
                // Volley errors show the error view without a toast.
                view.showErrorView();
                e.printStackTrace();
            }
        });
        request.send();
    }
}
