/*
 * Fetches the user's point balance and history in one GET request and reports the outcome to the
 * view. The constructor registers itself through view.setData, so creating it is enough for the
 * view to hold it. loadPoints shows the loading dialog, and both the success and error paths hide
 * it again before anything else.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.personal.model.MyPointModel;

import org.json.JSONObject;

public class MyPointPresenter implements MyPointContract.Presenter {

    private MyPointContract.View view;
    private Context context;

    public MyPointPresenter(MyPointContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    @Override
    public void loadPoints() {
        view.showLoadingDialog();
        new TTRequest(context, "https://sapi.shop.example/user/points", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                LogUtil.logError("MY_POINT",jsonObject.toString());
                // Only status 200 parses the data into a MyPointModel for showPointData; any other
                // status shows the server's message and leaves the screen unchanged.
                if (200 == baseResponse.getStatusCode()){
                    MyPointModel model = JsonUtil.fromJson(baseResponse.getData(),MyPointModel.class);
                    view.showPointData(model);
                }else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure leaves no data to show, so the error view replaces the list.
                volleyError.printStackTrace();
                view.hideLoading();
                view.showErrorView();
            }
        }).send();
    }
}
