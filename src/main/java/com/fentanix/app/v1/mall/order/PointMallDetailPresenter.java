/*
 * Loads a point-mall product's SKU detail over HTTP and routes the outcome to the view. The
 * constructor registers itself with the view, so creating it is all the view needs before calling
 * loadProductDetail.
 */
package com.fentanix.app.v1.mall.order;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.mall.model.MallDetailModel;

import java.text.MessageFormat;

import org.json.JSONObject;

public class PointMallDetailPresenter implements PointMallDetailConstract.Presenter {

    private PointMallDetailConstract.View view;

    public PointMallDetailPresenter(PointMallDetailConstract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadProductDetail(Context context, String id) {
        view.showLoading();
        // String.valueOf turns a null id into the text null in the path instead of throwing.
        String url = MessageFormat.format("https://sapi.mall.example/pointMall/{0}/detail/sku", String.valueOf(id));
        TTRequest detailRequest = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.log("PRODUCT_INFO", response.toString());
                // On a response the progress dialog is closed through DialogUtils directly; the
                // error path uses the view's hideLoading instead.
                DialogUtils.dismissProgress();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // Code 200 with a parsed model and a non-empty productLink shows the detail; a 200
                // without a usable link shows the empty view; any other code shows the server
                // message and then the error view.
                if(baseResponse.getCode() == 200) {
                    MallDetailModel model = JsonUtil.fromJson(baseResponse.getData(), MallDetailModel.class);
                    if(model != null && !TextUtils.isEmpty(model.productLink)) {
                        view.showDetail(model);
                    } else {
                        view.showEmptyView();
                    }
                } else {
                    view.showToast(baseResponse.getMessage());
                    view.showErrorView();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network or Volley failures always end in the error view, whose click handler
                // lets the user retry.
                view.hideLoading();
                view.showErrorView();
                ThrowableExtension.printStackTrace(error);
            }
        });
        detailRequest.send();
    }
}
