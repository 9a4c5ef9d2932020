/*
 * Loads one auction session over HTTP and drives the session view with the result. The constructor
 * registers itself with the view through setPresenter. loadSession shows progress and sends a GET
 * request, and its listener calls hideLoading before it reports content, blank or error.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.auction.model.SessionOfAuctionModel;

import java.text.MessageFormat;

import org.json.JSONObject;

/**
 * 拍品列表页面
 */
public class SessionOfAuctionPresenter implements SessionOfAuctionContract.Presenter {

    private SessionOfAuctionContract.View view;
    private Context context;

    public SessionOfAuctionPresenter(SessionOfAuctionContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadSession(long id) {
        view.showLoading();

        // The id is turned into a string first so that MessageFormat does not group digits; for
        // example, 12345 would otherwise enter the path as 12,345.
        TTRequest request = new TTRequest(context, MessageFormat.format("https://api.auction.example/shop/sale/{0}/detail", String.valueOf(id)),
                Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();

                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("SESSION_OF_AUCTIONS", response.toString());
                // Only status 200 counts as success; any other code shows the server's message and
                // then the error state.
                if (200 == baseResponse.getStatusCode()) {
                    SessionOfAuctionModel product = JsonUtil.fromJson(baseResponse.getData(), SessionOfAuctionModel.class);
                    // A null result from fromJson shows the blank view instead of an empty
                    // session.
                    if (product == null) {
                        view.showBlank();
                    } else {
                        view.showSession(product);
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                view.hideLoading();
                // A network failure shows no toast, only the error view, which showError
                // suppresses if rows are already listed.
                view.showError();
            }
        });

        request.send();
    }
}
