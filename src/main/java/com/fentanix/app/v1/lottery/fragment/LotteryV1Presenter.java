/*
 * Fetches one page of lottery auctions over HTTP and hands the parsed model, or a failure, to the
 * view. Constructing it registers it with the view through setPresenter. Each loadPage shows the
 * loading dialog, sends a GET with the page number as a query parameter, and on reply either hides
 * the dialog and delivers the model or reports an error.
 */
package com.fentanix.app.v1.lottery.fragment;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.model.LotteryFragmentModel;

import org.json.JSONObject;

public class LotteryV1Presenter implements LotteryV1Contract.Presenter {
    private LotteryV1Contract.View view;
    private Context context;

    public LotteryV1Presenter(LotteryV1Contract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Callers only need to construct the presenter; the view's presenter field is set before
        // the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void loadFirstPage() {
        loadPage(0);
    }
    @Override
    public void loadPage(int page) {
        view.showLoading();
        String url = "https://api.example/shop/auctions?lp=" + page;
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                LogUtil.logError("LOTTERY_INDEX", response.toString());
                // Only a body status of 200 counts as success; any other status shows the server's
                // message as a toast and goes to showLoadError.
                if (200 == ttBaseResponse.getStatusCode()) {
                    // The data part is parsed into LotteryFragmentModel, whose page field the view
                    // then takes as its current page.
                    LotteryFragmentModel lotteryModel = JsonUtil.fromJson(ttBaseResponse.getData(), LotteryFragmentModel.class);
                    view.showLottery(lotteryModel);
                } else {
                    ToastUtil.showToast(context, ttBaseResponse.getStatusMessage());
                    view.showLoadError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.showLoadError();
            }
        });
        request.send();
    }
}
