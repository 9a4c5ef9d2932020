package com.fentanix.app.v1.mall.order.activity;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;

import org.json.JSONObject;

class MyPointOrderDetailPresenter$1 implements TTResponseListener {
    MyPointOrderDetailPresenter presenter;

    @Override
    public void onSuccess(JSONObject response) {
        presenter.view.hideLoading();
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        LogUtil.logError("POINT_ORDER_DETAIL", response.toString());

        if(200 == baseResponse.getStatusCode()) {
            PointOrderDetailModel detailModel = JsonUtil.fromJson2(baseResponse.getData(), PointOrderDetailModel.class);
            presenter.view.showOrderDetail(detailModel);
        } else {
            presenter.view.showMessage(baseResponse.getStatusMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        presenter.view.hideLoading();
        presenter.view.showNetworkError();
    }
}
