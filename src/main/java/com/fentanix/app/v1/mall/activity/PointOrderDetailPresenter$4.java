package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Response listener that reaches the view through the presenter. It uses whatever view the
 * presenter holds when the callback runs.
 */
class PointOrderDetailPresenter$4 implements TTResponseListener {
    PointOrderDetailPresenter presenter;
    
    PointOrderDetailPresenter$4(PointOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        (presenter.view).hideLoading();
        error.printStackTrace();
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        (presenter.view).hideLoading();
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        // Only status 200 counts as success; any other status shows the server's message.
        if(baseResponse.getStatusCode() == 200) {
            (presenter.view).onOperationSuccess();
        }
        else {
            (presenter.view).showMessage(baseResponse.getStatusMessage());
        }
    }
}
