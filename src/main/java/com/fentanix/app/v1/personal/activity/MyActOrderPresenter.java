/*
 * Loads the user's activity orders for a MyActOrderConstract.View, one page per call. The
 * constructor registers this presenter with the view. loadOrders shows the loading state and sends
 * a GET through TTRequest. The reply then either goes to showOrders as a parsed list, raises a
 * toast with the server's status message, or switches the view to its failed state.
 */
package com.fentanix.app.v1.personal.activity;

import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.personal.model.MyActOrderModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的活动订单
 */
public class MyActOrderPresenter implements MyActOrderConstract.Presenter {
    private MyActOrderConstract.View view;

    public MyActOrderPresenter(MyActOrderConstract.View view) {
        this.view = view;
        // The presenter hands itself to the view during construction. The view field never changes
        // after this.
        view.setData(this);
    }

    @Override
    public void loadOrders(MyActOrderModel data) {
        view.showLoading();
        String url;
        // Paging: the last loaded order's id and create time continue the list
        if (data == null) {
            url = MessageFormat.format("https://sapi.app.example/user/my/act/orders/?ld={0}&lt={1}",  "", "");
        } else {
            // The id and create time are converted to strings before formatting so MessageFormat
            // passes them through verbatim. Number arguments would get locale grouping, turning
            // 12345 into 12,345 in the query.
            url = MessageFormat.format("https://sapi.app.example/user/my/act/orders/?ld={0}&lt={1}", String.valueOf(data.id), String.valueOf(data.createTime));
        }

        TTRequest request = new TTRequest(TTApplication.appContext, url, Request.Method.GET,
                null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // hideLoading is called only here, on a network success. A network error
                        // goes through showLoadFailed instead.
                        view.hideLoading();
                        LogUtil.logError("ACT_ORDER-我的活动订单", response.toString());
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        // Only status code 200 is parsed. Any other code shows the status message
                        // and does not call showOrders.
                        if (baseResponse.getStatusCode() == 200) {
                            List<MyActOrderModel> orders = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<MyActOrderModel>>(){}.getType());
                            view.showOrders(orders);
                        } else {
                            Toast.makeText(TTApplication.appContext, baseResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.showLoadFailed();
                        error.printStackTrace();
                    }
                });

        request.send();
    }

}
