package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Handles the remind-to-ship response: on 200 a dialog confirms the reminder, otherwise the server
 * message is shown.
 */
class PointOrderListPresenter$4 implements TTResponseListener {
    PointOrderListPresenter presenter;

    PointOrderListPresenter$4(PointOrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        LogUtil.logError("ALERT_SEND_EXPRESS", obj.toString());
        // Hiding the loader first also ends any pull-to-refresh state in the view.
        presenter.view.hideLoading66();
        TTBaseResponse baseResponse = new TTBaseResponse(obj);
        if (baseResponse.getStatusCode() == 200) {
            presenter.view.showRemindSuccess();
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
