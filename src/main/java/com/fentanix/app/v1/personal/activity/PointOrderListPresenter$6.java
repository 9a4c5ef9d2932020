package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * On 200 this removes the row at the position captured when the request was sent, rather than
 * updating its status.
 */
class PointOrderListPresenter$6 implements TTResponseListener {
    int position;
    PointOrderListPresenter presenter;

    PointOrderListPresenter$6(PointOrderListPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        presenter.view.hideLoading66();
        TTBaseResponse baseResponse = new TTBaseResponse(obj);
        if (baseResponse.getStatusCode() == 200) {
            // The captured position must still index the same order, or a different row is
            // removed.
            presenter.view.removeOrder(position);
        } else {
            presenter.view.showToast(baseResponse.getStatusMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.hideLoading66();
        error.printStackTrace();
    }
}
