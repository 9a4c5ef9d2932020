/*
 * Turns the reply to a point-order detail request into calls on the contract's View.
 * DetailListener hides loading first. A statusCode of 200 then parses the data into a
 * PointOrderDetailModel for showPointOrderDetail, any other status shows the reply's status
 * message, and a Volley error shows the load-error state. The listener reaches the view only
 * through its presenter field, so that field must be set before any callback arrives.
 */
package com.fentanix.app.v1.mall.order;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;

import org.json.JSONObject;

/**
 * 我的兑换详情----------数据处理层
 */

public class MyPointOrderDetailPresenter implements MyPointOrderDetailContract.Presenter
{
    MyPointOrderDetailContract.View view;

    /**
     * Being a static nested class, it holds no hidden reference to a presenter and relies entirely
     * on its presenter field.
     */
    static class DetailListener implements TTResponseListener {
        MyPointOrderDetailPresenter presenter;

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Loading is hidden before the status check, so the success path and the server-error
            // path both end it.
            this.presenter.view.hideLoading();
            TTBaseResponse listResponse = new TTBaseResponse(jsonObject);
            LogUtil.logError("POINT_ORDER_DETAIL", jsonObject.toString());
            if (200 == listResponse.getStatusCode()) {
                PointOrderDetailModel data = JsonUtil.fromJson(listResponse.getData(), PointOrderDetailModel.class);
                this.presenter.view.showPointOrderDetail(data);
                // The return keeps a successful reply from also showing the error message below.
                return;
            }
            this.presenter.view.showErrorMessage(listResponse.getStatusMessage());
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            this.presenter.view.hideLoading();
            this.presenter.view.showLoadError();
        }
    }

}
